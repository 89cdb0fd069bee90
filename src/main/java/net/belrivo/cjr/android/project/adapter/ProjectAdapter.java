/*
 * Binds a project detail page as one RecyclerView list with four row kinds: a header with the
 * cover, name and course and learner counts; a section title; an info block with the HTML
 * description, sign-up deadline and status badge; and course cards. The constructor ties each item
 * type code to a layout. convert reads the type from each ProjectItem and hands the holder to the
 * matching bind method. The stored activity is what the HTML description is rendered with, and it
 * stays null until setActivity is called.
 */
package net.belrivo.cjr.android.project.adapter;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlenix.utils.GlideUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.skin.QMUISkinValueBuilder;

import java.util.List;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.project.entity.ProjectItem;
import net.belrivo.cjr.android.response.bean.ProjectData;
import net.ralmevio.android.utils.HtmlUtils;
import net.ralmevio.android.utils.ScreenUtils2;
import net.ralmevio.android.utils.SpanUtils;
import net.ralmevio.android.utils.StringUtils;

public class ProjectAdapter extends BaseMultiItemQuickAdapter<ProjectItem, BaseViewHolder> {

    /**
     * Null until setActivity runs; only convertProjectInfo reads it.
     */
    private Activity activity;

    public ProjectAdapter(List<ProjectItem> data) {
        super(data);
        // convert switches on these same four codes, so a new row kind needs both an entry here
        // and a case there.
        addItemType(209, R.layout.item_project_head);
        addItemType(210, R.layout.item_project_title);
        addItemType(211, R.layout.item_project_info);
        addItemType(212, R.layout.item_project_course);
        // Taps on these two views are reported as child clicks rather than as item clicks.
        addChildClickViewIds(R.id.relative_item_project_course_root, R.id.image_item_project_back);
    }

    @Override
    protected void convert(BaseViewHolder holder, ProjectItem item) {

        // A null holder or item binds nothing, and the recycled view keeps whatever it showed
        // before.
        if (holder == null || item == null) {
            return;
        }


        // All three fields are read for every row, but each case uses only the one its row kind
        // needs; for example, a 210 title row uses only getText.
        ProjectData projectData = item.getProjectData();
        String title = item.getText();
        ProjectData.CourseListBean courseListBean = item.getCourse();


        switch (item.getItemType()) {

            case 209:
                convertProjectHead(holder, projectData);
                break;

            case 210:
                holder.setText(R.id.text_project_item_title, title);
                break;

            case 211:
                convertProjectInfo(holder, projectData);
                break;

            case 212:
                convertCourse(holder, courseListBean);
                break;
            // An unregistered type binds nothing, so the view keeps its previous contents.
            default:
                break;
        }

    }


    /**
     * 头部基本信息
     */
    private void convertProjectHead(BaseViewHolder holder, ProjectData data) {
        ImageView imageBg = holder.getView(R.id.image_item_project_bg);

        GlideUtils.loadIfViewPresent(getContext(),
                R.mipmap.icon_course_holder,
                data.coverImageUrl,
                imageBg);

        holder.setText(R.id.text_item_project_title, data.name);
        // %1$s takes the value's string form, so totalCourse 12 gives "12门课程" (12 courses) and
        // signUpNum 300 gives "300人学习" (300 learners).
        holder.setText(R.id.text_item_project_course_num, String.format("%1$s门课程", data.totalCourse));
        holder.setText(R.id.text_item_project_join_num, String.format("%1$s人学习", data.signUpNum));


    }


