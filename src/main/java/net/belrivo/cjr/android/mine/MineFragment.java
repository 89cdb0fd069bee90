/*
 * Builds the Mine tab: a title row with settings, scan and message buttons above a RecyclerView
 * whose header shows the user and whose rows are fixed entries. initView creates the adapter and
 * header, then fills them with the stored user. Each time the tab is resumed while visible, or
 * unhidden, refreshUser asks the presenter for user info and unread counts if the user is logged
 * in. The answers come back through showUser and showUserRedDot, which update the header and find
 * rows by type. userData keeps the last reply for the settings arguments, and medalDialog keeps
 * the medal dialog from opening twice.
 */
package net.belrivo.cjr.android.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zenlenix.utils.GlideUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.IBaseFragment;
import net.belrivo.cjr.android.db.UserDBData;
import net.belrivo.cjr.android.dialog.ClickListener;
import net.belrivo.cjr.android.discover.CustomScanActivity;
import net.belrivo.cjr.android.medal.MedalListFragment;
import net.belrivo.cjr.android.mine.adapter.MineAdapter;
import net.belrivo.cjr.android.mine.adapter.MineItem;
import net.belrivo.cjr.android.mine.dialog.MindMedalDialog;
import net.belrivo.cjr.android.mine.presenter.MinePresenterContract;
import net.belrivo.cjr.android.mine.presenter.UserPresenterImpl;
import net.belrivo.cjr.android.profile.NewProfileFragment;
import net.belrivo.cjr.android.response.bean.BrandItem;
import net.belrivo.cjr.android.response.bean.BrandSelect;
import net.belrivo.cjr.android.response.bean.RedDotData;
import net.belrivo.cjr.android.response.bean.UserInfoData;
import net.belrivo.cjr.android.response.bean.UserInfoItem;
import net.ralmevio.android.utils.DialogManager;
import net.ralmevio.android.utils.LoginUtils;
import net.ralmevio.android.utils.NavigationUtils;
import net.ralmevio.android.utils.ScreenUtils2;
import net.ralmevio.android.utils.SpUtils;
import net.ralmevio.android.utils.StatusBarUtils;
import net.ralmevio.android.utils.StringUtils;
import net.ralmevio.android.utils.UserDataUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的（底部第四个标签）：用户头部、设置/扫一扫/消息入口和功能列表。
 * The views and clicks are bound by MineFragment_ViewBinding. User info and the unread counts are
 * reloaded each time the tab comes into view.
 */
