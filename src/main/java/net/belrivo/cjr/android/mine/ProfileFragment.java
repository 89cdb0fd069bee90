/*
 * Shows the signed-in user's profile as a list of rows and sends each row tap to the matching edit
 * screen. loadData asks the presenter for user info. showAvatar turns the result into ProfileItem
 * rows. Edit screens post HashMap events whose "action" key causes a reload. An avatar change asks
 * for permissions, opens a camera or gallery picker with a crop step, uploads the cropped path,
 * then reloads and stores the new URL in the local user record. showAvatar fills the fields that
 * onItemClick reads, so taps only carry correct values after a load has finished.
 */
package net.belrivo.cjr.android.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.style.PictureCropParameterStyle;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.event.FlowerEvent;
import net.belrivo.cjr.android.base.BaseFragment;
import net.belrivo.cjr.android.base.IBaseFragment;
import net.belrivo.cjr.android.db.UserDBData;
import net.belrivo.cjr.android.dialog.OnConfirmClickListener;
import net.belrivo.cjr.android.mine.adapter.ProfileAdapter;
import net.belrivo.cjr.android.mine.adapter.ProfileItem;
import net.belrivo.cjr.android.mine.presenter.MinePresenterContract;
import net.belrivo.cjr.android.mine.presenter.UserInfoPresenter;
import net.belrivo.cjr.android.response.bean.JobItemModel;
import net.belrivo.cjr.android.response.bean.ProfileScore;
import net.belrivo.cjr.android.response.bean.UpDataUserAvatarData;
import net.belrivo.cjr.android.response.bean.UserInfoData;
import net.belrivo.cjr.android.statistics.StatisticsAgent;
import net.belrivo.cjr.android.statistics.StatisticsParams;
import net.ralmevio.android.utils.DialogManager;
import net.ralmevio.android.utils.NavigationUtils;
import net.ralmevio.android.utils.PermissionSettingsUtils;
import net.ralmevio.android.utils.SpUtils;
import com.zenlenix.utils.ToastUtils;
import net.ralmevio.android.utils.UserDataUtils;
import net.belrivo.cjr.android.utils.image.ImageLoader;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view, receiving showAvatar and showAvatarUpload, and as the adapter's
 * item click listener, so both server results and row taps arrive in this class.
 */