    private void convertProjectInfo(BaseViewHolder holder, ProjectData data) {
        TextView htmlTextView = holder.getView(R.id.text_item_project_html);
        TextView statusTextView = holder.getView(R.id.text_item_project_status);

        // Renders projectDesc as HTML through the stored activity, which is null if setActivity
        // was never called.
        HtmlUtils.setHtmlText(activity, htmlTextView, data.projectDesc);
        holder.setText(R.id.text_item_project_apply_end_time, StringUtils.format("报名截止时间:%1$s", data.signup_end_time));

        // Sign-up-open is set first as the default text, so the default case and any unmatched
        // code still show it.
        statusTextView.setText("报名中");

        // A switch on a String compares with equals. Codes other than "0" to "3" fall to default,
        // which changes neither text nor background, so a recycled badge keeps the background of
        // the row it showed before.
        switch (data.projectStatus) {
            case "0":
                statusTextView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.project_status_apply));
                statusTextView.setText("报名中");
                break;
            case "1":
                statusTextView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.project_status_finish));
                statusTextView.setText("截止报名");
                break;
            case "2":
                statusTextView.setText("授课中");

                // This case takes its background from a skin attribute rather than a fixed
                // drawable, so it follows the current QMUI skin. The builder comes from a pool, is
                // returned by release once its value has been applied, and must not be used after
                // that.
                QMUISkinValueBuilder builder = QMUISkinValueBuilder.acquire();
                builder.background(R.attr.app_skin_common_button_corner_2_bg);

                com.qmuiteam.qmui.skin.QMUISkinHelper.setSkinValue(statusTextView, builder);

                builder.release();

                break;
            case "3":
                statusTextView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.project_status_finish));
                statusTextView.setText("已结束");
                break;
            default:


                break;
        }


    }

    private void convertCourse(BaseViewHolder holder, ProjectData.CourseListBean courseListBean) {
        RelativeLayout root = holder.getView(R.id.relative_item_project_course_root);
        ImageView bg = holder.getView(R.id.image_item_project_course_bg);
        TextView status = holder.getView(R.id.text_item_project_course_status);
        TextView teacherName = holder.getView(R.id.text_item_project_course_teacher_name);

        // The cast only holds while root is the view the RecyclerView holds directly, since only
        // that view carries RecyclerView.LayoutParams.
        RecyclerView.LayoutParams layoutParams = ((RecyclerView.LayoutParams) root.getLayoutParams());

        // Parity comes from the layout position across the whole list, with head, title and info
        // rows counted too, so it shifts if rows are added above the courses. For example,
        // position 4 gets 10dp left and 2dp right, and position 5 gets 2dp left and 10dp right.
        if (holder.getLayoutPosition() % 2 == 0) {
            layoutParams.leftMargin = (int) ScreenUtils2.dpToPx(10);
            layoutParams.rightMargin = (int) ScreenUtils2.dpToPx(2);
        } else {
            layoutParams.leftMargin = (int) ScreenUtils2.dpToPx(2);
            layoutParams.rightMargin = (int) ScreenUtils2.dpToPx(10);
        }

        // Setting the params back makes the changed margins take effect in the next layout pass.
        root.setLayoutParams(layoutParams);


        // The holder mipmap is passed along with the course's list image URL, as in the header
        // row.
        GlideUtils.loadIfViewPresent(getContext(),
                R.mipmap.icon_course_top_left_right_corner_holder,
                courseListBean.listImgUrl,
                bg);
        holder.setText(R.id.text_item_project_course_title, courseListBean.courseName);
        holder.setText(R.id.text_item_project_course_join, courseListBean.signUpNum);
        // A type other than "1" or "2" leaves the status text and background as the previous
        // binding set them.
        if ("1".equals(courseListBean.type)) {
            status.setBackground(getContext().getResources().getDrawable(R.drawable.icon_course_off_line));
            status.setText("线上课程");
        } else if ("2".equals(courseListBean.type)) {
            status.setText("线下课程");
            status.setBackground(getContext().getResources().getDrawable(R.drawable.icon_course_online));

        }


        // For example, teacherName "Li" and shortDesc "Math" give "Li·Math". The range passed to
        // SpanUtils then runs from 2 to 7, from just after the name to the end of the text, so the
        // color applies to "·Math".
        String text = courseListBean.teacherName + "·" + courseListBean.shortDesc;
        CharSequence coloredText = SpanUtils.createColoredText(text, getContext().getResources().getColor(R.color.colorGray9B), courseListBean.teacherName.length(), text.length());

        teacherName.setText(coloredText);


    }


    /**
     * Stores the activity that convertProjectInfo passes to HtmlUtils; call it before any info row
     * binds.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
