/*
 * Wires one class-list row holder to the views of its row. The constructor looks up each required
 * child view by id and stores it in the holder's fields, then loads two rounded background
 * drawables from the row's context. unbind clears the view fields and the stored target, so a
 * second call throws IllegalStateException; the two drawables are left in place.
 */
package net.belrivo.cjr.android.project;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.belrivo.cjr.android.R;

public class SelectorClassFragment$SelectorClassAdapter$SelectorClassViewHolder_ViewBinding implements Unbinder {
  private SelectorClassFragment.SelectorClassAdapter.SelectorClassViewHolder target;

  public SelectorClassFragment$SelectorClassAdapter$SelectorClassViewHolder_ViewBinding(
      SelectorClassFragment.SelectorClassAdapter.SelectorClassViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the quoted field if the id is missing from
    // the row layout or is bound to another view type, so the layout must keep all ten ids with
    // these types.
    target.mImageApply = Utils.findRequiredViewAsType(source, R.id.image_selector_class_apply, "field 'mImageApply'", ImageView.class);
    target.mTextClassName = Utils.findRequiredViewAsType(source, R.id.text_selector_class_name, "field 'mTextClassName'", TextView.class);
    target.mImageAva = Utils.findRequiredViewAsType(source, R.id.image_selector_class_teacher_avatar, "field 'mImageAva'", ImageView.class);
    target.mTextTeacherName = Utils.findRequiredViewAsType(source, R.id.text_selector_class_teacher_name, "field 'mTextTeacherName'", TextView.class);
    target.mTextTime = Utils.findRequiredViewAsType(source, R.id.text_selector_class_time, "field 'mTextTime'", TextView.class);
    target.mTextAddress = Utils.findRequiredViewAsType(source, R.id.text_selector_class_address, "field 'mTextAddress'", TextView.class);
    target.mTextService = Utils.findRequiredViewAsType(source, R.id.text_selector_class_service, "field 'mTextService'", TextView.class);
    target.mImagePhone = Utils.findRequiredViewAsType(source, R.id.image_selector_phone, "field 'mImagePhone'", ImageView.class);
    target.mTextPeople = Utils.findRequiredViewAsType(source, R.id.text_selector_class_people, "field 'mTextPeople'", TextView.class);
    target.mTextApply = Utils.findRequiredViewAsType(source, R.id.text_selector_class_apply, "field 'mTextApply'", TextView.class);

    // The drawables come from the row view's own context, so they follow that context's theme and
    // resources.
    Context context = source.getContext();
    target.gray = ContextCompat.getDrawable(context, R.drawable.gray_shape_27);
    target.green = ContextCompat.getDrawable(context, R.drawable.green_shape_27);
  }

  @Override
  public void unbind() {
    SelectorClassFragment.SelectorClassAdapter.SelectorClassViewHolder target = this.target;
    // Nulling target before clearing the fields makes unbind one-shot: any later call fails this
    // check instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageApply = null;
    target.mTextClassName = null;
    target.mImageAva = null;
    target.mTextTeacherName = null;
    target.mTextTime = null;
    target.mTextAddress = null;
    target.mTextService = null;
    target.mImagePhone = null;
    target.mTextPeople = null;
    target.mTextApply = null;
  }
}
