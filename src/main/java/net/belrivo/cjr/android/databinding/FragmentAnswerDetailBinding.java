/*
 * Binds nine required children of a fragment layout, plus its ConstraintLayout root, to typed
 * final fields for direct access. bind walks a nested chain of findViewById lookups, and only when
 * every child is present does it call the private constructor, which copies each reference into
 * its field. Any absent child turns into a NullPointerException that names the first missing
 * field, so a returned binding never holds a null view. Callers pass an already inflated root to
 * bind.
 */
package net.belrivo.cjr.android.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.views.NavigationView;

public final class FragmentAnswerDetailBinding implements ViewBinding {
    public final ConstraintLayout bottomView;
    public final AppCompatImageView btnComment;
    public final AppCompatImageView btnPraise;
    public final AppCompatImageView btnShare;
    public final NavigationView header;
    private final ConstraintLayout rootView;
    public final RecyclerView rvDetail;
    public final AppCompatTextView txtCommentNum;
    public final AppCompatTextView txtCommentTips;
    public final AppCompatTextView txtPraiseNum;

    /**
     * Lookups run in the order bottomView, btnComment, btnPraise, btnShare, header, rvDetail,
     * txtCommentNum, txtCommentTips, txtPraiseNum. The first null stops the chain, so at most one
     * name is reported even when several views are absent.
     */
    public static FragmentAnswerDetailBinding bind(View view) {
        String str;
        // bottomView is a ConstraintLayout child searched inside the root, separate from the root
        // itself, which is cast only at the return.
        ConstraintLayout constraintLayout = (ConstraintLayout) view.findViewById(R.id.bottom_view);
        if (constraintLayout != null) {
            AppCompatImageView appCompatImageView = (AppCompatImageView) view.findViewById(R.id.btn_comment);
            if (appCompatImageView != null) {
                AppCompatImageView appCompatImageView2 = (AppCompatImageView) view.findViewById(R.id.btn_praise);
                if (appCompatImageView2 != null) {
                    AppCompatImageView appCompatImageView3 = (AppCompatImageView) view.findViewById(R.id.btn_share);
                    if (appCompatImageView3 != null) {
                        NavigationView navigationView = (NavigationView) view.findViewById(R.id.header);
                        if (navigationView != null) {
                            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_detail);
                            if (recyclerView != null) {
                                AppCompatTextView appCompatTextView = (AppCompatTextView) view.findViewById(R.id.txt_comment_num);
                                if (appCompatTextView != null) {
                                    AppCompatTextView appCompatTextView2 = (AppCompatTextView) view.findViewById(R.id.txt_comment_tips);
                                    if (appCompatTextView2 != null) {
                                        AppCompatTextView appCompatTextView3 = (AppCompatTextView) view.findViewById(R.id.txt_praise_num);
                                        if (appCompatTextView3 != null) {
                                            // Three AppCompatImageView and three AppCompatTextView
                                            // arguments sit side by side. Their order must follow
                                            // the constructor's parameters exactly, since swapping
                                            // two of the same type still compiles but binds the
                                            // wrong view to a field.
                                            return new FragmentAnswerDetailBinding((ConstraintLayout) view, constraintLayout, appCompatImageView, appCompatImageView2, appCompatImageView3, navigationView, recyclerView, appCompatTextView, appCompatTextView2, appCompatTextView3);
                                        }
                                        str = "txtPraiseNum";
                                    } else {
                                        str = "txtCommentTips";
                                    }
                                } else {
                                    str = "txtCommentNum";
                                }
                            } else {
                                str = "rvDetail";
                            }
                        } else {
                            str = "header";
                        }
                    } else {
                        str = "btnShare";
                    }
                } else {
                    str = "btnPraise";
                }
            } else {
                str = "btnComment";
            }
        } else {
            str = "bottomView";
        }
        // For example, if btn_share is absent, the first three checks pass, str becomes btnShare,
        // and the message is "Missing required view with ID: btnShare".
        throw new NullPointerException("Missing required view with ID: ".concat(str));
    }

    /**
     * The first parameter becomes the private root and the rest fill the public fields in
     * declaration order. Being private, it is reached only through bind in the shown code.
     */
    private FragmentAnswerDetailBinding(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, AppCompatImageView appCompatImageView, AppCompatImageView appCompatImageView2, AppCompatImageView appCompatImageView3, NavigationView navigationView, RecyclerView recyclerView, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2, AppCompatTextView appCompatTextView3) {
        this.rootView = constraintLayout;
        this.bottomView = constraintLayout2;
        this.btnComment = appCompatImageView;
        this.btnPraise = appCompatImageView2;
        this.btnShare = appCompatImageView3;
        this.header = navigationView;
        this.rvDetail = recyclerView;
        this.txtCommentNum = appCompatTextView;
        this.txtCommentTips = appCompatTextView2;
        this.txtPraiseNum = appCompatTextView3;
    }

    /**
     * Returns the root with its ConstraintLayout type, while getRoot below returns the same object
     * widened to View for the ViewBinding interface.
     */
    public ConstraintLayout getRootView() {
        return this.rootView;
    }

    @Override
    public View getRoot() {
        return getRootView();
    }
}
