package net.belrivo.cjr.android.customization.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;

import com.zenlenix.weight.CustomRefreshLayout;

import net.belrivo.cjr.android.R;

public class HomeFragment_ViewBinding implements Unbinder {
	private HomeFragment target;

	private View viewImgHomeLogo;
	private View viewLlHomeSearch;
	private View viewBtnHomeMsg;

	public HomeFragment_ViewBinding(final HomeFragment target, View source) {
		this.target = target;

		target.mImgHomeTop = b_2.a(source, R.id.img_home_top, "field 'mImgHomeTop'", ImageView.class);
		View view;
		view = b_2.a(source, R.id.img_home_logo, "field 'mImgHomeLogo' and method 'onViewClicked'");
		target.mImgHomeLogo = b_2.b(view, R.id.img_home_logo, "field 'mImgHomeLogo'", ImageView.class);
		viewImgHomeLogo = view;
		view.setOnClickListener(new a_2() {
			@Override
			public void a(View v) {
				target.onViewClicked(v);
			}
		});
		target.mTxtHomeSearch = b_2.a(source, R.id.txt_home_search, "field 'mTxtHomeSearch'", TextView.class);
		view = b_2.a(source, R.id.ll_home_search, "field 'mLlHomeSearch' and method 'onViewClicked'");
		target.mLlHomeSearch = b_2.b(view, R.id.ll_home_search, "field 'mLlHomeSearch'", LinearLayout.class);
		viewLlHomeSearch = view;
		view.setOnClickListener(new a_2() {
			@Override
			public void a(View v) {
				target.onViewClicked(v);
			}
		});
		target.mRvHomeList = b_2.a(source, R.id.rv_home_list, "field 'mRvHomeList'", RecyclerView.class);
		target.mHomeRefreshLayout = b_2.a(source, R.id.home_refresh_layout, "field 'mHomeRefreshLayout'", CustomRefreshLayout.class);
		target.mImgUnreadTips = b_2.a(source, R.id.img_unread_tips, "field 'mImgUnreadTips'", ImageView.class);
		target.mImgBrandTips = b_2.a(source, R.id.img_brand_tips, "field 'mImgBrandTips'", ImageView.class);
		view = b_2.a(source, R.id.btn_home_msg, "method 'onViewClicked'");
		viewBtnHomeMsg = view;
		view.setOnClickListener(new a_2() {
			@Override
			public void a(View v) {
				target.onViewClicked(v);
			}
		});
	}

	@Override
	public void unbind() {
		HomeFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mImgHomeTop = null;
		target.mImgHomeLogo = null;
		target.mTxtHomeSearch = null;
		target.mLlHomeSearch = null;
		target.mRvHomeList = null;
		target.mHomeRefreshLayout = null;
		target.mImgUnreadTips = null;
		target.mImgBrandTips = null;

		viewImgHomeLogo.setOnClickListener(null);
		viewImgHomeLogo = null;
		viewLlHomeSearch.setOnClickListener(null);
		viewLlHomeSearch = null;
		viewBtnHomeMsg.setOnClickListener(null);
		viewBtnHomeMsg = null;
	}
}
