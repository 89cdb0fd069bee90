/*
 * Lets the user pick one brand from a grid built from the "brand_list" argument, then enters
 * MainActivity with the chosen brand type. initView reads the arguments and fills the grid.
 * onItemClick keeps a single selected tile and calls applyBrandStyle to record the brand and
 * recolour the confirm button, and onViewClicked acts on that choice. When the "from" argument is
 * "from_login", the confirm also saves the user info, reloads the profile and may route to
 * password setup first; otherwise only the brand is saved. pendingBrand, currentBrand and
 * selectedBrandType are all set from the same tapped item.
 */
package net.belrivo.cjr.android.mine;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.ArrayList;

import net.belrivo.cjr.android.MainActivity;
import net.belrivo.cjr.android.MyApplicationLike;
import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.IBaseFragment;
import net.belrivo.cjr.android.login.SetPasswordFragment;
import net.belrivo.cjr.android.mine.adapter.BrandAdapter;
import net.belrivo.cjr.android.mine.presenter.DeviceInfoPresenter;
import net.belrivo.cjr.android.mine.presenter.MinePresenterContract;
import net.belrivo.cjr.android.response.bean.BrandItem;
import net.belrivo.cjr.android.response.bean.UserInfoItem;
import net.ralmevio.android.utils.NavigationUtils;
import net.ralmevio.android.utils.UserDataUtils;

/**
 * 品牌选择界面
 */
