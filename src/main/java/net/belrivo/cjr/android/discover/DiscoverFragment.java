/*
 * Discover tab. It asks its presenter for configuration and shows or hides the bonus tile based on
 * the bonusIsShow flag. Each tile passes through LoginUtils.requireLogin with its opening step as
 * the callback. The scan tile also requests camera permission and then starts CustomScanActivity.
 * Whenever the fragment is visible, the status bar is set to white with dark icons, both in
 * onResume and when it is shown again. Showing it again also reloads the configuration and shows
 * the notification guide dialog.
 */
package net.belrivo.cjr.android.discover;

import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.BaseFragment;
import net.belrivo.cjr.android.base.IBaseFragment;
import net.belrivo.cjr.android.discover.bonus.DiscoverConfigPresenterImpl;
import net.belrivo.cjr.android.discover.bonus.DiscoverContract;
import net.belrivo.cjr.android.statistics.StatisticsAgent;
import net.belrivo.cjr.android.statistics.StatisticsParams;
import net.belrivo.cjr.android.evaluation.EvaluationFragment;
import net.belrivo.cjr.android.exam_center.ExamCenterHomePage;
import net.belrivo.cjr.android.response.bean.DiscoverConfigData;
import net.ralmevio.android.utils.DialogManager;
import net.ralmevio.android.utils.LoginUtils;
import net.ralmevio.android.utils.NavigationUtils;
import net.ralmevio.android.utils.NotificationUtils;
import net.ralmevio.android.utils.PermissionSettingsUtils;
import net.ralmevio.android.utils.ScreenUtils2;
import net.ralmevio.android.utils.StatusBarUtils;
import com.zenlenix.utils.ToastUtils;

public class DiscoverFragment extends IBaseFragment<DiscoverContract.DiscoverConfigPresenter> implements DiscoverContract.DiscoverConfigView {

    /**
     * Filled by the binding class from the standardWhite color resource.
     */
    @BindColor(R.color.standardWhite)
    int statusBarColor;
    @BindView(R.id.cl_bonus)
    ConstraintLayout mClBonus;
    @BindView(R.id.title_view)
    TextView mTitleView;
    private static DiscoverFragment instance;

    public DiscoverFragment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_discover;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Only acts when the fragment becomes visible. The reload and the guide dialog run only
        // when a presenter is already set.
        if (!hidden){
            StatusBarUtils.setStatusBarColor(getBaseActivity(),statusBarColor);
            StatusBarUtils.setDarkIcons(getActivity());
            if (presenter!=null){
                presenter.loadConfig();
                NotificationUtils.showGuideDialog(getFragmentManager());
            }
        }
        // super is called after the status bar and reload work.
        super.onHiddenChanged(hidden);
    }

    @Override
    protected void loadData() {
        presenter.loadConfig();
    }

    @Override
    protected void initView(View contentView) {
        //标题上边距设为状态栏高度
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mTitleView.getLayoutParams();
        params.topMargin = ScreenUtils2.getStatusBarHeight(getBaseActivity());
        // Reassigning the params makes the new top margin take effect.
        mTitleView.setLayoutParams(params);
    }

    @Override
    public void onResume() {
        // A hidden fragment still resumes with its activity, so recoloring is skipped to avoid
        // overriding the visible tab's status bar.
        if (!isHidden()) {
            StatusBarUtils.setStatusBarColor(getBaseActivity(),statusBarColor);
            StatusBarUtils.setDarkIcons(getActivity());
        }
        super.onResume();
    }

    @OnClick({R.id.cl_evaluation, R.id.cl_bonus, R.id.cl_exam_center, R.id.discover_scan, R.id.discover_other})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.cl_bonus:
                // requireLogin receives the opening step as a callback rather than this method
                // opening the screen directly.
                LoginUtils.requireLogin(getContext(),()->openBonus());
                break;
            case R.id.cl_evaluation:
                LoginUtils.requireLogin(getBaseActivity(),()->openEvaluation());
                break;
            case R.id.cl_exam_center:
                LoginUtils.requireLogin(getBaseActivity(),()->openExamCenter());
                break;
            case R.id.discover_scan:
                LoginUtils.requireLogin(getContext(),()->openScanner());
                break;
            default:
                break;
        }
    }

    private void openBonus() {
        // This is the only opener that passes an explicit third argument, null.
        NavigationUtils.openFragment(getBaseActivity(), BonusFragment.class.getName(),null);
    }

    private void openEvaluation() {
        NavigationUtils.openFragment(getBaseActivity(), EvaluationFragment.class.getName());
    }

    private void openExamCenter() {
        NavigationUtils.openFragment(getBaseActivity(), ExamCenterHomePage.class.getName());
    }

    private void openScanner() {
        // Permission is requested each time the scan tile is tapped after login.
        requestPermissions(cameraPermissions, new BaseFragment.PermissionCallback() {
            @Override
            public void onGranted() {
                StatisticsAgent.getInstance().trackEvent(getContext(), "scan_click", StatisticsParams.withPosition(getContext(), "0"));

                Intent intent = new Intent(getContext(), CustomScanActivity.class);
                // Request code 1 is used, but onActivityResult below takes no action, so the scan
                // screen's result is not read here.
                startActivityForResult(intent, 1);
            }

            @Override
            public void onDenied(boolean needShowDialog) {
                // Unlike the scan activity, a denial here leaves the fragment in place; it shows
                // either the settings dialog or a toast.
                if (needShowDialog) {
                    DialogManager.getInstance().showCommonTipDialog(getFragmentManager(), false,
                            "相机权限未开启，请前往设置中开启", "取消", "设置", this::onSettingsChosen);
                } else {
                    ToastUtils.showToast(getBaseActivity(), "请授予相机和存储权限");
                }
            }

            private void onSettingsChosen(int choice) {
                // Only choice 1 opens the app settings.
                if (choice == 1) {
                    PermissionSettingsUtils.openAppSettings(getContext());
                }
            }
        });
    }

    /**
     * Although declared below its use, this instance field is initialized at construction, before
     * openScanner can run.
     */
    private String[] cameraPermissions = new String[]{
            Manifest.permission.CAMERA
    };

    @Override
    public void showConfig(DiscoverConfigData data) {
        // The tile is shown only when bonusIsShow equals "1". Null data, a null or empty flag, or
        // any other value such as "0" hides it.
        if (data != null && !TextUtils.isEmpty(data.bonusIsShow)) {
            if (TextUtils.equals(data.bonusIsShow, "1")) {
                mClBonus.setVisibility(View.VISIBLE);
            } else {
                mClBonus.setVisibility(View.GONE);
            }
        } else {
            mClBonus.setVisibility(View.GONE);
        }
    }

    @Override
    public void setPresenter(DiscoverContract.DiscoverConfigPresenter presenter) {
        // The argument is not stored; a new DiscoverConfigPresenterImpl bound to this view becomes
        // the presenter.
        this.presenter = new DiscoverConfigPresenterImpl(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
