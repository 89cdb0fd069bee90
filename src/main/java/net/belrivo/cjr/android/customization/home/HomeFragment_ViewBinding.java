/*
 * Attaches views from an inflated layout to HomeFragment's fields and sends clicks on the logo,
 * the search bar and the message button to the fragment's onViewClicked, passing the clicked view.
 * The constructor must get the root view that holds every listed id. unbind reverses the work and
 * may run only once per binding.
 */
package net.belrivo.cjr.android.customization.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlenix.weight.CustomRefreshLayout;

import net.belrivo.cjr.android.R;

public class HomeFragment_ViewBinding implements Unbinder {
	/**
	 * Set to null by unbind, which is how a second unbind call is detected.
	 */
	private HomeFragment target;

	/**
	 * The three clickable views are kept here so unbind can detach their listeners; the message
	 * button has no field on the fragment at all.
	 */
	private View viewImgHomeLogo;
	private View viewLlHomeSearch;
	private View viewBtnHomeMsg;

	public HomeFragment_ViewBinding(final HomeFragment target, View source) {
		this.target = target;

		// Throws if the id is absent or the view has another type, and the quoted text names the
		// field in that error.
		target.mImgHomeTop = Utils.findRequiredViewAsType(source, R.id.img_home_top, "field 'mImgHomeTop'", ImageView.class);
		View view;
		view = Utils.findRequiredView(source, R.id.img_home_logo, "field 'mImgHomeLogo' and method 'onViewClicked'");
		target.mImgHomeLogo = Utils.castView(view, R.id.img_home_logo, "field 'mImgHomeLogo'", ImageView.class);
		viewImgHomeLogo = view;
		// DebouncingOnClickListener drops repeat clicks that arrive before the first one has been
		// handled, so onViewClicked runs once per rapid burst.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		target.mTxtHomeSearch = Utils.findRequiredViewAsType(source, R.id.txt_home_search, "field 'mTxtHomeSearch'", TextView.class);
		view = Utils.findRequiredView(source, R.id.ll_home_search, "field 'mLlHomeSearch' and method 'onViewClicked'");
		target.mLlHomeSearch = Utils.castView(view, R.id.ll_home_search, "field 'mLlHomeSearch'", LinearLayout.class);
		viewLlHomeSearch = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		target.mRvHomeList = Utils.findRequiredViewAsType(source, R.id.rv_home_list, "field 'mRvHomeList'", RecyclerView.class);
		target.mHomeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.home_refresh_layout, "field 'mHomeRefreshLayout'", CustomRefreshLayout.class);
		target.mImgUnreadTips = Utils.findRequiredViewAsType(source, R.id.img_unread_tips, "field 'mImgUnreadTips'", ImageView.class);
		target.mImgBrandTips = Utils.findRequiredViewAsType(source, R.id.img_brand_tips, "field 'mImgBrandTips'", ImageView.class);
		// Bound only for its click, so the fragment cannot reach this button through a field.
		view = Utils.findRequiredView(source, R.id.btn_home_msg, "method 'onViewClicked'");
		viewBtnHomeMsg = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
	}

	@Override
	public void unbind() {
		HomeFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Cleared before anything else so that a repeat call fails at the guard above.
		this.target = null;

		target.mImgHomeTop = null;
		target.mImgHomeLogo = null;
		target.mTxtHomeSearch = null;
		target.mLlHomeSearch = null;
		target.mRvHomeList = null;
		target.mHomeRefreshLayout = null;
		target.mImgUnreadTips = null;
		target.mImgBrandTips = null;

		// The anonymous listeners capture the fragment, so they are removed to keep the views from
		// holding it.
		viewImgHomeLogo.setOnClickListener(null);
		viewImgHomeLogo = null;
		viewLlHomeSearch.setOnClickListener(null);
		viewLlHomeSearch = null;
		viewBtnHomeMsg.setOnClickListener(null);
		viewBtnHomeMsg = null;
	}
}