public class SelectBrandFragment extends IBaseFragment<MinePresenterContract.ProfilePresenter> implements OnItemClickListener,
        MinePresenterContract.ProfileView {

    private ArrayList<BrandItem> brandList;
    private UserInfoItem userInfo;
    /**
     * The "from" argument; "from_login" switches the header, the tips and the confirm path.
     */
    private String fromType;
    /**
     * -1 means no tile is selected yet, which makes onItemClick skip the unselect step.
     */
    private int selectedPosition = -1;

    @BindView(R.id.brand_list)
    RecyclerView mBrandListView;

    @BindView(R.id.txt_brand_switch_tips)
    TextView mTxtBrandSwitchTips;

    @BindView(R.id.header)
    View mHeaderView;

    @BindView(R.id.btn_brand_sure)
    TextView mBtnBrandSure;

    private BrandAdapter brandAdapter;
    /**
     * Brand saved with the user info on the login path; null until a tile is tapped.
     */
    private BrandItem pendingBrand;
    /**
     * Brand saved by saveBrandInfo on the non-login path.
     */
    private BrandItem currentBrand;
    /**
     * Brand type handed to MainActivity or SetPasswordFragment.
     */
    private String selectedBrandType;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_select_brand;
    }

    @Override
    protected void initView(View view) {
        if (getArguments() != null) {
            userInfo = getArguments().getParcelable("user_info");
            brandList = getArguments().getParcelableArrayList("brand_list");
            fromType = getArguments().getString("from");
            // With no brands, the grid and adapter are never created, so brandAdapter stays null.
            if (brandList != null && brandList.size() > 0) {
                // Columns are capped at 4: 6 brands give 4 columns over 2 rows, and 2 brands give
                // 2 columns.
                int brandCount = Math.min(brandList.size(), 4);
                setupBrandGrid(brandCount);
                for (BrandItem brandItem : brandList) {
                    addBrandItem(brandItem);
                }
            }
        }
        if (TextUtils.equals(fromType, "from_login")) {
            // INVISIBLE, rather than GONE, keeps the header's space in the layout.
            mHeaderView.setVisibility(View.INVISIBLE);
            mTxtBrandSwitchTips.setVisibility(View.VISIBLE);
            // The highlighted parts are bold, enlarged and orange through HTML tags rendered by
            // Html.fromHtml.
            mTxtBrandSwitchTips.setText(Html.fromHtml("您可在<strong><big><font color=\"#F57610\">“首页左上角”</font></big></strong>以及<strong><big><font color=\"#F57610\">“我的-设置”</font></big></strong>中进行品牌切换"));
        } else {
            mHeaderView.setVisibility(View.VISIBLE);
            mTxtBrandSwitchTips.setVisibility(View.INVISIBLE);
        }
    }

    private void setupBrandGrid(int brandCount) {
        GridLayoutManager manager = new GridLayoutManager(getBaseActivity(), brandCount);
        brandAdapter = new BrandAdapter(R.layout.item_brand_layout);
        mBrandListView.setLayoutManager(manager);
        mBrandListView.setAdapter(brandAdapter);
        brandAdapter.setOnItemClickListener(this);
    }

    private void addBrandItem(BrandItem brandItem) {
        if (brandItem != null) {
            // Brand types "0" to "3" get their own text colour selector and selected background;
            // any other type keeps the values it arrived with.
            switch (brandItem.brandType) {
                case "0":
                    brandItem.brandTxtColor = R.color.color_cjr_text_selector;
                    brandItem.brandSelectedRes = R.drawable.drawable_brand_type_cjr;
                    break;
                case "1":
                    brandItem.brandTxtColor = R.color.color_haval_text_selector;
                    brandItem.brandSelectedRes = R.drawable.drawable_brand_type_haval;
                    break;
                case "2":
                    brandItem.brandTxtColor = R.color.color_wey_text_selector;
                    brandItem.brandSelectedRes = R.drawable.drawable_brand_type_wey;
                    break;
                case "3":
                    brandItem.brandTxtColor = R.color.color_ora_text_selector;
                    brandItem.brandSelectedRes = R.drawable.drawable_brand_type_ora;
                    break;
                default:
                    break;
            }
            // Every tile starts unselected, whatever flag the argument held.
            brandItem.isSelected = false;
            brandAdapter.addData(brandItem);
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Light status bar mode is applied again on every resume.
        QMUIStatusBarHelper.setStatusBarLightMode(getBaseActivity());
    }

    @OnClick({R.id.img_title_back, R.id.btn_brand_sure})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.img_title_back) {
            exitHost();
        } else if (view.getId() == R.id.btn_brand_sure) {
            if (TextUtils.equals(fromType, "from_login")) {
                // On the login path, nothing happens unless there is user info and a non-empty
                // brand list.
                if (userInfo != null && brandList != null && brandList.size() > 0) {
                    // pendingBrand is still null here if no tile was tapped.
                    UserDataUtils.saveUserInfo(userInfo, pendingBrand);
                    // Clears the shared user-status error flag, then asks the presenter to load
                    // and refresh the profile before navigating away.
                    MyApplicationLike.isUserStatusError = false;
                    presenter.loadProfile();
                    presenter.refreshProfile();
                    // First-time users go to password setup next, carrying the chosen brand type.
                    // Other users go straight to MainActivity, with the incoming "extraMap"
                    // forwarded.
                    if (userInfo.isFirst) {
                        addFragment(SetPasswordFragment.newInstance("password_set", "", selectedBrandType));
                    } else {
                        Bundle bundle = new Bundle();
                        if (getArguments() != null) {
                            bundle.putString("extraMap", getArguments().getString("extraMap"));
                        }
                        bundle.putString("type_brand_type", selectedBrandType);
                        NavigationUtils.startActivity(getBaseActivity(), MainActivity.class, bundle);
                        exitHost();
                    }
                }
            } else {
                // Outside login, only the brand is saved, then the same MainActivity start as
                // above follows.
                UserDataUtils.saveBrandInfo(currentBrand);
                Bundle bundle = new Bundle();
                if (getArguments() != null) {
                    bundle.putString("extraMap", getArguments().getString("extraMap"));
                }
                bundle.putString("type_brand_type", selectedBrandType);
                NavigationUtils.startActivity(getBaseActivity(), MainActivity.class, bundle);
                exitHost();
            }

        }
    }

    private void applyBrandStyle(BrandItem brandItem) {
        currentBrand = brandItem;
        selectedBrandType = brandItem.brandType;
        // Picks the confirm button background for brand types "0" to "3". Other types leave the
        // background as it was, but the button is still enabled below.
        switch (selectedBrandType) {
            case "0":
                mBtnBrandSure.setBackgroundDrawable(ContextCompat.getDrawable(getBaseActivity(),
                        R.drawable.drawable_cjr_common_button_bg));
                break;
            case "1":
                mBtnBrandSure.setBackgroundDrawable(ContextCompat.getDrawable(getBaseActivity(),
                        R.drawable.drawable_haval_common_button_bg));
                break;
            case "2":
                mBtnBrandSure.setBackgroundDrawable(ContextCompat.getDrawable(getBaseActivity(),
                        R.drawable.drawable_wey_common_button_bg));
                break;
            case "3":
                mBtnBrandSure.setBackgroundDrawable(ContextCompat.getDrawable(getBaseActivity(),
                        R.drawable.drawable_ora_common_button_bg));
                break;
            default:
                break;
        }
        mBtnBrandSure.setEnabled(true);
    }

    @Override
    public boolean isFromLogin() {
        // Reports whether this screen was opened with "from" set to "from_login".
        return TextUtils.equals(fromType, "from_login");
    }


    @Override
    public void setPresenter(MinePresenterContract.ProfilePresenter profilePresenter) {
        // The passed-in presenter is ignored, and a DeviceInfoPresenter bound to this view is used
        // instead.
        presenter = new DeviceInfoPresenter(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter.getItem(position) != null) {
            BrandItem brandItem = (BrandItem) adapter.getItem(position);
            // The bounds check skips the unselect step on the first tap, when selectedPosition is
            // -1. Example: tapping 2 marks row 2, then tapping 0 clears row 2 and marks row 0.
            // Re-tapping the selected row clears it and marks it again, so it stays selected.
            if (selectedPosition >= 0 && selectedPosition < brandAdapter.getItemCount()) {
                BrandItem originBrandItem = (BrandItem) brandAdapter.getItem(selectedPosition);
                if (originBrandItem != null) {
                    originBrandItem.isSelected = false;
                    brandAdapter.setData(selectedPosition, originBrandItem);
                }
            }
            if (brandItem != null) {
                applyBrandStyle(brandItem);
                // The same item is recorded as pendingBrand and, through applyBrandStyle, as
                // currentBrand.
                pendingBrand = brandItem;
                brandItem.isSelected = true;
                brandAdapter.setData(position, brandItem);
                selectedPosition = position;
            }
        }
    }

}
