/*
 * Builds a class detail page as one list of mixed rows, each ClassDetailItem choosing a layout by
 * its type number: 0 basic info, 1 notice, 2 cycle date, 3 function labels, 4 timetable, 5 sign-up
 * title, 6 sign-up list. bindItem sends each type to its own binder. Type 3 and 6 rows create
 * nested lists whose taps open other screens through NavigationUtils, and type 4 rows build a
 * tabbed pager of schedule fragments. The pager uses the fragmentManager field, so
 * setFragmentManager must be called before timetable rows are bound.
 */
package net.belrivo.cjr.android.project.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlenix.utils.GlideUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.customization.study.ResearchListFragment;
import net.belrivo.cjr.android.library.LibraryListFragment;
import net.belrivo.cjr.android.profile.NewProfileFragment;
import net.belrivo.cjr.android.project.ClassDetailScheduleOfflineFragment;
import net.belrivo.cjr.android.project.ClassDetailScheduleOnlineFragment;
import net.belrivo.cjr.android.project.ClassExamFragment;
import net.belrivo.cjr.android.project.ClassGalleryFragment;
import net.belrivo.cjr.android.project.ClassSignInListFragment;
import net.belrivo.cjr.android.project.entity.ClassDetailItem;
import net.belrivo.cjr.android.response.bean.project.ClassDetailBasicBean;
import net.belrivo.cjr.android.response.bean.project.ClassDetailModel;
import net.belrivo.cjr.android.response.bean.project.ClassSignUpDetailModel;
import net.ralmevio.android.utils.CollectionUtils;
import net.ralmevio.android.utils.DisplayUtils;
import net.ralmevio.android.utils.NavigationUtils;
import net.belrivo.cjr.android.views.SelfAdaptionViewPager;

