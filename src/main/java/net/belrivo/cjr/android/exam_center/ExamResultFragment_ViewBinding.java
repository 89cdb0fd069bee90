/*
 * Connects ExamResultFragment's annotated fields and click method to views of the inflated layout,
 * and later undoes that connection. The constructor looks up each view in source and assigns it to
 * the target's field. It fails at once if a required view is absent or of the wrong type. The
 * three clickable views forward clicks to onViewClicked. unbind may be called only once;
 * afterwards the target's view fields are null again.
 */
package net.belrivo.cjr.android.exam_center;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.belrivo.cjr.android.R;

public class ExamResultFragment_ViewBinding implements Unbinder {
  /**
   * unbind clears this field, and a null value marks the bindings as already released.
   */
  private ExamResultFragment target;

  /**
   * The clickable views are kept here so unbind can remove their listeners; the back view has no
   * field on the target at all.
   */
  private View viewExamAgain;

  private View viewAnalysis;

  private View viewBack;

  public ExamResultFragment_ViewBinding(final ExamResultFragment target, View source) {
    this.target = target;

    View view;
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mTvResultTips = Utils.findRequiredViewAsType(source, R.id.tv_result_tips, "field 'mTvResultTips'", TextView.class);
    target.mTvExamScore = Utils.findRequiredViewAsType(source, R.id.tv_exam_score, "field 'mTvExamScore'", TextView.class);
    target.mIvExamStatus = Utils.findRequiredViewAsType(source, R.id.iv_exam_status, "field 'mIvExamStatus'", ImageView.class);
    target.mTvExamResultTips = Utils.findRequiredViewAsType(source, R.id.tv_exam_result_tips, "field 'mTvExamResultTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_exam_again, "field 'mBtnExamAgain' and method 'onViewClicked'");
    target.mBtnExamAgain = Utils.castView(view, R.id.btn_exam_again, "field 'mBtnExamAgain'", TextView.class);
    viewExamAgain = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // processed, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_analysis, "field 'mBtnAnalysis' and method 'onViewClicked'");
    target.mBtnAnalysis = Utils.castView(view, R.id.btn_analysis, "field 'mBtnAnalysis'", TextView.class);
    viewAnalysis = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvScoreTips = Utils.findRequiredViewAsType(source, R.id.tv_score_tips, "field 'mTvScoreTips'", TextView.class);
    target.mClContent = Utils.findRequiredViewAsType(source, R.id.cl_content, "field 'mClContent'", ConstraintLayout.class);
    target.mTxtExamNum = Utils.findRequiredViewAsType(source, R.id.txt_exam_num, "field 'mTxtExamNum'", TextView.class);
    target.mLlExamResult = Utils.findRequiredViewAsType(source, R.id.ll_exam_result_tips, "field 'mLlExamResult'", LinearLayout.class);
    // iv_back is bound only for its click; no field is assigned.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clears target first so a second call throws instead of touching released views. It then nulls
   * every view field and detaches the click listeners, which capture the fragment, so the views no
   * longer refer to it.
   */
  @Override
  public void unbind() {
    ExamResultFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;
    target.mTvResultTips = null;
    target.mTvExamScore = null;
    target.mIvExamStatus = null;
    target.mTvExamResultTips = null;
    target.mBtnExamAgain = null;
    target.mBtnAnalysis = null;
    target.mTvScoreTips = null;
    target.mClContent = null;
    target.mTxtExamNum = null;
    target.mLlExamResult = null;

    viewExamAgain.setOnClickListener(null);
    viewExamAgain = null;
    viewAnalysis.setOnClickListener(null);
    viewAnalysis = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
