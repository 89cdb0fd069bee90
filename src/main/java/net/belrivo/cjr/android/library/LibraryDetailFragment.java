/*
 * Shows one library item's details and lets the user preview, email or collect it. initView reads
 * lib_id, project_id and class_id from the arguments and asks the presenter to load; the presenter
 * answers through showDetail or onDetailError. showDetail records the id and collect status and
 * appends the rows. The collect button sends the opposite of the current status and stays disabled
 * until onCollectSuccess or onCollectError re-enables it. On a load error the fragment posts an
 * EventBus event and closes its host two seconds later, unless onDestroyView cancels that first.
 */
package net.belrivo.cjr.android.library;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import java.util.HashMap;
import java.util.Map;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.BaseFragment;
import net.belrivo.cjr.android.base.IBaseFragment;
import net.belrivo.cjr.android.course.PreviewAdjunctFragment;
import net.belrivo.cjr.android.course.SendEmailFragment;
import net.belrivo.cjr.android.library.adapter.LibraryDetailAdapter;
import net.belrivo.cjr.android.library.entity.LibraryDetailItem;
import net.belrivo.cjr.android.library.mvp.DetailPresenterImpl;
import net.belrivo.cjr.android.library.mvp.LibraryContract;
import net.belrivo.cjr.android.response.bean.LibraryDetailData;
import net.ralmevio.android.utils.DialogManager;
import net.ralmevio.android.utils.NavigationUtils;
import net.ralmevio.android.utils.PermissionSettingsUtils;
import com.zenlenix.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class LibraryDetailFragment extends IBaseFragment<LibraryContract.DetailPresenter>
implements OnItemChildClickListener, LibraryContract.DetailView{

    @BindView(R.id.rv_lib_detail)
    RecyclerView mRvLibDetail;
    @BindView(R.id.cl_preview_download)
    ConstraintLayout mClPreviewDownload;

    @BindView(R.id.tv_title)
    TextView mTitleView;
    @BindView(R.id.btn_collect)
    ImageView mBtnCollect;

    private LibraryDetailAdapter adapter;
    private String libraryId;
    private String collectStatus;

    @Override
    protected void initView(View view) {
        mTitleView.setText("资料详情");
        mBtnCollect.setVisibility(View.VISIBLE);
        // Starts with the not-collected icon; showDetail calls updateCollectIcon once the real
        // status is known.
        mBtnCollect.setImageResource(R.drawable.icon_course_collect_black);
        LinearLayoutManager manager = new LinearLayoutManager(getBaseActivity());
        // The adapter starts empty; every row comes from showDetail.
        adapter = new LibraryDetailAdapter(null);
        mRvLibDetail.setLayoutManager(manager);
        mRvLibDetail.setAdapter(adapter);
        if(getArguments() != null){
            String lib_id = getArguments().getString("lib_id");
            String project_id = getArguments().getString("project_id");
            String class_id = getArguments().getString("class_id");
            // With an empty lib_id no request is made, so the list stays empty and libraryId stays
            // null.
            if(!TextUtils.isEmpty(lib_id)){
                presenter.loadDetail(lib_id, project_id, class_id);
            }
        }
        adapter.setOnItemChildClickListener(this);
    }

    /**
     * Nothing to do here, because the load is started from the arguments in initView.
     */
    @Override
    protected void loadData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_library_detail;
    }

    @Override
    public void showDetail(LibraryDetailData data) {
        // A null result changes nothing, not even the collect status.
        if(data != null){
            libraryId = data.libraryId;
            String downLoadType = data.downloadType;
            String previewType = data.previewType;
            collectStatus = data.collect;
            // Rows are appended in the order 1, 3, 2 with no clearing first, so the description
            // sits above the preview/download row, and a second call would append the rows again.
            adapter.addData(new LibraryDetailItem(1, data));
            if(!TextUtils.isEmpty(data.libraryDesc)) {
                // titleTips is written into the shared data object, so every row built from this
                // object sees the same value.
                data.titleTips = "资料简介";
                adapter.addData(new LibraryDetailItem(3, data));
            }
            // Either flag set to "1" is enough: downloadType "0" with previewType "1" still adds
            // the type-2 row.
            if(TextUtils.equals(downLoadType,"1") || TextUtils.equals(previewType,"1")) {
                adapter.addData(new LibraryDetailItem(2, data));
            }
            updateCollectIcon();
        }
    }

    /**
     * The Handler is static and shared by all instances, so onDestroyView removes only this
     * instance's runnable.
     */
    private static Handler handler = new Handler();
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            exitHost();
        }
    };

    @Override
    public void onDetailError() {
        // The event is posted at once, but exitHost runs 2000 ms later on the handler.
        handler.postDelayed(hideRunnable, 2 * 1000);
        Map<String,Object> objectMap = new HashMap<>();
        objectMap.put("action", "action_library_sold_out");
        EventBus.getDefault().post(objectMap);
    }

    private void updateCollectIcon(){
        // Any value other than "1", null included, shows the not-collected icon.
        if(TextUtils.equals(collectStatus, "1")){
            mBtnCollect.setImageResource(R.drawable.icon_course_has_collect);
        } else {
            mBtnCollect.setImageResource(R.drawable.icon_course_collect_black);
        }
    }

    @Override
    public void onCollectSuccess() {
        mBtnCollect.setEnabled(true);
        // The status is flipped locally rather than read back from the server. Because
        // onViewClicked sent the opposite of the current value, the flip matches what was
        // requested: "1" becomes "0" with the cancel toast, and anything else becomes "1".
        if(TextUtils.equals(collectStatus, "1")){
            collectStatus = "0";
            showToast("取消收藏");

        } else {
            collectStatus = "1";
            showToast("收藏成功");

        }
        updateCollectIcon();
        Map<String,Object> objectMap = new HashMap<>();
        objectMap.put("action", "action_collection_status");
        EventBus.getDefault().post(objectMap);

    }

    @Override
    public void onCollectError() {
        // On failure only the button is re-enabled; the status and icon keep their old values.
        mBtnCollect.setEnabled(true);
    }

    @Override
    public void setPresenter(LibraryContract.DetailPresenter detailPresenter) {
        // The argument is ignored; a new DetailPresenterImpl bound to this view is built instead.
        this.presenter = new DetailPresenterImpl(this);
    }

    @OnClick({R.id.btn_back, R.id.btn_collect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                exitHost();
                break;
            case R.id.btn_collect:
                // true asks to collect, false to cancel. The button is disabled so a second
                // request can't start before a callback re-enables it.
                presenter.setCollected(!TextUtils.equals(collectStatus, "1"), libraryId);
                mBtnCollect.setEnabled(false);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The handler is static and never null here. Removing the runnable keeps exitHost from
        // running after the view is gone.
        if (handler != null) {
            handler.removeCallbacks(hideRunnable);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if(adapter.getItem(position) == null){
            return;
        }
        LibraryDetailItem item = (LibraryDetailItem) adapter.getItem(position);
        if(item == null || item.getData() == null){
            return;
        }
        // Only the type-2 row, the preview/download row, reacts to child clicks.
        if(item.getItemType() == 2){
            LibraryDetailData data = item.getData();
            if(view.getId() == R.id.btn_preview){
                // Preview asks for write-storage permission first; the page opens only in
                // onGranted.
                requestPreview(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                data.libraryId, data.downloadType, data.libraryTitle, data.iconUrl);
            } else if(view.getId() == R.id.btn_download){
                //Navigate to input email page
                Bundle bundle = new Bundle();
                // The email page gets the title, a source tag, the icon and the id; the preview
                // bundle below reuses these same keys.
                bundle.putString("send_email", data.libraryTitle);
                bundle.putString("send_email_from", "send_email_from_lib");
                bundle.putString("send_email_icon", data.iconUrl);
                bundle.putString("send_email_lib_id", data.libraryId);
                NavigationUtils.openFragment(getBaseActivity(), SendEmailFragment.class.getName(), bundle);
            }
        }
    }

    private void requestPreview(String[] permission, String libraryId, String downLoadType,
                                String title, String iconUrl) {
        requestPermissions(permission, new BaseFragment.PermissionCallback() {
            @Override
            public void onGranted() {
                //授权之后直接进入预览
                Bundle bundle = new Bundle();
                bundle.putString("pdf_id", libraryId);
                bundle.putString("preview_type", "2");
                // Example: downloadType "1" gives "1", and any other value gives an empty string.
                bundle.putString("preview_has_download",
                                        TextUtils.equals(downLoadType, "1") ? "1" : "");
                bundle.putBoolean("is_click_online", false);

                bundle.putString("send_email", title);
                bundle.putString("send_email_from", "send_email_from_lib");
                bundle.putString("send_email_icon", iconUrl);
                bundle.putString("send_email_lib_id", libraryId);
                NavigationUtils.openFragment(getBaseActivity(), PreviewAdjunctFragment.class.getName(), bundle);
            }

            @Override
            public void onDenied(boolean hasChecked) {
                // When hasChecked is true, a dialog is shown whose button index 1 opens the app
                // settings. Otherwise only a toast asks for the permission.
                if (hasChecked) {
                    DialogManager.getInstance().showCommonTipDialog(getFragmentManager(), false, "存储卡权限未开启，请前往设置中开启",
                            "取消", "设置", integer -> {
                                if (integer == 1) {//设置
                                    PermissionSettingsUtils.openAppSettings(getBaseActivity());
                                }
                            });
                } else {
                    ToastUtils.showToast(getBaseActivity(), "请授予读写存储卡权限");
                }
            }
        });
    }
}
