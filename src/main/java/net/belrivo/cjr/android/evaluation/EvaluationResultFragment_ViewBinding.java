/*
 * Connects an EvaluationResultFragment to its inflated layout. The constructor looks up each
 * required view by id, casts it and stores it in a fragment field. It sends clicks on the back and
 * share images to the fragment's single onViewClicked handler. It also resolves two colors from
 * the source view's context. unbind later clears every field and detaches both listeners, and it
 * may run only once per binding.
 */
package net.belrivo.cjr.android.evaluation;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.views.NavigationView;

public class EvaluationResultFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a non-null value means the bindings are still live.
   */
  private EvaluationResultFragment target;

  /**
   * Kept so unbind can remove the listener from the back image after the fragment field is
   * cleared.
   */
  private View viewImageBack;

  /**
   * Kept for the same reason as viewImageBack, for the share image.
   */
  private View viewImageShare;

  public EvaluationResultFragment_ViewBinding(final EvaluationResultFragment target, View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequiredView fails fast when the layout has no such id, so a missing view
    // is found at binding time rather than on later use.
    view = Utils.findRequiredView(source, R.id.image_back, "field 'mImageBack' and method 'onViewClicked'");
    target.mImageBack = Utils.castView(view, R.id.image_back, "field 'mImageBack'", ImageView.class);
    viewImageBack = view;
    // The debouncing listener drops clicks that arrive while an earlier one is still being
    // handled, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Back and share both call the same handler with the tapped view, so the handler must tell
        // them apart by view id.
        target.onViewClicked(v);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.image_share, "field 'mBtnShare' and method 'onViewClicked'");
    target.mBtnShare = Utils.castView(view, R.id.image_share, "field 'mBtnShare'", ImageView.class);
    viewImageShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRvResultList = Utils.findRequiredViewAsType(source, R.id.rv_result_list, "field 'mRvResultList'", RecyclerView.class);
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", NavigationView.class);
    target.mShareView = Utils.findRequiredViewAsType(source, R.id.share_view, "field 'mShareView'", ScrollView.class);
    target.mTvSketch = Utils.findRequiredViewAsType(source, R.id.tv_sketch, "field 'mTvSketch'", TextView.class);
    target.mTvEvaluationName = Utils.findRequiredViewAsType(source, R.id.tv_evaluation_name, "field 'mTvEvaluationName'", TextView.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_share_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
    target.mTvJob = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'mTvJob'", TextView.class);
    target.mTvCompleteTime = Utils.findRequiredViewAsType(source, R.id.tv_complete_time, "field 'mTvCompleteTime'", TextView.class);
    target.mTvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'mTvLevel'", TextView.class);
    target.mTvEvaluationScore = Utils.findRequiredViewAsType(source, R.id.tv_evaluation_score, "field 'mTvEvaluationScore'", TextView.class);
    target.mIvResult = Utils.findRequiredViewAsType(source, R.id.iv_result_animal, "field 'mIvResult'", ImageView.class);
    target.mIvShare = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'mIvShare'", ImageView.class);
    // Colors are read here, while the context is at hand, and stored as resolved ARGB ints instead
    // of resource ids.
    Context context = source.getContext();
    target.colorWhite = ContextCompat.getColor(context, R.color.standardWhite);
    target.transparent = ContextCompat.getColor(context, R.color.transparent);
  }

  @Override
  public void unbind() {
    EvaluationResultFragment target = this.target;
    // A second unbind throws here instead of silently passing, because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields means any later unbind call hits the check above.
    this.target = null;

    target.mImageBack = null;
    target.mTitle = null;
    target.mBtnShare = null;
    target.mRvResultList = null;
    target.mHeader = null;
    target.mShareView = null;
    target.mTvSketch = null;
    target.mTvEvaluationName = null;
    target.mIvAvatar = null;
    target.mTvNickname = null;
    target.mTvJob = null;
    target.mTvCompleteTime = null;
    target.mTvLevel = null;
    target.mTvEvaluationScore = null;
    target.mIvResult = null;
    target.mIvShare = null;

    // Removing the listeners drops the anonymous classes' hold on the fragment through the
    // captured target.
    viewImageBack.setOnClickListener(null);
    viewImageBack = null;
    viewImageShare.setOnClickListener(null);
    viewImageShare = null;
  }
}