public class ProfileFragment extends IBaseFragment<MinePresenterContract.AvatarPresenter>
        implements OnItemClickListener, MinePresenterContract.AvatarView {

    @BindView(R.id.text_title_name)
    TextView mTextTitleName;
    @BindView(R.id.rv_profile_list)
    RecyclerView mRvProfileList;

    /**
     * Keeps the tips header from being added twice; once it is false it stays false for this
     * fragment instance, even though showAvatar runs again after every edit.
     */
    private boolean showHeader = true;

    private ProfileAdapter adapter;
    /**
     * These five fields hold values copied from the latest user info in showAvatar and are read
     * later by onItemClick to decide behaviour and fill the bundles passed to edit screens.
     */
    private String provinceId;
    private String realName;
    private String idData;
    private String identityAuth;
    private String isEditJob;

    /**
     * Built in initView and passed only to the camera branch of the avatar picker.
     */
    private PictureCropParameterStyle cropStyle;

    /**
     * Both permissions are requested together; the picker dialog opens only when the request is
     * granted.
     */
    private String[] permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Turns on event delivery for the two @Subscribe handlers below, the HashMap action events
        // and FlowerEvent.
        enableEventBus();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_profile;
    }

    @Override
    protected void loadData() {
        // Starts the fetch whose result arrives in showAvatar; the same call refreshes the list
        // after an edit event or an avatar upload.
        presenter.loadAvatar();
    }

    @Override
    protected void initView(View view) {
        mTextTitleName.setText("个人资料");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        adapter = new ProfileAdapter(R.layout.item_profile_layout);
        mRvProfileList.setLayoutManager(linearLayoutManager);
        mRvProfileList.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // The adapter's add-label callback opens the same followed-job screen as tapping the type
        // 161 row, with the same from_att_job value.
        adapter.setAddLabelListener(this::openAttentionJobPage);
        // cropStyle must exist before an avatar pick starts, because the camera branch passes it
        // to PictureSelector.
        initCropStyle();
    }

    private void openAttentionJobPage() {
        Bundle bundle = new Bundle();
        bundle.putString("from", "from_att_job");
        NavigationUtils.openFragment(getContext(), AttentionJobFragment.class.getName(), bundle);
    }

    @Override
    public void onDestroy() {
        // Clears PictureSelector's cache files, which include the cropped images whose paths were
        // handed to uploadAvatar.
        super.onDestroy();
        //删除裁剪缓存文件
        PictureFileUtils.deleteAllCacheDirFile(getBaseActivity());
    }

    @Override
    public void showAvatar(UserInfoData userData) {
        if (userData == null || userData.userInfo == null) {
            return;
        }
        String avatar = "";
        String nickName = null;
        String realName = null;
        String sex = null;
        String education = null;
        String company = null;
        String province = null;
        String job = null;
        String partTimeJobDate = null;
        String taskNotice = null;
        String isFixedJob = null;


        String avatarScore = null;
        String nickNameScore = null;
        String realNameScore = null;
        String sexScore = null;
        String educationScore = null;
        String provinceScore = null;
        String companyScore = null;
        String jobScore = null;

        // The assignments to fields here feed onItemClick; the local realName declared above hides
        // the field, so this.realName keeps the server value while the local is later overwritten
        // with the auth label.
        identityAuth = userData.userInfo.identityAuth;
        nickName = userData.userInfo.nickName;
        avatar = userData.userInfo.avatar;
        sex = userData.userInfo.sex;
        province = userData.userInfo.province;
        company = userData.userInfo.company;
        job = userData.userInfo.job;
        education = userData.userInfo.education;
        isEditJob = userData.userInfo.isEditJob;
        this.realName = userData.userInfo.realName;
        idData = userData.userInfo.idData;

        provinceId = userData.userInfo.provinceId;
        List<JobItemModel> followJobList = userData.userInfo.followJob;
        isFixedJob = userData.userInfo.partTimeJob;
        taskNotice = userData.taskNotice;
        ProfileScore score = userData.score;
        // With no score object every score stays null and the rows are built with null scores.
        if (score != null) {
            realNameScore = score.identityNum;
            nickNameScore = score.nicknameNum;
            avatarScore = score.avatarNum;
            sexScore = score.sexNum;
            provinceScore = score.provinceNum;
            companyScore = score.companyNum;
            educationScore = score.educationNum;
            jobScore = score.jobNum;
        }

        // One colour variable is reused for every row: black when the value is filled in, gray
        // when a placeholder text is shown.
        int gray9BColor = ContextCompat.getColor(activity, R.color.colorGray9B);

        boolean divider = true;
        // The header appears only when the saved tips flag is on, taskNotice is exactly "0" and no
        // header has been added yet; the avatar row then gets divider false.
        if (SpUtils.isShowProfileTips(getBaseActivity())) {
            if (TextUtils.equals(taskNotice, "0") && showHeader) {
                showHeader = false;
                adapter.addHeaderView(createHeaderView());
                divider = false;
            }
        }

        List<ProfileItem> data = new ArrayList<>();
        // Avatar row, type 3; a null avatar becomes an empty string.
        data.add(new ProfileItem(3, divider, "头像", -1, TextUtils.isEmpty(avatar) ? "" : avatar, -1, gray9BColor,
                true, avatarScore, null, true, true));
        //未设置需要设昵称置昵称
        if (!TextUtils.isEmpty(nickName)) {
            gray9BColor = ContextCompat.getColor(activity, R.color.colorBlack4);
        } else {
            nickName = "未设置";
            gray9BColor = ContextCompat.getColor(activity, R.color.colorGray9B);
        }
        data.add(new ProfileItem(2, false, "昵称", -1, nickName, -1, gray9BColor, false, nickNameScore, null, true, true));
        int redColor = -1;
        boolean arrowRight = false;
        int isCertification = -1;
        //认证部分
        if (TextUtils.equals(identityAuth, "1")) {
            //已认证
            realName = "已认证";
            redColor = ContextCompat.getColor(activity, R.color.colorBlack4);
            arrowRight = false;
            isCertification = R.attr.app_skin_mine_auth_status;
        } else {
            realName = "未认证";
            redColor = ContextCompat.getColor(activity, R.color.colorGray9B);
            arrowRight = true;
            isCertification = R.attr.app_skin_mine_not_auth_status;
        }
        //实名
        data.add(new ProfileItem(1, false, "实名", -1, realName, isCertification, redColor, false,
                realNameScore, null, arrowRight, true));

        //未选择
        if (!TextUtils.isEmpty(sex) && !TextUtils.equals(sex, "未知")) {
            gray9BColor = ContextCompat.getColor(activity, R.color.colorBlack4);
        } else {
            sex = "未选择";
            gray9BColor = ContextCompat.getColor(activity, R.color.colorGray9B);
        }
        data.add(new ProfileItem(4, false, "性别", -1, sex, -1, gray9BColor,
                false, sexScore, null, true, true));

        if (!TextUtils.isEmpty(education)) {
            gray9BColor = ContextCompat.getColor(activity, R.color.colorBlack4);
        } else {
            education = "未选择";
            gray9BColor = ContextCompat.getColor(activity, R.color.colorGray9B);
        }
        data.add(new ProfileItem(8, false, "学历", -1, education, -1, gray9BColor,
                false, educationScore, null, true, true));
        //未选择
        if (!TextUtils.isEmpty(province)) {
            gray9BColor = ContextCompat.getColor(activity, R.color.colorBlack4);
        } else {
            province = "未选择";
            gray9BColor = ContextCompat.getColor(activity, R.color.colorGray9B);
        }
        data.add(new ProfileItem(5, true, "地区", -1, province, -1, gray9BColor,
                false, provinceScore, null, true, true));

        //是否学校用户
        boolean isCollegeUser = false;
        if (UserDataUtils.getUserDBData() != null) {
            String isCollege = UserDataUtils.getUserDBData().isCollege;
            if (TextUtils.equals(isCollege, "1")) {
                isCollegeUser = true;
            }
        }

        // An empty company shows the placeholder in gray with -1 in the status slot; otherwise the
        // text is black and, only when isEditJob is "2" and the user is not a college user, the
        // company status skin attribute fills that slot.
        if (TextUtils.isEmpty(company)) {
            //未设置
            company = "未填写";
            redColor = -1;
            gray9BColor = ContextCompat.getColor(activity, R.color.colorGray9B);
        } else {
            //作判别
            redColor = -1;
            if (TextUtils.equals(isEditJob, "2")) {
                if (!isCollegeUser) {
                    redColor = R.attr.app_skin_mine_company_status;
                }
            }
            gray9BColor = ContextCompat.getColor(activity, R.color.colorBlack4);
        }

        // The company and job rows reuse arrowRight from the auth branch, so it is true unless
        // identityAuth is "1". The last argument is false only when isEditJob is "2". College
        // users see the class and major labels instead of company and job.
        ProfileItem profileItem = new ProfileItem(6, false, isCollegeUser ? "班级" : "公司", -1, company, redColor, gray9BColor, false,
                companyScore, null, arrowRight, !TextUtils.equals(isEditJob, "2"));
        data.add(profileItem);

        if (TextUtils.isEmpty(job)) {
            redColor = -1;
            //未设置
            job = "未选择";
            gray9BColor = ContextCompat.getColor(activity, R.color.colorGray9B);
        } else {
            redColor = -1;
            if (TextUtils.equals(isEditJob, "2")) {
                if (!isCollegeUser) {
                    redColor = R.attr.app_skin_mine_job_status;
                }
            }
            gray9BColor = ContextCompat.getColor(activity, R.color.colorBlack4);
        }

        profileItem = new ProfileItem(7, false, isCollegeUser ? "专业" : "岗位", -1, job, redColor, gray9BColor, false,
                jobScore, null, arrowRight, !TextUtils.equals(isEditJob, "2"));
        data.add(profileItem);

        // The part-time row is added only when partTimeJob is non-empty, with no score and no
        // label list; onItemClick has no case for type 9, so tapping it does nothing.
        if (!TextUtils.isEmpty(isFixedJob)) {
            gray9BColor = ContextCompat.getColor(activity, R.color.colorBlack4);
            data.add(new ProfileItem(9, false, "兼职", -1, isFixedJob, -1,
                    gray9BColor, false, null, null, false, false));
        }

        //学局用户不需要关注岗位
        if (UserDataUtils.getUserDBData() == null || !TextUtils.equals(UserDataUtils.getUserDBData().isCollege, "1")) {
            //关注岗位
            ArrayList<String> list = new ArrayList<>();
            String value = "";
            // With followed jobs, the value text stays empty and the names go in the list; the
            // colour is whatever the preceding row left. With none, the text is the placeholder
            // and the list stays empty.
            if (followJobList != null && followJobList.size() > 0) {
                value = "";
                list.clear();
                list = buildFollowJobNames(followJobList);
            } else {
                //未选择
                value = "未选择";
                gray9BColor = ContextCompat.getColor(activity, R.color.colorGray9B);
            }

            // Type 161 matches the case in onItemClick that opens the followed-job screen.
            data.add(new ProfileItem(161, true, "关注岗位", -1, value, -1, gray9BColor, false, null, list, true, true));
        }

        adapter.setNewData(data);
    }


    /**
     * Skips null entries but keeps a null jobName as a null element. A "+" is appended when fewer
     * than three names remain. For example, two jobs give [a, b, "+"], four jobs give four names
     * with no "+", and an empty input gives ["+"].
     */
    private ArrayList<String> buildFollowJobNames(List<JobItemModel> followJobList) {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < followJobList.size(); i++) {
            JobItemModel item = followJobList.get(i);
            if (item != null) {
                list.add(item.jobName);
            }
        }
        //判断是否满3个,不满需要加号
        if (list.size() < 3) {
            list.add("+");
        }
        return list;
    }

    private View createHeaderView() {
        // Inflated with the list's parent for layout parameters but not attached, since the
        // adapter owns header placement.
        View headerView = LayoutInflater.from(getBaseActivity()).inflate(R.layout.item_profile_header,
                (ViewGroup) mRvProfileList.getParent(), false);
        headerView.findViewById(R.id.tv_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turning the saved flag off stops later loads from adding the header, and
                // removing the header updates the list right away.
                SpUtils.setShowProfileTips(getBaseActivity(), false);
                adapter.removeAllHeaderView();
            }
        });
        return headerView;
    }

    /**
     * Handles both the camera and gallery results. Only the first item's crop path is uploaded; an
     * empty result, an empty crop path or a cancel does nothing.
     */
    class AvatarCropCallback implements OnResultCallbackListener<LocalMedia> {
        @Override
        public void onResult(List<LocalMedia> result) {
            if (result != null && result.size() > 0) {
                LocalMedia localMedia = result.get(0);
                if (localMedia != null && !TextUtils.isEmpty(localMedia.getCutPath())) {
                    String imageUrl = localMedia.getCutPath();
                    presenter.uploadAvatar(imageUrl);
                }
            }
        }

        @Override
        public void onCancel() {

        }
    }


    @Override
    public void showAvatarUpload(UpDataUserAvatarData upDataUserAvatarData) {
        if (upDataUserAvatarData != null && !TextUtils.isEmpty(upDataUserAvatarData.imgUrl)) {
            presenter.loadAvatar();
            saveAvatarLocally(upDataUserAvatarData.imgUrl);
        }
    }

    private void saveAvatarLocally(String avatarUrl) {
        // With no stored record, a new UserDBData is saved with only its avatar set.
        UserDBData userDBData = UserDataUtils.getUserDBData();
        if (userDBData == null) {
            userDBData = new UserDBData();
        }
        userDBData.avatar = avatarUrl;
        userDBData.saveOrUpdate();
    }

    @Override
    public void setPresenter(MinePresenterContract.AvatarPresenter presenter) {
        this.presenter = new UserInfoPresenter(this);
    }

    @OnClick(R.id.image_back)
    public void onViewClicked() {
        exitHost();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter == null || view == null || adapter.getItem(position) == null) {
            return;
        }
        ProfileItem item = (ProfileItem) adapter.getItem(position);
        // Read from the local record; it only chooses the toast wording for the company and job
        // cases.
        boolean isStudent = UserDataUtils.getUserDBData() != null && TextUtils.equals(UserDataUtils.getUserDBData().isCollege, "1");
        if (item != null) {
            switch (item.getType()) {
                case 161:
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "from_att_job");
                    NavigationUtils.openFragment(getContext(), AttentionJobFragment.class.getName(), bundle);
                    break;
                case 1:
                    //实名认证(可编辑不可编辑)
                    boolean canModify = item.isShowBadge();
                    bundle = new Bundle();
                    bundle.putBoolean("can_modify", canModify);
                    if (!canModify) {
                        bundle.putString("real_name", realName);
                        bundle.putString("id_data", idData);
                    }
                    StatisticsAgent.getInstance().trackEvent(getContext(), "mine_info_auth_page", StatisticsParams.withIdentityAuth(getContext(), identityAuth));
                    NavigationUtils.openFragment(getContext(), AuthFragment.class.getName(), bundle);
                    break;
                case 2:
                    //昵称
                    NavigationUtils.openFragment(getContext(), ModifyNicknameFragment.class.getName());
                    break;
                case 3:
                    //头像
                    requestAvatarPicker();
                    break;
                case 4:
                    String gender = item.getTips();
                    bundle = new Bundle();
                    bundle.putString("gender", gender);
                    NavigationUtils.openFragment(getContext(), GenderFragment.class.getName(), bundle);
                    break;
                case 5:
                    bundle = new Bundle();
                    bundle.putString("province_id", provinceId);
                    NavigationUtils.openFragment(getContext(), ProvinceFragment.class.getName(), bundle);
                    break;

                case 6:
                    //公司
                    if (TextUtils.equals(isEditJob, "1")) {
                        NavigationUtils.openFragment(getContext(), CompanyFragment.class.getName());
                    } else {
                        showToast(isStudent ? "您已经是该班学员" : "您已经是该店的员工了");
                    }
                    break;

                case 7:
                    //岗位
                    if (TextUtils.equals(isEditJob, "1")) {
                        bundle = new Bundle();
                        bundle.putString("from", "from_job");
                        NavigationUtils.openFragment(getContext(), AttentionJobFragment.class.getName(), bundle);
                    } else {
                        showToast(isStudent ? "您的学校已为您设置了专业，无法更改" : "您的厂商已为您设置了岗位，无法更改");
                    }
                    break;
                case 8:
                    String education = item.getTips();
                    bundle = new Bundle();
                    bundle.putString("education", education);
                    NavigationUtils.openFragment(getContext(), EducationFragment.class.getName(), bundle);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Runs permissions first. On grant, a gallery dialog opens: position 2 starts the camera and
     * position 1 starts single-image gallery selection. Both force a 1:1 starting crop with a
     * free-style crop frame and report to AvatarCropCallback. Any other position does nothing.
     */
    private void requestAvatarPicker() {
        requestPermissions(permissions, new BaseFragment.PermissionCallback() {
            @Override
            public void onGranted() {
                DialogManager.getInstance().showGalleryDialog(getChildFragmentManager(), true, new OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick(int position) {
                        if (position == 2) {//拍照裁剪
                            PictureSelector.create(getBaseActivity())
                                    .openCamera(PictureMimeType.ofImage())
                                    .imageEngine(ImageLoader.getEngine())
                                    .setPictureCropStyle(cropStyle)//裁剪主题
                                    .isEnableCrop(true)// 是否裁剪
                                    .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                                    .freeStyleCropEnabled(true) //是否开启自由裁剪框视图
                                    .showCropFrame(true)
                                    .forResult(new AvatarCropCallback());

                        } else if (position == 1) {//相册选择裁剪
                            PictureSelector.create(getBaseActivity())
                                    .openGallery(PictureMimeType.ofImage())
                                    .imageEngine(ImageLoader.getEngine())
                                    .selectionMode(1)
                                    .isSingleDirectReturn(true)
                                    .isPreviewImage(false)
                                    .isCamera(false)
                                    .isEnableCrop(true)// 是否裁剪
                                    .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                                    .freeStyleCropEnabled(true) //是否开启自由裁剪框视图
                                    .showCropFrame(true)
                                    .forResult(new AvatarCropCallback());
                        }
                    }
                });


            }

            @Override
            public void onDenied(boolean isRequest) {
                // When isRequest is true, a dialog offers a jump to the app settings on position
                // 1; otherwise only a toast asks for both permissions.
                if (isRequest) {
                    DialogManager.getInstance().showCommonTipDialog(getChildFragmentManager(),
                            false,
                            "存储卡未开启，请前往设置中开启",
                            "取消",
                            "设置", new OnConfirmClickListener() {
                                @Override
                                public void onConfirmClick(int position) {
                                    if (position == 1) {
                                        PermissionSettingsUtils.openAppSettings(getBaseActivity());
                                    }
                                }
                            });
                } else {
                    ToastUtils.showToast(getBaseActivity(), "请授予相机和存储权限");
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HashMap<String, String> data) {
        String action = data.get("action");
        if (!TextUtils.isEmpty(action) && action != null) {
            switch (action) {
                case "action_gender_success":
                case "action_education_success":
                case "action_company":
                case "action_save_job_success":
                case "action_province_success":
                case "action_job_success":
                case "action_nickname_success":
                case "action_auth_success":
                    presenter.loadAvatar();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK is handled. Code 160 reads a list under "result" and uploads its first
        // path; code 161 reads a single path under "result". Both upload without cropping, and
        // other request codes are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 160:
                    //选取照片回调
                    List<String> result = data.getStringArrayListExtra("result");
                    String localPath = result.get(0);
                    if (!TextUtils.isEmpty(localPath)) {
                        //直接上传
                        presenter.uploadAvatar(localPath);
                    }
                    break;
                case 161:
                    //拍照回调
                    String cameraPath = data.getStringExtra("result");
                    if (!TextUtils.isEmpty(cameraPath)) {
                        presenter.uploadAvatar(cameraPath);
                    }
                    break;
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void flowerToEveryQA(FlowerEvent flowerEvent) {
        exitHost();
    }


    private void initCropStyle() {
        // Colours come from resources; the same color_393a3e value fills the first two arguments.
        cropStyle = new PictureCropParameterStyle(
                ContextCompat.getColor(getBaseActivity(), R.color.color_393a3e),
                ContextCompat.getColor(getBaseActivity(), R.color.color_393a3e),
                ContextCompat.getColor(getBaseActivity(), R.color.standardWhite),
                false);
    }
}
