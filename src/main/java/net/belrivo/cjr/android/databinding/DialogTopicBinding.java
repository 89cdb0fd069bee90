/*
 * Binds the views of the dialog_topic layout to typed final fields, so callers reach them without
 * repeated lookups. inflate builds the view tree from the layout and passes it to bind. bind looks
 * up each of the nine required children by ID and hands them, with the root cast to
 * ConstraintLayout, to the private constructor. A missing child makes bind throw instead of
 * returning a partly filled binding, so every public field of a returned instance is non-null.
 */
package net.belrivo.cjr.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import net.belrivo.cjr.android.R;

public final class DialogTopicBinding implements ViewBinding {
    public final AppCompatImageView btnClear;
    public final AppCompatTextView btnFinish;
    public final ConstraintLayout clSearch;
    public final AppCompatEditText etSearchTopic;
    public final FrameLayout flTopicContainer;
    public final AppCompatImageView imgSearch;
    private final ConstraintLayout rootView;
    public final RecyclerView rvTopic;
    public final AppCompatTextView txtAddTopicTips;
    public final AppCompatTextView txtTitle;

    /**
     * Checks the children in a fixed order and stops at the first lookup that returns null, so the
     * error names only that child and later children are never searched. The passed view itself is
     * cast to ConstraintLayout only at the return, so a root of another type fails with
     * ClassCastException after all lookups succeed.
     */
    public static DialogTopicBinding bind(View view) {
        // Holds the field name of the first missing view and is set on exactly one failure branch
        // before the throw.
        String str;
        // View.findViewById searches the given view and its descendants and returns null when no
        // view has the ID. A view that has the ID but is of another class fails the cast with
        // ClassCastException instead.
        AppCompatImageView appCompatImageView = (AppCompatImageView) view.findViewById(R.id.btn_clear);
        if (appCompatImageView != null) {
            AppCompatTextView appCompatTextView = (AppCompatTextView) view.findViewById(R.id.btn_finish);
            if (appCompatTextView != null) {
                ConstraintLayout constraintLayout = (ConstraintLayout) view.findViewById(R.id.cl_search);
                if (constraintLayout != null) {
                    AppCompatEditText appCompatEditText = (AppCompatEditText) view.findViewById(R.id.et_search_topic);
                    if (appCompatEditText != null) {
                        FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.fl_topic_container);
                        if (frameLayout != null) {
                            AppCompatImageView appCompatImageView2 = (AppCompatImageView) view.findViewById(R.id.img_search);
                            if (appCompatImageView2 != null) {
                                RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_topic);
                                if (recyclerView != null) {
                                    AppCompatTextView appCompatTextView2 = (AppCompatTextView) view.findViewById(R.id.txt_add_topic_tips);
                                    if (appCompatTextView2 != null) {
                                        AppCompatTextView appCompatTextView3 = (AppCompatTextView) view.findViewById(R.id.txt_title);
                                        if (appCompatTextView3 != null) {
                                            // Reached only when all nine lookups succeeded. The
                                            // argument order must match the constructor's
                                            // parameter order, because both image views and all
                                            // three text views share types and a swap would still
                                            // compile.
                                            return new DialogTopicBinding((ConstraintLayout) view, appCompatImageView, appCompatTextView, constraintLayout, appCompatEditText, frameLayout, appCompatImageView2, recyclerView, appCompatTextView2, appCompatTextView3);
                                        }
                                        // Reached when txt_title alone is missing, since every
                                        // other path either returned above or set str on an outer
                                        // branch.
                                        str = "txtTitle";
                                    } else {
                                        str = "txtAddTopicTips";
                                    }
                                } else {
                                    str = "rvTopic";
                                }
                            } else {
                                str = "imgSearch";
                            }
                        } else {
                            str = "flTopicContainer";
                        }
                    } else {
                        str = "etSearchTopic";
                    }
                } else {
                    str = "clSearch";
                }
            } else {
                str = "btnFinish";
            }
        } else {
            str = "btnClear";
        }
        // The message names the Java field, not the resource ID. For example, if rv_topic is
        // absent, the first six checks pass, str becomes rvTopic, and the text reads "Missing
        // required view with ID: rvTopic".
        throw new NullPointerException("Missing required view with ID: ".concat(str));
    }

    /**
     * Private, so bind is the only shown way to build an instance, and its null checks guard every
     * argument.
     */
    private DialogTopicBinding(ConstraintLayout constraintLayout, AppCompatImageView appCompatImageView, AppCompatTextView appCompatTextView, ConstraintLayout constraintLayout2, AppCompatEditText appCompatEditText, FrameLayout frameLayout, AppCompatImageView appCompatImageView2, RecyclerView recyclerView, AppCompatTextView appCompatTextView2, AppCompatTextView appCompatTextView3) {
        this.rootView = constraintLayout;
        this.btnClear = appCompatImageView;
        this.btnFinish = appCompatTextView;
        this.clSearch = constraintLayout2;
        this.etSearchTopic = appCompatEditText;
        this.flTopicContainer = frameLayout;
        this.imgSearch = appCompatImageView2;
        this.rvTopic = recyclerView;
        this.txtAddTopicTips = appCompatTextView2;
        this.txtTitle = appCompatTextView3;
    }

    public ConstraintLayout getRootView() {
        return this.rootView;
    }

    /**
     * Inflates with attachToRoot false, so a given parent only supplies layout params, and the
     * view is added by addView afterwards when z is true. With z true, viewGroup must not be null
     * or addView throws NullPointerException, while with z false LayoutInflater accepts a null
     * viewGroup. Attaching happens before bind, so if bind throws, the inflated view stays added
     * to viewGroup.
     */
    public static DialogTopicBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.dialog_topic, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public View getRoot() {
        return getRootView();
    }
}
