/*
 * Connects QuestionFragment to its inflated layout. The constructor finds each required view in
 * source and stores it in the fragment's public fields. It attaches debounced listeners that
 * forward Next, title-action and back taps to onViewClicked. unbind undoes this once by clearing
 * the fields and detaching the listeners, and a second call throws.
 */
package net.belrivo.cjr.android.questionAnswer;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.belrivo.cjr.android.R;

/**
 * Function :  题目
 */
public class QuestionFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private QuestionFragment target;

    /**
     * These views are kept only so unbind can detach their click listeners.
     */
    private View btnNextView;
    private View textTitleOtherView;
    private View backView;

    public QuestionFragment_ViewBinding(final QuestionFragment target, View source) {
        this.target = target;

        View view;
        // The findRequired lookups throw when the id is absent from the layout, and the quoted
        // text names the field in that error.
        target.mTvCurrentNum = Utils.findRequiredViewAsType(source, R.id.tv_current_num, "field 'mTvCurrentNum'", TextView.class);
        target.mTvTotalNum = Utils.findRequiredViewAsType(source, R.id.tv_total_num, "field 'mTvTotalNum'", TextView.class);
        // Looked up as a plain View first, so the same instance both fills the field and receives
        // the listener.
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onViewClicked'");
        target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", TextView.class);
        btnNextView = view;
        // The debouncing listener ignores rapid repeat clicks, so a quick double tap does not call
        // onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mRvQuestionList = Utils.findRequiredViewAsType(source, R.id.rv_question_list, "field 'mRvQuestionList'", RecyclerView.class);
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.text_title_other, "field 'mTextOther' and method 'onViewClicked'");
        target.mTextOther = Utils.castView(view, R.id.text_title_other, "field 'mTextOther'", TextView.class);
        textTitleOtherView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mGroupQuestionBottom = Utils.findRequiredViewAsType(source, R.id.group_question_bottom, "field 'mGroupQuestionBottom'", Group.class);
        target.mTvQuestionType = Utils.findRequiredViewAsType(source, R.id.tv_question_type, "field 'mTvQuestionType'", TextView.class);
        target.mTvResidueTime = Utils.findRequiredViewAsType(source, R.id.tv_residue_time, "field 'mTvResidueTime'", TextView.class);
        // No cast is needed because these two fields are plain Views.
        target.mTopView = Utils.findRequiredView(source, R.id.view_top, "field 'mTopView'");
        target.mBottomView = Utils.findRequiredView(source, R.id.view_bottom, "field 'mBottomView'");
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
        // iv_back has no field; it is bound only for its click handler.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        QuestionFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so any later unbind call fails at the check above.
        this.target = null;

        target.mTvCurrentNum = null;
        target.mTvTotalNum = null;
        target.mBtnNext = null;
        target.mRvQuestionList = null;
        target.mTextTitle = null;
        target.mTextOther = null;
        target.mGroupQuestionBottom = null;
        target.mTvQuestionType = null;
        target.mTvResidueTime =null;
        target.mTopView = null;
        target.mBottomView = null;
        target.mScrollView = null;

        // Removing the listeners stops these views from keeping the anonymous listeners, which
        // reference the fragment.
        btnNextView.setOnClickListener(null);
        btnNextView = null;
        textTitleOtherView.setOnClickListener(null);
        textTitleOtherView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
