/*
 * Binds five required children of a fragment layout, plus its ConstraintLayout root, to typed
 * final fields. bind looks each one up by ID in a nested chain and builds the binding only when
 * all are found; otherwise it throws with the name of the first missing field. Callers pass an
 * already inflated root to bind.
 */
package net.belrivo.cjr.android.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.views.NavigationView;

public final class FragmentAddAnswerBinding implements ViewBinding {
    public final AppCompatTextView btnAddAnswer;
    public final View divideLine;
    public final AppCompatEditText etAnswer;
    public final NavigationView header;
    private final ConstraintLayout rootView;
    public final AppCompatTextView txtQuestionTitle;

    /**
     * The lookup order is btnAddAnswer, divideLine, etAnswer, header, txtQuestionTitle, and the
     * first null ends the search. divideLine is kept as a plain View, so a view of any class with
     * that ID passes, while the others must match their casts.
     */
    public static FragmentAddAnswerBinding bind(View view) {
        String str;
        AppCompatTextView appCompatTextView = (AppCompatTextView) view.findViewById(R.id.btn_add_answer);
        if (appCompatTextView != null) {
            View findViewById = view.findViewById(R.id.divide_line);
            if (findViewById != null) {
                AppCompatEditText appCompatEditText = (AppCompatEditText) view.findViewById(R.id.et_answer);
                if (appCompatEditText != null) {
                    NavigationView navigationView = (NavigationView) view.findViewById(R.id.header);
                    if (navigationView != null) {
                        AppCompatTextView appCompatTextView2 = (AppCompatTextView) view.findViewById(R.id.txt_question_title);
                        if (appCompatTextView2 != null) {
                            // The passed view is cast to ConstraintLayout only here, after every
                            // child was found, so a wrong root type raises ClassCastException
                            // rather than the missing-view error.
                            return new FragmentAddAnswerBinding((ConstraintLayout) view, appCompatTextView, findViewById, appCompatEditText, navigationView, appCompatTextView2);
                        }
                        str = "txtQuestionTitle";
                    } else {
                        str = "header";
                    }
                } else {
                    str = "etAnswer";
                }
            } else {
                str = "divideLine";
            }
        } else {
            str = "btnAddAnswer";
        }
        // For example, a layout lacking et_answer passes the first two checks and throws "Missing
        // required view with ID: etAnswer".
        throw new NullPointerException("Missing required view with ID: ".concat(str));
    }

    private FragmentAddAnswerBinding(ConstraintLayout constraintLayout, AppCompatTextView appCompatTextView, View view, AppCompatEditText appCompatEditText, NavigationView navigationView, AppCompatTextView appCompatTextView2) {
        this.rootView = constraintLayout;
        this.btnAddAnswer = appCompatTextView;
        this.divideLine = view;
        this.etAnswer = appCompatEditText;
        this.header = navigationView;
        this.txtQuestionTitle = appCompatTextView2;
    }

    public ConstraintLayout getRootView() {
        return this.rootView;
    }

    @Override
    public View getRoot() {
        return getRootView();
    }
}