public class MineFragment extends IBaseFragment<MinePresenterContract.UserPresenter>
        implements MinePresenterContract.UserView, OnItemClickListener {

    // 列表条目类型，MineItem.getType()
    private static final int TYPE_COURSE = 165;
    private static final int TYPE_RECORD = 166;
    private static final int TYPE_COLLECT = 167;
    private static final int TYPE_FLOWER = 168;
    /**
     * 学习时长：只显示时长，没有箭头也不可点击（MineAdapter hides the arrow for this type）
     */
    private static final int TYPE_DURATION = 169;
    private static final int TYPE_FOLLOW = 170;
    private static final int TYPE_TOPIC = 171;
    private static final int TYPE_INVITE = 172;
    private static final int TYPE_HELP = 173;

    RecyclerView mRvMine;
    ConstraintLayout mTitleGroup;
    TextView mTvMsgNum;
    ImageView mBtnSetting;
    /**
     * Passed to StatusBarUtils both when the view is created and whenever the tab is shown again.
     */
    int statusBarColor;

    private MineAdapter adapter;
    private ImageView ivAvatar;
    private ImageView ivAvatarFrame;
    private ImageView ivMedal;
    private TextView tvNickname;
    private TextView tvInfo;
    /**
     * The last user info, kept for the settings page arguments.
     */
    private UserInfoData userData;
    /**
     * Set when showUserRedDot opens the medal dialog. While it is non-null no second dialog opens.
     * Hiding or stopping the tab resets it, so a later visit can show one.
     */
    private MindMedalDialog medalDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    /**
     * Nothing to load before the views: onResume and onHiddenChanged request the data.
     */
    @Override
    protected void loadData() {
    }

    /**
     * Runs once the binding has set the title views. adapter is created here, and showUser relies
     * on it being non-null to know the list exists.
     */
    @Override
    protected void initView(View view) {
        // The page draws under the status bar, so the title row keeps the status bar height clear.
        mTitleGroup.setPadding(mTitleGroup.getPaddingLeft(),
                ScreenUtils2.getStatusBarHeight(getBaseActivity()),
                mTitleGroup.getPaddingRight(), mTitleGroup.getPaddingBottom());
        // Needed here as well as in onHiddenChanged, because that callback fires only when the
        // hidden state changes, not on first display.
        applyStatusBar();

        adapter = new MineAdapter(createItems());
        mRvMine.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvMine.setAdapter(adapter);
        // The header sits above the rows but is not part of getData(), so the row lookups by index
        // in setRightTips and setRowDot never see it.
        adapter.addHeaderView(createHeaderView());
        adapter.setOnItemClickListener(this);
        // Must follow addHeaderView: showLocalUser writes into the header views that
        // createHeaderView looks up.
        showLocalUser();
    }

    private View createHeaderView() {
        // Inflated against mRvMine with attachToRoot false, so it gets RecyclerView layout params
        // while the adapter adds it itself.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_mine_header, mRvMine, false);
        ivAvatar = headerView.findViewById(R.id.iv_mine_avatar);
        ivAvatarFrame = headerView.findViewById(R.id.iv_mine_avatar_frame);
        ivMedal = headerView.findViewById(R.id.iv_mine_medal);
        tvNickname = headerView.findViewById(R.id.tv_mine_nickname);
        tvInfo = headerView.findViewById(R.id.tv_mine_info);
        // The whole header is one click target; it opens the profile of the current uid, read at
        // click time.
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 个人主页（自己的主页上有编辑资料入口）
                Bundle bundle = new Bundle();
                bundle.putString("user_id", UserDataUtils.getUid());
                NavigationUtils.openFragment(getBaseActivity(), NewProfileFragment.class.getName(), bundle);
            }
        });
        return headerView;
    }

    /**
     * Rows in three groups; the first row of a group (item type 2) keeps a margin above it and
     * the last one (item type 3) has no divider.
     */
    private List<MineItem> createItems() {
        // List order is display order and differs from the constant order; for example, TYPE_TOPIC
        // closes the first group. Each group must start with item type 2 and showMargin true, and
        // end with item type 3 and showLine false. The last group has no middle row. Right tips
        // start empty and are filled by showUser.
        List<MineItem> items = new ArrayList<>();
        items.add(new MineItem(2, TYPE_COURSE, R.drawable.icon_mine_course, "我的课程", "", true, true));
        items.add(new MineItem(1, TYPE_RECORD, R.drawable.icon_mine_record, "学习记录", "", false, true));
        items.add(new MineItem(1, TYPE_COLLECT, R.mipmap.icon_mine_collect, "我的收藏", "", false, true));
        items.add(new MineItem(3, TYPE_TOPIC, R.drawable.icon_mine_topic, "我的话题", "", false, false));
        items.add(new MineItem(2, TYPE_FLOWER, R.drawable.icon_mine_flower, "我的花圃", "", true, true));
        items.add(new MineItem(1, TYPE_DURATION, R.drawable.icon_mine_duration, "学习时长", "", false, true));
        items.add(new MineItem(3, TYPE_FOLLOW, R.drawable.icon_mine_follow, "关注与粉丝", "", false, false));
        items.add(new MineItem(2, TYPE_INVITE, R.drawable.icon_mine_invite, "邀请有礼", "", true, true));
        items.add(new MineItem(3, TYPE_HELP, R.drawable.icon_mine_help, "帮助与客服", "", false, false));
        return items;
    }

    @Override
    public void onResume() {
        super.onResume();
        // With hide/show tab switching the fragment is resumed even while another tab is showing;
        // this check avoids loading for an invisible tab.
        if (!isHidden()) {
            refreshUser();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Another tab may have changed the status bar, so it is applied again before reloading.
        if (!hidden) {
            applyStatusBar();
            refreshUser();
        } else {
            // Only the reference is dropped; the dialog itself is left as it is.
            medalDialog = null;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Same reset as when hidden, so returning from another screen can show a new medal dialog.
        medalDialog = null;
    }

    private void applyStatusBar() {
        StatusBarUtils.setStatusBarColor(getBaseActivity(), statusBarColor);
        StatusBarUtils.setDarkIcons(getBaseActivity());
    }

    private void refreshUser() {
        // Logged-out users get no requests, so the header keeps its stored or layout values. The
        // two replies arrive separately, in no fixed order.
        if (LoginUtils.isLoggedIn()) {
            presenter.loadUserInfo(UserDataUtils.getUid());
            presenter.loadRedDot();
        }
    }

    /**
     * The stored user fills the header until the server answers.
     */
    private void showLocalUser() {
        UserDBData dbData = UserDataUtils.getUserDBData();
        // No stored user leaves the header with its layout defaults. The frame is loaded only for
        // a non-empty URL.
        if (dbData != null) {
            tvNickname.setText(dbData.nickName);
            GlideUtils.loadCircle(getBaseActivity(), R.mipmap.icon_circle_big_hold, dbData.avatar, ivAvatar);
            // 头像边框
            if (!TextUtils.isEmpty(dbData.mineHeaderImage)) {
                GlideUtils.loadCenterCrop(getBaseActivity(), dbData.mineHeaderImage, ivAvatarFrame);
            }
        }
    }

    @Override
    public void showUser(UserInfoData data) {
        // A reply with no userInfo, or one arriving before initView, is ignored. Without the
        // adapter check, setRightTips would fail on a null adapter.
        if (data == null || data.userInfo == null || adapter == null) {
            return;
        }
        // Saved only after the checks, so createSettingArgs always reads a reply that had
        // userInfo.
        userData = data;
        UserInfoItem info = data.userInfo;
        tvNickname.setText(info.nickName);
        GlideUtils.loadCircle(getBaseActivity(), R.mipmap.icon_circle_big_hold, info.avatar, ivAvatar);
        // 已佩戴勋章
        if (!TextUtils.isEmpty(info.medalWearIcon)) {
            ivMedal.setVisibility(View.VISIBLE);
            GlideUtils.loadCenterCrop(getBaseActivity(), info.medalWearIcon, ivMedal);
        } else {
            // GONE rather than INVISIBLE, so the header closes the gap when no medal is worn.
            ivMedal.setVisibility(View.GONE);
        }
        // Builds "<follow label> <count>    <fans label> <count>", with four spaces between the
        // halves; both counts go through StringUtils.formatWanCount.
        tvInfo.setText(getString(R.string.str_mine_follow) + " " + StringUtils.formatWanCount(info.attNum)
                + "    " + getString(R.string.user_fans_str) + " " + StringUtils.formatWanCount(info.folNum));

        // Rows are found by type, not position, so reordering createItems needs no change here. A
        // score of 15 shows as 15朵. An empty or null score gives an empty tip, which the row
        // hides.
        setRightTips(TYPE_COLLECT, info.colNum);
        setRightTips(TYPE_FLOWER, TextUtils.isEmpty(info.score) ? "" : info.score + "朵");
        setRightTips(TYPE_DURATION, info.learningDuration);
    }

    @Override
    public void showUserRedDot(RedDotData redData) {
        if (redData == null) {
            return;
        }
        // The counts arrive as strings and are parsed before any comparison.
        int sysNum = StringUtils.safeParseInt(redData.system);
        int fansNum = StringUtils.safeParseInt(redData.fans);
        int totalNum = StringUtils.safeParseInt(redData.totalUnreadNum);
        // Only positive counts are written, so a reply of zero leaves the stored values untouched.
        if (sysNum > 0) {
            SpUtils.setUnreadNum(getContext(), String.valueOf(sysNum));
        }
        if (fansNum > 0) {
            SpUtils.setNewFansNum(getBaseActivity(), String.valueOf(fansNum));
        }
        // New fans show a dot on the follow row until the fans tab has been opened.
        setRowDot(TYPE_FOLLOW, StringUtils.safeParseInt(SpUtils.getNewFansNum(getBaseActivity())) > 0);

        // The badge caps its text: 150 shows as 99+ and 7 as 7. Zero hides it, although the text
        // is still set.
        mTvMsgNum.setVisibility(totalNum > 0 ? View.VISIBLE : View.GONE);
        mTvMsgNum.setText(totalNum > 99 ? "99+" : String.valueOf(totalNum));
        // 同步首页底部的未读提示
        HashMap<String, String> map = new HashMap<>();
        // Subscribers pick this map out by its action key. unread_num carries the uncapped total,
        // for example 150 rather than 99+.
        map.put("action", "action_unread_num_msg");
        map.put("unread_num", String.valueOf(totalNum));
        EventBus.getDefault().post(map);

        // Each resume reloads the red dot, so without the null check every visit would stack
        // another medal dialog. A medal without an icon opens none.
        if (redData.medal != null && !TextUtils.isEmpty(redData.medal.getMedalIcon()) && medalDialog == null) {
            medalDialog = DialogManager.getInstance().showMindMedalDialog(getChildFragmentManager(), redData.medal, new ClickListener() {
                @Override
                public void onClick() {
                    // The bundle is final so the anonymous listener can capture it. The medal list
                    // opens only once requireLogin calls afterLogin.
                    final Bundle bundle = new Bundle();
                    bundle.putString("user_id", UserDataUtils.getUid());
                    LoginUtils.requireLogin(getBaseActivity(), new LoginUtils.OnLoginListener() {
                        @Override
                        public void afterLogin() {
                            NavigationUtils.openFragment(getBaseActivity(), MedalListFragment.class.getName(), bundle);
                        }
                    });
                }
            });
        }
    }

    /**
     * Scans getData() for the first row of this type, edits it in place and refreshes that row
     * through setData. Types are unique in createItems, and an unknown type changes nothing.
     */
    private void setRightTips(int type, String tips) {
        for (int i = 0; i < adapter.getData().size(); i++) {
            MineItem item = adapter.getData().get(i);
            if (item.getType() == type) {
                item.setRightTips(tips);
                adapter.setData(i, item);
                return;
            }
        }
    }

    /**
     * Same lookup as setRightTips, for the red dot flag.
     */
    private void setRowDot(int type, boolean show) {
        for (int i = 0; i < adapter.getData().size(); i++) {
            MineItem item = adapter.getData().get(i);
            if (item.getType() == type) {
                item.setShowDot(show);
                adapter.setData(i, item);
                return;
            }
        }
    }

    /**
     * Called by the view binding for the title buttons. The settings arguments are built at click
     * time from the latest reply.
     */
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_mine_setting:
                NavigationUtils.openFragment(getBaseActivity(), SettingFragment.class.getName(), createSettingArgs());
                break;
            case R.id.image_mine_scan:
                NavigationUtils.startActivity(getBaseActivity(), CustomScanActivity.class);
                break;
            case R.id.image_mine_msg:
                NavigationUtils.openFragment(getBaseActivity(), MessagePageFragment.class.getName());
                break;
            default:
                break;
        }
    }

    /**
     * The arguments SettingFragment and SettingPasswordFragment read: email, has_multi_brand,
     * brand_list, phone and has_password.
     */
    private Bundle createSettingArgs() {
        // Contact fields come from the last reply; without one, only the stored email is used.
        // Brand data prefers the reply's brandSelect object and uses the userInfo brand fields
        // only when it is absent. Null list entries are skipped, and isCurrent is written on the
        // cached BrandItem objects themselves: ids A and B with current B give A false and B true.
        // An empty or null list leaves brand_list out.
        Bundle bundle = new Bundle();
        UserInfoItem info = userData != null ? userData.userInfo : null;
        if (info != null) {
            bundle.putString("email", info.email);
            bundle.putString("phone", info.phone);
            bundle.putString("has_password", info.hasPassword);
        } else if (UserDataUtils.getUserDBData() != null) {
            bundle.putString("email", UserDataUtils.getUserDBData().email);
        }
        BrandSelect brandSelect = userData != null ? userData.brandSelect : null;
        if (brandSelect != null) {
            bundle.putString("has_multi_brand", brandSelect.hasMutliBrand);
            if (brandSelect.selectList != null && brandSelect.selectList.size() > 0) {
                ArrayList<BrandItem> brandList = new ArrayList<>();
                String currentBrandId = brandSelect.brand_current != null ? brandSelect.brand_current.brandId : null;
                for (BrandItem brandItem : brandSelect.selectList) {
                    if (brandItem != null) {
                        brandItem.isCurrent = TextUtils.equals(brandItem.brandId, currentBrandId);
                        brandList.add(brandItem);
                    }
                }
                bundle.putParcelableArrayList("brand_list", brandList);
            }
        } else if (info != null) {
            bundle.putString("has_multi_brand", info.hasMultiBrand);
            if (info.brandSelect != null && info.brandSelect.size() > 0) {
                ArrayList<BrandItem> brandList = new ArrayList<>();
                String currentBrandId = info.brandCurrent != null ? info.brandCurrent.brandId : null;
                for (BrandItem brandItem : info.brandSelect) {
                    if (brandItem != null) {
                        brandItem.isCurrent = TextUtils.equals(brandItem.brandId, currentBrandId);
                        brandList.add(brandItem);
                    }
                }
                bundle.putParcelableArrayList("brand_list", brandList);
            }
        }
        return bundle;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // getItem can return null or a non-row object, so anything but a MineItem is ignored.
        // TYPE_DURATION and unknown types fall to default and open nothing. bundle is filled only
        // by the cases that pass arguments.
        Object object = adapter.getItem(position);
        if (!(object instanceof MineItem)) {
            return;
        }
        MineItem item = (MineItem) object;
        Bundle bundle = new Bundle();
        switch (item.getType()) {
            case TYPE_COURSE:
                // CommonListFragment shows courses or topics depending on this LIST_TYPE value.
                bundle.putString(CommonListFragment.LIST_TYPE, "type_list_course");
                NavigationUtils.openFragment(getBaseActivity(), CommonListFragment.class.getName(), bundle);
                break;
            case TYPE_RECORD:
                NavigationUtils.openFragment(getBaseActivity(), StudyRecordFragment.class.getName());
                break;
            case TYPE_COLLECT:
                bundle.putString("collect_type", "collect_type_course");
                NavigationUtils.openFragment(getBaseActivity(), CollectFragment.class.getName(), bundle);
                break;
            case TYPE_TOPIC:
                bundle.putString(CommonListFragment.LIST_TYPE, "type_list_topic");
                NavigationUtils.openFragment(getBaseActivity(), CommonListFragment.class.getName(), bundle);
                break;
            case TYPE_FLOWER:
                NavigationUtils.openFragment(getBaseActivity(), FlowerFragment.class.getName());
                break;
            case TYPE_FOLLOW:
                bundle.putString("user_id", UserDataUtils.getUid());
                NavigationUtils.openFragment(getBaseActivity(), FollowFansPageFragment.class.getName(), bundle);
                break;
            case TYPE_INVITE:
                NavigationUtils.openFragment(getBaseActivity(), InviteFragment.class.getName());
                break;
            case TYPE_HELP:
                NavigationUtils.openFragment(getBaseActivity(), ServiceHelpFragment.class.getName());
                break;
            default:
                break;
        }
    }

    @Override
    public void setPresenter(MinePresenterContract.UserPresenter presenter) {
        this.presenter = new UserPresenterImpl(this);
    }
}
