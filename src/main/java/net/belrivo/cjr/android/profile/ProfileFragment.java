/*
 * Shows another person's profile, either a teacher or an ordinary user, depending on the user_type
 * argument. A header view inflated in code sits above a two-column course grid and holds the
 * avatar, name, follow button and flower count. The presenter fills the header through showTeacher
 * or showUserInfo, and fills the grid page by page through showCourseList. Follow and unfollow
 * change the shown status before the request is sent, and the error callbacks step it back.
 */
package net.belrivo.cjr.android.profile;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenlenix.utils.GlideUtils;
import com.zenlenix.weight.CustomRefreshLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.List;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.IBaseFragment;
import net.belrivo.cjr.android.base2.PagingParams;
import net.belrivo.cjr.android.course.CourseDetailsFragment;
import net.belrivo.cjr.android.mine.ChatDetailFragment;
import net.belrivo.cjr.android.profile.mvp.ProfileContract;
import net.belrivo.cjr.android.profile.mvp.ProfilePresenterImpl;
import net.belrivo.cjr.android.response.bean.CourseItemBean;
import net.belrivo.cjr.android.response.bean.CourseListData;
import net.belrivo.cjr.android.response.bean.TeacherData;
import net.belrivo.cjr.android.response.bean.UserInfoData;
import net.belrivo.cjr.android.response.bean.UserInfoItem;
import net.belrivo.cjr.android.statistics.StatisticsAgent;
import net.belrivo.cjr.android.statistics.StatisticsParams;
import net.ralmevio.android.utils.AnimationHelper;
import net.ralmevio.android.utils.HtmlUtils;
import net.ralmevio.android.utils.NavigationUtils;
import net.ralmevio.android.utils.StringUtils;

