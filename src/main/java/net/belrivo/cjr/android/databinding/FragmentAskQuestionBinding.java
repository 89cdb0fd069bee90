/*
 * Binds nine required children of a fragment layout, plus its ConstraintLayout root, to typed
 * final fields. bind checks them one by one through nested findViewById calls and passes them to
 * the private constructor only when none is null. Otherwise it throws a NullPointerException
 * naming the first missing field. The root passed in must be a ConstraintLayout, since bind casts
 * it when building the result.
 */
package net.belrivo.cjr.android.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.views.NavigationView;

public final class FragmentAskQuestionBinding implements ViewBinding {
    public final AppCompatTextView btnAddQuestion;
    public final View divideLine;
    public final AppCompatEditText etDesc;
    public final AppCompatEditText etTitle;
    public final NavigationView header;
    public final RecyclerView rvImg;
    public final RecyclerView rvTopic;
    private final ConstraintLayout rootView;
    public final AppCompatTextView txtDescInputCount;
    public final AppCompatTextView txtInputCount;

    /**
     * Checks run in the order btnAddQuestion, divideLine, etDesc, etTitle, header, rvImg, rvTopic,
     * txtDescInputCount, txtInputCount, so etDesc is tested before etTitle and txtDescInputCount
     * before txtInputCount. divideLine is taken as a plain View and needs no matching class.
     */
    public static FragmentAskQuestionBinding bind(View view) {
        String str;
        AppCompatTextView appCompatTextView = (AppCompatTextView) view.findViewById(R.id.btn_add_question);
        if (appCompatTextView != null) {
            View findViewById = view.findViewById(R.id.divide_line);
            if (findViewById != null) {
                AppCompatEditText appCompatEditText = (AppCompatEditText) view.findViewById(R.id.et_desc);
                if (appCompatEditText != null) {
                    AppCompatEditText appCompatEditText2 = (AppCompatEditText) view.findViewById(R.id.et_title);
                    if (appCompatEditText2 != null) {
                        NavigationView navigationView = (NavigationView) view.findViewById(R.id.header);
                        if (navigationView != null) {
                            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_img);
                            if (recyclerView != null) {
                                RecyclerView recyclerView2 = (RecyclerView) view.findViewById(R.id.rv_topic);
                                if (recyclerView2 != null) {
                                    AppCompatTextView appCompatTextView2 = (AppCompatTextView) view.findViewById(R.id.txt_desc_input_count);
                                    if (appCompatTextView2 != null) {
                                        AppCompatTextView appCompatTextView3 = (AppCompatTextView) view.findViewById(R.id.txt_input_count);
                                        if (appCompatTextView3 != null) {
                                            // The argument list pairs two AppCompatEditText, two
                                            // RecyclerView and three AppCompatTextView values
                                            // whose order must match the constructor. Exchanging
                                            // etDesc and etTitle, or rvImg and rvTopic, would
                                            // compile but bind each field to the other view.
                                            return new FragmentAskQuestionBinding((ConstraintLayout) view, appCompatTextView, findViewById, appCompatEditText, appCompatEditText2, navigationView, recyclerView, recyclerView2, appCompatTextView2, appCompatTextView3);
                                        }
                                        str = "txtInputCount";
                                    } else {
                                        str = "txtDescInputCount";
                                    }
                                } else {
                                    str = "rvTopic";
                                }
                            } else {
                                str = "rvImg";
                            }
                        } else {
                            str = "header";
                        }
                    } else {
                        str = "etTitle";
                    }
                } else {
                    str = "etDesc";
                }
            } else {
                str = "divideLine";
            }
        } else {
            str = "btnAddQuestion";
        }
        // For example, with rv_img absent, the first five lookups succeed, str is set to rvImg,
        // and the text becomes "Missing required view with ID: rvImg"; rv_topic and the count
        // views are not looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(str));
    }

    /**
     * Private, so bind's null checks guard every argument that reaches these fields.
     */
    private FragmentAskQuestionBinding(ConstraintLayout constraintLayout, AppCompatTextView appCompatTextView, View view, AppCompatEditText appCompatEditText, AppCompatEditText appCompatEditText2, NavigationView navigationView, RecyclerView recyclerView, RecyclerView recyclerView2, AppCompatTextView appCompatTextView2, AppCompatTextView appCompatTextView3) {
        this.rootView = constraintLayout;
        this.btnAddQuestion = appCompatTextView;
        this.divideLine = view;
        this.etDesc = appCompatEditText;
        this.etTitle = appCompatEditText2;
        this.header = navigationView;
        this.rvImg = recyclerView;
        this.rvTopic = recyclerView2;
        this.txtDescInputCount = appCompatTextView2;
        this.txtInputCount = appCompatTextView3;
    }

    /**
     * Gives the root as a ConstraintLayout, and getRoot returns the same instance typed as View.
     */
    public ConstraintLayout getRootView() {
        return this.rootView;
    }

    @Override
    public View getRoot() {
        return getRootView();
    }
}
