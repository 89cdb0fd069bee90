/*
 * Binds SetPasswordFragment's fields to views in the given source layout and routes their events
 * to the fragment. The constructor looks up each required view, casts it, assigns the fragment
 * field, and attaches a debounced click listener or a TextWatcher. It also loads two drawables
 * from the source's context. Each view that gets a listener is also kept in a field here, so
 * unbind() can detach that same listener and null the fragment's references. unbind() may be
 * called only once; a second call throws.
 */
package net.belrivo.cjr.android.login;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.belrivo.cjr.android.R;

public class SetPasswordFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind, which uses null to detect a repeated unbind.
     */
    private SetPasswordFragment target;

    /**
     * Each View field keeps a view that received a listener, and each TextWatcher field keeps the
     * watcher instance, because removeTextChangedListener needs the same object that was added.
     */
    private View imageBackView;
    private View textOtherView;
    private TextWatcher editPasswordWatcher;
    private View editPasswordView;
    private TextWatcher editPasswordAgainWatcher;
    private View editPasswordAgainView;
    private View imageClearView;
    private View imageClearAgainView;
    private View imageShowView;
    private View imageShowAgainView;
    private View textFinishView;

    public SetPasswordFragment_ViewBinding(final SetPasswordFragment target, View source) {
        this.target = target;

        View view;
        // The title gets no listener, so it has no kept view here and unbind only clears the
        // fragment field.
        target.mTextTitle = Utils.findRequiredViewAsType(source, 2131232626, "field 'mTextTitle'", TextView.class);
        // Butter Knife's findRequiredView throws with this description if the id is missing from
        // source, and castView throws under the field name if the view has the wrong type.
        view = Utils.findRequiredView(source, 2131231575, "field 'mImageBack' and method 'onClick'");
        target.mImageBack = Utils.castView(view, 2131231575, "field 'mImageBack'", ImageView.class);
        imageBackView = view;
        // Back, other, both clear icons, both show icons and finish all route to the single
        // target.onClick, which receives the clicked view to tell them apart.
        // DebouncingOnClickListener drops rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.text_title_other, "field 'mTextOther' and method 'onClick'");
        target.mTextOther = Utils.castView(view, R.id.text_title_other, "field 'mTextOther'", TextView.class);
        textOtherView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.edit_set_password, "field 'mEditPassword' and method 'onEditPassword'");
        target.mEditPassword = Utils.castView(view, R.id.edit_set_password, "field 'mEditPassword'", EditText.class);
        editPasswordView = view;
        // Only afterTextChanged forwards, once per edit, passing the full Editable. The other two
        // callbacks are empty.
        editPasswordWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                target.onEditPassword(s);
            }
        };
        ((TextView) view).addTextChangedListener(editPasswordWatcher);
        // Same pattern for the second entry. It has its own watcher, so each can be removed
        // separately.
        view = Utils.findRequiredView(source, R.id.edit_set_password_again, "field 'mEditPasswordAgain' and method 'onEditPasswordAgain'");
        target.mEditPasswordAgain = Utils.castView(view, R.id.edit_set_password_again, "field 'mEditPasswordAgain'", EditText.class);
        editPasswordAgainView = view;
        editPasswordAgainWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                target.onEditPasswordAgain(s);
            }
        };
        ((TextView) view).addTextChangedListener(editPasswordAgainWatcher);
        view = Utils.findRequiredView(source, R.id.image_set_password_clear, "field 'mImageClear' and method 'onClick'");
        target.mImageClear = Utils.castView(view, R.id.image_set_password_clear, "field 'mImageClear'", ImageView.class);
        imageClearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.image_set_password_clear_again, "field 'mImageClearAgain' and method 'onClick'");
        target.mImageClearAgain = Utils.castView(view, R.id.image_set_password_clear_again, "field 'mImageClearAgain'", ImageView.class);
        imageClearAgainView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.image_set_password_show, "field 'mImageShow' and method 'onClick'");
        target.mImageShow = Utils.castView(view, R.id.image_set_password_show, "field 'mImageShow'", ImageView.class);
        imageShowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.image_set_password_show_again, "field 'mImageShowAgain' and method 'onClick'");
        target.mImageShowAgain = Utils.castView(view, R.id.image_set_password_show_again, "field 'mImageShowAgain'", ImageView.class);
        imageShowAgainView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.text_set_password_finish, "field 'mTextFinish' and method 'onClick'");
        target.mTextFinish = Utils.castView(view, R.id.text_set_password_finish, "field 'mTextFinish'", TextView.class);
        textFinishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });


        // The drawables come from the source view's context, so the fragment has them as soon as
        // binding ends. unbind leaves unInput and input set.
        Context context = source.getContext();
        target.unInput = ContextCompat.getDrawable(context, R.drawable.login_un_input_shape);
        target.input = ContextCompat.getDrawable(context, R.drawable.login_input_shape);
    }

    @Override
    public void unbind() {
        SetPasswordFragment target = this.target;
        // target is copied into a local before the field is nulled. The rest of unbind can still
        // clear the fragment, while a second call sees null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTextTitle = null;
        target.mImageBack = null;
        target.mTextOther = null;
        target.mEditPassword = null;
        target.mEditPasswordAgain = null;
        target.mImageClear = null;
        target.mImageClearAgain = null;
        target.mImageShow = null;
        target.mImageShowAgain = null;
        target.mTextFinish = null;

        // Each kept view has its listener removed before the reference is dropped, so the views no
        // longer call into the fragment after unbind.
        imageBackView.setOnClickListener(null);
        imageBackView = null;
        textOtherView.setOnClickListener(null);
        textOtherView = null;
        ((TextView) editPasswordView).removeTextChangedListener(editPasswordWatcher);
        // The watcher is nulled only after removal, since removeTextChangedListener needs the same
        // instance the constructor added.
        editPasswordWatcher = null;
        editPasswordView = null;
        ((TextView) editPasswordAgainView).removeTextChangedListener(editPasswordAgainWatcher);
        editPasswordAgainWatcher = null;
        editPasswordAgainView = null;
        imageClearView.setOnClickListener(null);
        imageClearView = null;
        imageClearAgainView.setOnClickListener(null);
        imageClearAgainView = null;
        imageShowView.setOnClickListener(null);
        imageShowView = null;
        imageShowAgainView.setOnClickListener(null);
        imageShowAgainView = null;
        textFinishView.setOnClickListener(null);
        textFinishView = null;
    }
}