public class ProfileFragment extends IBaseFragment<ProfileContract.ProfilePresenter>
        implements OnItemClickListener, OnLoadMoreListener, ProfileContract.ProfileView {
    /**
     * Header views are looked up by hand in createHeaderView, not bound, so unbind does not clear
     * them.
     */
    Group groupTeacher;
    @BindView(R.id.btn_profile_chat)
    ImageView mBtnChat;
    private ConstraintLayout rootLayout;
    Group groupOtherUser;
    ImageView imgBg;
    ImageView imgAvatar;
    ImageView btnFollow;
    TextView txtTeacherNickname;
    TextView txtTeacherShortDesc;
    TextView txtTeacherDesc;
    TextView txtFlower;
    TextView txtStudyTime;
    TextView txtProvince;
    TextView txtOtherNickname;
    @BindView(R.id.profile_refresh)
    CustomRefreshLayout mProfileRefresh;
    @BindView(R.id.rv_profile)
    RecyclerView mRvProfile;

    /**
     * Stays "1" unless the arguments replace it. Only "0" selects the teacher path, and the same
     * value is sent with every course request.
     */
    private String userType = "1";
    /**
     * attentionStatus holds the follow state as a numeric string. setAttentionStatus writes it,
     * and the follow button and error callbacks read it to work out the next or previous state.
     */
    private String userId, attentionStatus;
    private ProfileAdapter adapter;
    private PagingParams pageState = new PagingParams();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_other_profile;
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void initView(View view) {
        // The adapter and header must exist before any presenter call, because the callbacks write
        // into them.
        initRecyclerView();

        // Without arguments no request is made.
        if (getArguments() != null) {
            userType = getArguments().getString("user_type");
            userId = getArguments().getString("user_id");
            // A missing user_type gives null, which is not "0", so it takes the other-user branch.
            if (TextUtils.equals(userType, "0")) {
                presenter.loadTeacher(userId);
            } else {
                //他人用户进入
                mBtnChat.setVisibility(View.VISIBLE);
                presenter.loadUserInfo(userId);
            }
            // The course list is requested for both kinds of profile, using the current page from
            // pageState.
            presenter.loadCourseList(userType, userId, String.valueOf(pageState.page),
                    String.valueOf(pageState.pageSize));
        }

    }

    private void initRecyclerView() {
        // Two spans give the left and right columns that ProfileAdapter sets margins for.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        adapter = new ProfileAdapter(R.layout.item_profile_course);
        mRvProfile.setLayoutManager(manager);
        mRvProfile.setAdapter(adapter);
        adapter.addHeaderView(createHeaderView());
        adapter.setOnItemClickListener(this);
        // Only load more is hooked up. There is no pull to refresh, so pages are only ever
        // appended.
        mProfileRefresh.setOnLoadMoreListener(this);
    }

    private View createHeaderView() {
        // Inflating against the list's parent gives the header proper layout params, while false
        // leaves attaching it to the adapter.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.item_other_profile_header, (ViewGroup) mRvProfile.getParent(), false);
        rootLayout = headerView.findViewById(R.id.cl_profile_root);
        imgBg = headerView.findViewById(R.id.img_profile_bg);
        imgAvatar = headerView.findViewById(R.id.img_profile_avatar);
        txtFlower = headerView.findViewById(R.id.txt_profile_flower);
        txtTeacherNickname = headerView.findViewById(R.id.txt_profile_teacher_nickname);
        txtTeacherShortDesc = headerView.findViewById(R.id.txt_profile_teacher_short_desc);
        txtTeacherDesc = headerView.findViewById(R.id.txt_teacher_desc);
        groupTeacher = headerView.findViewById(R.id.group_teacher);
        btnFollow = headerView.findViewById(R.id.btn_profile_follow);
        txtProvince = headerView.findViewById(R.id.txt_profile_province);
        txtOtherNickname = headerView.findViewById(R.id.txt_profile_other_nickname);
        txtStudyTime = headerView.findViewById(R.id.txt_profile_study_time);
        groupOtherUser = headerView.findViewById(R.id.group_other_user);

        btnFollow.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "2" and "4" count as followed. A tap on either lowers the value by one, so "4"
                // becomes "3", and sends unfollow. Any other value is raised by one, so "1"
                // becomes "2", and follow is sent. The icon changes before the server answers.
                if (TextUtils.equals(attentionStatus, "2")
                        || TextUtils.equals(attentionStatus, "4")) {
                    //取消关注
                    setAttentionStatus(String.valueOf(StringUtils.safeParseInt(attentionStatus) - 1));
                    presenter.unfollowUser(userId);
                } else {
                    //关注
                    setAttentionStatus(String.valueOf(StringUtils.safeParseInt(attentionStatus) + 1));
                    presenter.followUser(userId);
                }
            }
        });

        txtFlower.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the tap with the teacher's id before the request. The count on screen is
                // raised only in onTeacherFollowed.
                StatisticsAgent.getInstance().trackEvent(getContext(), "flower_give_click",
                        StatisticsParams.teacherPositionParams(getContext(), "", userId, "", ""));
                presenter.followTeacher(userId);
            }
        });

        return headerView;
    }


    @Override
    public void showUserInfo(UserInfoData data) {
        // A null response or a missing userInfo leaves the header as it was.
        if (data != null && data.userInfo != null) {
            UserInfoItem item = data.userInfo;
            //设置头像信息
            GlideUtils.loadCircle(getContext(), R.mipmap.icon_circle_big_hold, item.avatar, imgAvatar);
            //设置背景图
            GlideUtils.loadWithPlaceholder(getContext(), 10, 5, item.avatar, imgBg);
            //显示用户信息
            groupOtherUser.setVisibility(View.VISIBLE);
            // The teacher group is hidden so only the user fields show; showTeacher swaps the two
            // groups.
            groupTeacher.setVisibility(View.GONE);
            //设置名字
            txtOtherNickname.setText(item.nickName);
            //设置省份
            txtProvince.setVisibility(TextUtils.isEmpty(item.province) ? View.GONE : View.VISIBLE);
            txtProvince.setText(item.province);
            //设置学习时间
            txtStudyTime.setText(item.learningDuration);
            //设置是否关注
            setAttentionStatus(item.attentionStatus);
        }
    }

    @Override
    public void showTeacher(TeacherData data) {
        if (data != null) {
            //设置头像信息
            GlideUtils.loadCircle(getContext(), R.mipmap.icon_circle_big_hold, data.avatar, imgAvatar);
            //设置背景图
            GlideUtils.loadWithPlaceholder(getContext(), 10, 5, data.avatar, imgBg);
            //显示老师信息
            groupOtherUser.setVisibility(View.GONE);
            groupTeacher.setVisibility(View.VISIBLE);
            //设置名字
            txtTeacherNickname.setText(data.name);
            //设置简介
            txtTeacherShortDesc.setText(data.shortIntroduce);
            //设置详情
            HtmlUtils.setHtmlText(getBaseActivity(), txtTeacherDesc, data.detailIntroduce);
            //设置鲜花
            txtFlower.setText(data.score);
            //设置鲜花图标
            com.qmuiteam.qmui.skin.QMUISkinValueBuilder skin = com.qmuiteam.qmui.skin.QMUISkinValueBuilder.acquire();
            // The flower icon comes from a skin attribute, so it follows the current skin. The
            // builder is taken from a pool and released only after setSkinValue has read it.
            skin.textCompoundRightSrc(R.attr.app_skin_study_flower_icon);
            com.qmuiteam.qmui.skin.QMUISkinHelper.setSkinValue(txtFlower, skin);
            skin.release();
        }
    }

    @Override
    public void showCourseList(CourseListData data) {
        // Null data, a null list and an empty list all take the else branch.
        if (data != null && data.courseList != null && data.courseList.size() > 0) {
            List<CourseItemBean> courseList = data.courseList;
            for (CourseItemBean bean : courseList) {
                if (bean != null) {
                    // The column comes from the bean's index in this page's list: indexes 0 and 2
                    // go left, 1 and 3 go right. Null beans are skipped but still count toward the
                    // index.
                    bean.isLeft = courseList.indexOf(bean) % 2 == 0;
                    adapter.addData(bean);
                }
            }
            //设置加载更多
            if (courseList.size() < pageState.pageSize) {
                // A short page, for example 6 courses when pageSize is 10, is treated as the last
                // page, so onLoadMore stops asking.
                pageState.noMoreData = true;
                mProfileRefresh.finishLoadMoreWithNoMoreData();
            } else {
                mProfileRefresh.finishLoadMore();
            }
        } else {
            //排除第一页后数据为空
            if (adapter.getItemCount() > 0) {
                // An empty page after rows are shown ends paging. An empty first page changes
                // nothing.
                pageState.noMoreData = true;
                mProfileRefresh.finishLoadMoreWithNoMoreData();

            }
            //第一页即为空
        }
    }

    @Override
    public void showCourseError() {
        // Undoes the page increase from onLoadMore so the same page is requested again. For
        // example, a failed page 3 sets page back to 2, and the next load more asks for 3 again.
        // Page 1 is never lowered.
        if (pageState.page > 1) {
            pageState.page = pageState.page - 1;
        }
        mProfileRefresh.finishLoadMore();
    }

    @Override
    public void onUserFollowed(String msg) {
        showToast(msg);
    }

    @Override
    public void showFollowError() {
        // Reverts the +1 made on tap, so "2" goes back to "1".
        setAttentionStatus(String.valueOf(StringUtils.safeParseInt(attentionStatus) - 1));
    }

    @Override
    public void onUserUnfollowed(String msg) {
        showToast(msg);
    }

    @Override
    public void showUnfollowError() {
        // Reverts the -1 made on tap, so "3" goes back to "4".
        setAttentionStatus(String.valueOf(StringUtils.safeParseInt(attentionStatus) + 1));

    }

    @Override
    public void onTeacherFollowed(String msg) {
        showToast(msg);
        //头部动画，需要做判空处理
        if (txtFlower != null && rootLayout != null) {
            AnimationHelper.showSendFlower(getContext(), txtFlower, rootLayout, "");
        }
        // Unlike follow, the flower count is raised only after success. The shown text is parsed
        // and increased by one, so "12" becomes "13".
        if (txtFlower != null && txtFlower.getText() != null) {
            String str = String.valueOf(StringUtils.safeParseInt(txtFlower.getText().toString()) + 1);
            txtFlower.setText(str);
        }
    }

    @Override
    public void setPresenter(ProfileContract.ProfilePresenter presenter) {
        // Ignores the argument and creates a ProfilePresenterImpl for this view.
        this.presenter = new ProfilePresenterImpl(this);
    }

    private void setAttentionStatus(String status) {
        // Stored before the icon changes, so the next tap and the error callbacks work from the
        // new value.
        attentionStatus = status;
        int mHighLightFlag;
        // Only "2" and "4" have their own icons. Every other value, including "1" and "3", shows
        // the plain follow icon.
        switch (status) {
            case "2":  //已关注
                mHighLightFlag = R.drawable.icon_attentioned;
                break;
            case "4":  //互相关注
                mHighLightFlag = R.drawable.icon_attention_each;
                break;
            default:
                mHighLightFlag = R.drawable.icon_attention;
                break;
        }
        btnFollow.setImageDrawable(ContextCompat.getDrawable(getContext(), mHighLightFlag));
    }

    @OnClick({R.id.btn_profile_back, R.id.btn_profile_chat})
    public void onViewClicked(View view) {
        // Both buttons reach this method through the binding class, and the view id picks the
        // action.
        switch (view.getId()) {
            case R.id.btn_profile_back:
                exitHost();
                break;
            case R.id.btn_profile_chat:
                // The chat screen gets this profile's user id under the same key, user_id, that
                // this fragment was opened with.
                Bundle bundle = new Bundle();
                bundle.putString("user_id", userId);
                NavigationUtils.openFragment(getContext(), ChatDetailFragment.class.getName(), bundle);
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Positions without an item are ignored. A course opens its detail screen by course_id.
        if (adapter.getItem(position) != null) {
            CourseItemBean item = (CourseItemBean) adapter.getItem(position);
            if (item != null) {
                Bundle bundle = new Bundle();
                bundle.putString("course_id", item.courseId);
                NavigationUtils.openFragment(getContext(), CourseDetailsFragment.class.getName(), bundle);
            }
        }
    }

    // load more
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Once noMoreData is set, no request is made. Otherwise the page is raised first, and
        // showCourseError lowers it again on failure.
        if (pageState.noMoreData) {
            mProfileRefresh.finishLoadMoreWithNoMoreData();
        } else {
            pageState.page = pageState.page + 1;
            presenter.loadCourseList(userType, userId, String.valueOf(pageState.page),
                    String.valueOf(pageState.pageSize));
        }
    }
}
