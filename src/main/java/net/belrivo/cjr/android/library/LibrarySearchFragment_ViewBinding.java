/*
 * Connects the search fragment to its inflated layout. The constructor looks up each view by id
 * and stores it in the fragment's field. It attaches click listeners that all forward to
 * onViewClicked and resolves the tab colours and drawables from the layout's context. The button
 * views are also kept here so unbind can detach their listeners and clear the fragment's fields;
 * unbind works once and throws if called again.
 */
package net.belrivo.cjr.android.library;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.belrivo.cjr.android.R;

public class LibrarySearchFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private LibrarySearchFragment target;
    /**
     * These clickable views are kept only so unbind can remove their listeners.
     */
    private View viewBack;
    private View viewClearText;
    private View viewDownloadNum;
    private View viewLibraryLookNum;
    private View viewLibraryNew;

    public LibrarySearchFragment_ViewBinding(final LibrarySearchFragment target, View source) {
        this.target = target;

        View view;
        // Required lookups throw if the id is missing from the layout or the view has another
        // type, naming the field in the message.
        target.mExtSearch = Utils.findRequiredViewAsType(source, R.id.ext_search, "field 'mExtSearch'", EditText.class);
        target.mRvSearchList = Utils.findRequiredViewAsType(source, R.id.rv_search_list, "field 'mRvSearchList'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_clear_text, "field 'mBtnClearText' and method 'onViewClicked'");
        target.mBtnClearText = Utils.castView(view, R.id.btn_clear_text, "field 'mBtnClearText'", ImageView.class);
        viewClearText = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks, then hands the view to
        // onViewClicked, which dispatches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_download_num, "field 'mBtnDownloadNum' and method 'onViewClicked'");
        target.mBtnDownloadNum = Utils.castView(view, R.id.btn_download_num, "field 'mBtnDownloadNum'", TextView.class);
        viewDownloadNum = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_library_new, "field 'mBtnLibraryNew' and method 'onViewClicked'");
        target.mBtnLibraryNew = Utils.castView(view, R.id.btn_library_new, "field 'mBtnLibraryNew'", TextView.class);
        viewLibraryNew = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_library_look_num, "field 'mBtnLibraryLookNum' and method 'onViewClicked'");
        target.mBtnLibraryLookNum = Utils.castView(view, R.id.btn_library_look_num, "field 'mBtnLibraryLookNum'", TextView.class);
        viewLibraryLookNum = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.mTopTab = Utils.findRequiredView(source, R.id.top_tab, "field 'mTopTab'");
        // The back button has no field; it is looked up only to receive clicks.
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // Colours and drawables are resolved through the source view's context, the one the layout
        // was inflated with.
        Context context = source.getContext();
        target.mSelectedColor = ContextCompat.getColor(context, R.color.colorMain);
        target.mUnSelectedColor = ContextCompat.getColor(context, R.color.color_666666);
        target.mSelectedBg = ContextCompat.getDrawable(context, R.drawable.drawable_color_1fcca9_8p_corner_bg);
        target.mUnSelectedBg = ContextCompat.getDrawable(context, R.drawable.drawable_gray_fa_seventeen_corner_bg);
    }

    @Override
    public void unbind() {
        LibrarySearchFragment target = this.target;
        // A null target means unbind already ran.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is detached first, then each of its view fields is nulled and each stored
        // button's listener removed.
        this.target = null;

        target.mExtSearch = null;
        target.mRvSearchList = null;
        target.mBtnClearText = null;
        target.mBtnDownloadNum = null;
        target.mBtnLibraryNew = null;
        target.mBtnLibraryLookNum = null;
        target.mTopTab = null;
        viewClearText.setOnClickListener(null);
        this.viewClearText = null;

        viewDownloadNum.setOnClickListener(null);
        this.viewDownloadNum = null;

        viewLibraryNew.setOnClickListener(null);
        this.viewLibraryNew = null;

        viewLibraryLookNum.setOnClickListener(null);
        this.viewLibraryLookNum = null;

        viewBack.setOnClickListener(null);
        this.viewBack = null;

    }
}