public class ClassDetailAdapter extends BaseMultiItemQuickAdapter<ClassDetailItem, BaseViewHolder> {
    public ClassDetailAdapter(List<ClassDetailItem> data) {
        super(data);
        // These type numbers must match those passed to ClassDetailItem constructors and the cases
        // in bindItem.
        addItemType(0, R.layout.item_class_detail_basic);
        addItemType(1, R.layout.item_class_detail_notice);
        addItemType(2, R.layout.item_class_detail_cycle);
        addItemType(3, R.layout.item_class_detail_label_list);
        addItemType(4, R.layout.item_class_detail_timetable);
        addItemType(5, R.layout.item_class_detail_sign_up_title);
        addItemType(6, R.layout.item_class_detail_sign_up);
    }


    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, ClassDetailItem item) {
        bindItem(baseViewHolder, item);
    }

    protected void bindItem(@NonNull BaseViewHolder baseViewHolder, ClassDetailItem item) {
        if (item != null) {
            // Type 5 has no case, so its title layout is shown as inflated with nothing bound, and
            // any type without a case is likewise left unbound.
            switch (item.getItemType()) {
                case 0:
                    bindBasicInfo(baseViewHolder, item.getBasicBean());
                    break;
                case 1:
                    baseViewHolder.setText(R.id.tv_class_detail_notice, item.getText());
                    break;
                case 2:
                    baseViewHolder.setText(R.id.tv_class_detail_date, item.getText());
                    break;
                case 3:
                    bindLabels(baseViewHolder, item.getDetailModel());
                    break;
                case 4:
                    bindSchedule(baseViewHolder, item.getDetailModel());
                    break;
                case 6:
                    bindSignUp(baseViewHolder, item.getSignUpModel());
                    break;
            }
        }
    }

    /**
     * Fills the header row from basicBean: it formats the signed count into a string resource,
     * loads the teacher icon as a circle with a placeholder, and styles the status badge.
     */
    private void bindBasicInfo(BaseViewHolder baseViewHolder, ClassDetailBasicBean basicBean) {
        baseViewHolder.setText(R.id.tv_class_detail_title, basicBean.getClassName());
        baseViewHolder.setText(R.id.iv_class_detail_teacher, basicBean.getTeacherName());
        baseViewHolder.setText(R.id.iv_class_detail_teacher_introduce, basicBean.getTeacherIntroduce());
        TextView tvSignUpNum = baseViewHolder.getView(R.id.tv_class_detail_sign_up_num);
        TextView tvStatus = baseViewHolder.getView(R.id.tv_class_detail_status);
        ImageView iconHead = baseViewHolder.getView(R.id.iv_class_detail_head);
        tvSignUpNum.setText(String.format(getContext().getString(R.string.str_project_sign_up_num), basicBean.getSignedNum()));
        GlideUtils.loadCircle(getContext(), R.mipmap.icon_circle_small_hold, basicBean.getTeachrIcon(), iconHead);
        String status = basicBean.getClassStatus();
        // A null status becomes "" because a switch on a null String throws. "" matches no case,
        // so the badge keeps whatever text and background it had. For example "1" gives the second
        // shape and 进行中.
        switch (status == null ? "" : status) {
            case "0":
                tvStatus.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.shape_class_status_1));
                tvStatus.setText("报名中");
                break;
            case "1":
                tvStatus.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.shape_class_status_2));
                tvStatus.setText("进行中");
                break;
            case "2":
                tvStatus.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.shape_class_status_3));
                tvStatus.setText("已结束");
                break;
        }
    }

    /**
     * Set by the host through setFragmentManager and handed to each timetable pager adapter.
     */
    private FragmentManager fragmentManager;

    /**
     * Shows either a no-course hint or a tab bar with a pager that holds one fragment per schedule
     * entry. It sets the bottom margin of the data block to 20dp when there is nothing to show and
     * 10dp otherwise.
     */
    private void bindSchedule(BaseViewHolder baseViewHolder, ClassDetailModel detailModel) {
        TextView noCourse = baseViewHolder.getView(R.id.tv_no_course);
        TabLayout timetableTab = baseViewHolder.getView(R.id.tab_timetable);
        SelfAdaptionViewPager timetableViewPager = baseViewHolder.getView(R.id.vp_timetable);
        ConstraintLayout clData = baseViewHolder.getView(R.id.cl_timetable_data);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) clData.getLayoutParams();
        if (CollectionUtils.isEmpty(detailModel.getSchedule())) {
            noCourse.setVisibility(View.VISIBLE);
            timetableTab.setVisibility(View.GONE);
            timetableViewPager.setVisibility(View.GONE);
            layoutParams.setMargins(0,0,0, DisplayUtils.DensityHelper.dpToPx(getContext(),20f));
            clData.setLayoutParams(layoutParams);
        } else {
            layoutParams.setMargins(0,0,0, DisplayUtils.DensityHelper.dpToPx(getContext(),10f));
            clData.setLayoutParams(layoutParams);
            timetableTab.setVisibility(View.VISIBLE);
            timetableViewPager.setVisibility(View.VISIBLE);
            noCourse.setVisibility(View.GONE);
            List<String> titles = new ArrayList<>();
            ArrayList<Fragment> fragmentList = new ArrayList<>();
            List<ClassDetailModel.ScheduleBean> scheduleBeans = detailModel.getSchedule();

            //标签页
            for (int i = 0; i < scheduleBeans.size(); i++) {
                titles.add(scheduleBeans.get(i).getName());
                if (scheduleBeans.get(i).getType().equals("1")) {
                    fragmentList.add(ClassDetailScheduleOnlineFragment.newInstance(scheduleBeans.get(i).getList()));
                } else {
                    fragmentList.add(ClassDetailScheduleOfflineFragment.newInstance(scheduleBeans.get(i).getList()));
                }
            }
            if (titles.size() == 0) {
                noCourse.setVisibility(View.VISIBLE);
                timetableTab.setVisibility(View.GONE);
                timetableViewPager.setVisibility(View.GONE);
            } else {
                timetableTab.setVisibility(View.VISIBLE);
                timetableViewPager.setVisibility(View.VISIBLE);
                noCourse.setVisibility(View.GONE);
            }
            String[] ss = titles.toArray(new String[0]);
            // A new pager adapter is created each time this row binds, built from this bind's
            // fragments and titles.
            timetableViewPager.setAdapter(new ProjectSignUpClassVPAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragmentList, ss));
            //设置一次缓存3个
            timetableViewPager.setOffscreenPageLimit(1);
            // Linking the tabs to the pager creates one tab per page title. The schedule list is
            // non-empty in this branch, so tab 0 exists for the select call below.
            timetableTab.setupWithViewPager(timetableViewPager);
            Objects.requireNonNull(timetableTab.getTabAt(0)).select();
            for (int i = 0; i < timetableTab.getTabCount(); i++) {
                //设置tab间距
                View tab = ((ViewGroup) timetableTab.getChildAt(0)).getChildAt(i);
                ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) tab.getLayoutParams();
                p.setMargins(0, 0, DisplayUtils.DensityHelper.dpToPx(getContext(), 5), 0);
                tab.requestLayout();
            }
        }
    }

    /**
     * Builds a vertical list of sign-up entries from the model's list, with a new layout manager
     * and adapter on each bind. Child clicks inside it go to onSignUpItemChildClick.
     */
    private void bindSignUp(BaseViewHolder baseViewHolder, ClassSignUpDetailModel detailModel) {
        RecyclerView ryList = baseViewHolder.getView(R.id.ry_sign_up_detail);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        ryList.setLayoutManager(linearLayoutManager);
        ClassDetailSignAdapter classDetailSignAdapter = new ClassDetailSignAdapter(R.layout.item_sign_up_detail,detailModel.getList());
        classDetailSignAdapter.setOnItemChildClickListener((adapter, view, position) -> onSignUpItemChildClick(adapter,view,position));
        ryList.setAdapter(classDetailSignAdapter);
    }


    /**
     * 点击报名列表中子view时的相关操作
     */
    private void onSignUpItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Looks the entry up by position in the nested adapter's data, not in this adapter's rows.
        ClassSignUpDetailModel.ListBean listBean = (ClassSignUpDetailModel.ListBean) ((ClassDetailSignAdapter) adapter).getData().get(position);
        // Only the avatar reacts: it opens the profile screen for that entry's uid, with user_type
        // fixed to "1".
        if (view.getId() == R.id.iv_head) {
            //头像点击
            Bundle bundle = new Bundle();
            bundle.putString("user_id", listBean.getUid());
            bundle.putString("user_type", "1");
            NavigationUtils.openFragment(getContext(), NewProfileFragment.class.getName(), bundle);
        }
    }

    /**
     * Lays out the class function labels in a 5-column grid. The project and class ids are read
     * now and captured by the click lambda, so a tap uses the ids from the model this row was
     * bound with.
     */
    private void bindLabels(BaseViewHolder baseViewHolder, ClassDetailModel detailModel) {
        if (detailModel == null) {
            return;
        }
        String projectId = detailModel.getProjectId();
        String classId = detailModel.getClassId();
        RecyclerView recyclerView = baseViewHolder.getView(R.id.ry_label);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 5);
        recyclerView.setLayoutManager(gridLayoutManager);
        ClassDetailLabelAdapter classDetailLabelAdapter = new ClassDetailLabelAdapter(detailModel.getLabel());
        recyclerView.setAdapter(classDetailLabelAdapter);
        classDetailLabelAdapter.setOnItemClickListener((adapter, view, position) -> onLabelClick(classDetailLabelAdapter, projectId, classId, adapter, view, position));
    }

    /**
     * Clears the tapped label's unread count, then opens the screen for its type, passing the
     * project and class ids under the bundle keys each screen reads.
     */
    private void onLabelClick(ClassDetailLabelAdapter classDetailLabelAdapter, String projectId, String classId, BaseQuickAdapter adapter, View view, int position) {
        ClassDetailModel.LabelBean item = (ClassDetailModel.LabelBean) adapter.getItem(position);
        //小红点置零
        if (!TextUtils.isEmpty(item.getUnreadNum())) {
            item.setUnreadNum("0");
        }
        classDetailLabelAdapter.notifyDataSetChanged();
        if (item == null || TextUtils.isEmpty(projectId) || TextUtils.isEmpty(classId)) {
            return;
        }
        Bundle bundle = new Bundle();
        //考试
        if (TextUtils.equals(item.getType(), "1")) {
            bundle.putString("exam_type", "is_class_exam");
            bundle.putString("class_id", classId);
            NavigationUtils.openFragment(getContext(), ClassExamFragment.class , bundle);
            //学习研究
        } else if (TextUtils.equals(item.getType(), "2")) {
            bundle.putString("project_id", projectId);
            bundle.putString("class_id", classId);
            NavigationUtils.openFragment(getContext(), ResearchListFragment.class, bundle);
            //班级圈
        } else if (TextUtils.equals(item.getType(), "3")) {
            bundle.putString("project_id", projectId);
            bundle.putString("class_id", classId);
            NavigationUtils.openFragment(getContext(), ClassGalleryFragment.class, bundle);
            //学习资料
        } else if (TextUtils.equals(item.getType(), "4")) {
            // The library screen takes the project id as primary_id and the class id as
            // sec_kind_id, with lib_type set to the project library.
            bundle.putString("kind_name", "学习资料");
            bundle.putString("primary_id", projectId);
            bundle.putString("sec_kind_id", classId);
            bundle.putString("lib_type", "lib_type_project");
            NavigationUtils.openFragment(getContext(), LibraryListFragment.class, bundle);
            //签到
        } else if (TextUtils.equals(item.getType(), "5")) {
            bundle.putString("project_id", projectId);
            bundle.putString("class_id", classId);
            NavigationUtils.openFragment(getContext(), ClassSignInListFragment.class, bundle);
        }
    }

    /**
     * Must be called before timetable rows bind, because bindSchedule passes this manager to every
     * pager adapter it creates.
     */
    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }
}
