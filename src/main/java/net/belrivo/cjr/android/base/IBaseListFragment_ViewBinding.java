/*
 * Connects an IBaseListFragment to its inflated layout. The constructor looks up each required
 * view by id and stores it in the fragment's fields. It also sends clicks on the title action,
 * select-all, delete and back views to the fragment's one onViewClicked handler. unbind undoes
 * this: it nulls the fragment's fields and detaches the click listeners, and it may be called only
 * once. The private view fields exist only so unbind can reach the clicked views again, including
 * the back button, which has no fragment field.
 */
package net.belrivo.cjr.android.base;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlenix.weight.CustomRefreshLayout;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.views.HorizontalRecyclerView;

/**
 * IBaseListFragment视图绑定
 */
public class IBaseListFragment_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind; a null value marks the binding as already released.
     */
    private IBaseListFragment target;

    private View viewSelectAll;

    private View viewDelete;

    private View viewTitleBack;

    private View viewTitleOther;

    /**
     * Every lookup uses ButterKnife's required-view helpers, which throw with the quoted
     * description if the id is absent or the view has the wrong type. The layout must therefore
     * contain all eight ids used here.
     */
    public IBaseListFragment_ViewBinding(final IBaseListFragment target, View source) {
        this.target = target;

        target.mTextTitleName = Utils.findRequiredViewAsType(source, R.id.text_title_name, "field 'mTextTitleName'", TextView.class);
        // Found once as a plain View so the same instance can be cast into the field and also kept
        // for removing its listener later.
        View view = Utils.findRequiredView(source, R.id.text_title_other, "field 'mTextTitleOther' and method 'onViewClicked'");
        target.mTextTitleOther = Utils.castView(view, R.id.text_title_other, "field 'mTextTitleOther'", TextView.class);
        viewTitleOther = view;
        // The debouncing listener ignores clicks that arrive before the main thread has handled
        // the current one, so a quick double tap reaches onViewClicked once. The handler receives
        // the clicked view, which lets one method serve all four sources.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mRvBaseList = Utils.findRequiredViewAsType(source, R.id.rv_base_list, "field 'mRvBaseList'", HorizontalRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_select_all, "field 'mBtnSelectAll' and method 'onViewClicked'");
        target.mBtnSelectAll = Utils.castView(view, R.id.btn_select_all, "field 'mBtnSelectAll'", TextView.class);
        viewSelectAll = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_delete, "field 'mBtnDelete' and method 'onViewClicked'");
        target.mBtnDelete = Utils.castView(view, R.id.btn_delete, "field 'mBtnDelete'", TextView.class);
        viewDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mClSelectDelete = Utils.findRequiredViewAsType(source, R.id.cl_select_delete, "field 'mClSelectDelete'", ConstraintLayout.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", CustomRefreshLayout.class);
        // The back button is bound for its click only; the fragment keeps no field for it.
        view = Utils.findRequiredView(source, R.id.img_title_back, "method 'onViewClicked'");
        viewTitleBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        IBaseListFragment target = this.target;
        // A second unbind throws, because the target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mTextTitleName = null;
        target.mTextTitleOther = null;
        target.mRvBaseList = null;
        target.mBtnSelectAll = null;
        target.mBtnDelete = null;
        target.mClSelectDelete = null;
        target.mRefreshLayout = null;
        // Removing the listeners means the views no longer reach the fragment through the
        // anonymous listener classes once the binding is released.
        viewTitleOther.setOnClickListener(null);
        viewTitleOther = null;
        viewSelectAll.setOnClickListener(null);
        viewSelectAll = null;
        viewDelete.setOnClickListener(null);
        viewDelete = null;
        viewTitleBack.setOnClickListener(null);
        viewTitleBack = null;
    }
}
