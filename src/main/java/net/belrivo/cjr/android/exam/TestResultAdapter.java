/*
 * Binds a mixed list of exam-result rows to five layouts chosen by the item type numbers 16 to 20:
 * a header title, a finished-test summary, an exam result summary, a recommendation section title
 * and a recommended course card. The constructor links each type to its layout and registers the
 * clickable child views. The base adapter then calls convert for each row, and convert hands off
 * to bindItem, which picks the bind helper by type. The two summary binders read the current
 * user's avatar from UserDataUtils and use the adapter's context for colours and drawables.
 * Recommended cards set their own side margins from their row position.
 */
package net.belrivo.cjr.android.exam;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlenix.utils.GlideUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.skin.QMUISkinHelper;
import com.qmuiteam.qmui.skin.QMUISkinValueBuilder;

import java.util.List;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.db.UserDBData;
import net.belrivo.cjr.android.response.bean.ExamData;
import net.belrivo.cjr.android.response.bean.RecommendCourseData;
import net.ralmevio.android.utils.ScreenUtils2;
import net.ralmevio.android.utils.SpanUtils;
import net.ralmevio.android.utils.StringUtils;
import net.ralmevio.android.utils.UserDataUtils;

public class TestResultAdapter extends BaseMultiItemQuickAdapter<ExamListItem, BaseViewHolder> {



    /**
     * Each type number registered here must match a case in bindItem, or the row has no layout to
     * inflate. The child click ids are registered once for every row type, and clicks on them go
     * through the base adapter's child-click mechanism.
     */
    public TestResultAdapter(List<ExamListItem> data) {
        super(data);
        addItemType(16,R.layout.item_test_result_title);
        addItemType(17,R.layout.item_test_result_test_content);
        addItemType(18,R.layout.item_test_result_exam_content);
        addItemType(19,R.layout.item_test_result_exam_recommend_title);
        addItemType(20,R.layout.item_test_result_exam_recommend);
        addChildClickViewIds(R.id.text_test_finish_left,R.id.text_test_finish_right,R.id.text_test_finish_record,
                R.id.text_test_exam_left,R.id.text_test_exam_right,R.id.text_exam_result_record,R.id.relative_item_project_course_root);

    }

    /**
     * Called by the base adapter every time a row is bound or rebound, so all view state set below
     * has to be reset explicitly on recycled views.
     */
    @Override
    protected void convert(BaseViewHolder helper, ExamListItem item) {
        bindItem(helper,item);
    }

    /**
     * All four item fields are read before the switch, but each helper receives only the one its
     * type needs. Type 19 is simple enough to bind inline. An unknown type falls through to
     * default and leaves the row's views untouched.
     */
    protected void bindItem(BaseViewHolder holder,ExamListItem item) {
        int itemViewType = item.getItemType();
        String title = item.getTitle();
        String content = item.getSubtitle();
        ExamData examData = item.getExamData();

        RecommendCourseData.ListBean recommentBean = item.getRecommendCourse();
        switch (itemViewType){
            case 16:
                bindTitle(holder,title,content);
                break;
            case 17:
                bindTestFinish(holder,examData);
                break;
            case 18:
                bindExamResult(holder, examData);
                break;
            case 19:
                holder.setText(R.id.text_study_all_title,title);
                break;
            case 20:
                bindRecommend(holder,recommentBean);
                break;
            default:
                break;
        }
    }

    /**
     *  标题
     */
    private void bindTitle(BaseViewHolder holder,String title,String smallTitle){
        // TextUtils.isEmpty treats null and "" the same, so either one hides the title. Setting
        // VISIBLE in the other branch is needed because a recycled row may have been hidden
        // earlier.
        TextView titleTv = (TextView) holder.getView(R.id.tv_test_result_title);
        if(!TextUtils.isEmpty(title)){
            titleTv.setText(title);
            titleTv.setVisibility(View.VISIBLE);
        }else{
            titleTv.setVisibility(View.GONE);
        }
        // The subtitle is set even when the title is hidden, so a row can show only its content
        // line.
        holder.setText(R.id.tv_test_result_content,smallTitle);
    }

    /**
     * 考试内容
     */
    private void bindTestFinish(BaseViewHolder holder, ExamData item) {
        // Expects a non-null ExamData whose accuracy, elapsed time, passed flag, flower info and
        // ranking info are all present, because each of them is dereferenced without a check.
        TextView tipsText = (TextView)holder.getView(R.id.text_test_finish_tips);
        TextView failed = (TextView) holder.getView(R.id.text_test_failed);
        ImageView imageView =(ImageView)holder.getView(R.id.image_test_finish_avatar);
        ImageView topRanking =(ImageView)holder.getView(R.id.image_test_finish_top);
        TextView accuracyText = (TextView) holder.getView(R.id.text_test_accuracy);
        TextView timeText= (TextView) holder.getView(R.id.text_test_time);
        TextView tvLeft= (TextView) holder.getView(R.id.text_test_finish_left);
        TextView tvRight = (TextView) holder.getView(R.id.text_test_finish_right);
        String accuracy = item.getExam_accuracy();
        // The last character is treated as the unit and drawn at size 12. For example, "85%" has
        // length 3, so the span covers [2,3) and only "%" is made smaller.
        SpannableString spannableString = SpanUtils.createSizedText(accuracy,12,accuracy.length()-1,accuracy.length());
        accuracyText.setText(spannableString);
        String time = item.getExam_elapsed_time();
        // The positions of the minute character 分 and the second character 秒 decide which
        // characters get shrunk. For "12分30秒" fIndex is 2 and mIndex is 5, so spans cover [2,3)
        // and the last character at [5,6).
        int fIndex = time.indexOf("分");
        int mIndex = time.indexOf("秒");
        if(fIndex!=-1) {
            if (mIndex != -1) {
                SpannableString timeSpannableString = new SpannableString(time);
                  // The true flag means the size 12 is in dip, not raw pixels.
                  // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing if text is inserted at
                  // its edges.
                  timeSpannableString.setSpan(new AbsoluteSizeSpan(12,true),fIndex,fIndex+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                   timeSpannableString.setSpan(new AbsoluteSizeSpan(12,true),time.length()-1,time.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                  timeText.setText(timeSpannableString);
            } else {
                // Minutes without a trailing second unit, such as "3分", shrink only the 分 at
                // [1,2).
                SpannableString timeSpannableString = new SpannableString(time);
                timeSpannableString.setSpan(new AbsoluteSizeSpan(12,true),fIndex,fIndex+1,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                timeText.setText(timeSpannableString);
            }
        }else{
            // With no 分, the last character is taken as the unit. "45秒" has length 3, so only
            // [2,3) is shrunk.
            timeText.setText(SpanUtils.createSizedText(time,12,time.length()-1,time.length()));
        }
        // Only the exact string "0" counts as failed; every other value, including null-free
        // values like "1", takes the passed branch. The string must be non-null because equals is
        // called on it.
        String isExamined = item.getExam_passed();
        if(isExamined.equals("0")){
            tipsText.setText("别遗憾,再来一次");
            tipsText.setTextColor(getContext().getResources().getColor(R.color.colorRed3B));
            failed.setVisibility(View.VISIBLE);
            // When the flower flag is "0" the text shows the remaining free attempts; any other
            // value shows how many flowers the next attempt costs.
            if(item.getExam_flower().getFlower().equals("0")){
                String freeCount = item.getExam_flower().getFree();
                failed.setText(StringUtils.format("您还有%1$s次机会",freeCount));
            }else{
                String freeCount = item.getExam_flower().getFlower_count();
                failed.setText(StringUtils.format("本次考试需要消耗%1$s朵小花",freeCount));
            }
            imageView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_test_failed));
        }else{
            // The avatar URL stays "" when no user record exists, and it is only loaded for the
            // top three ranks.
            UserDBData userDBData = UserDataUtils.getUserDBData();
            String avatarImage = "";
            if(userDBData!=null){
                avatarImage=userDBData.avatar;
            }
            tipsText.setTextColor(getContext().getResources().getColor(R.color.colorBlack4));
            // Ranks "1", "2" and "3" each show the badge overlay, a specific badge drawable and
            // the circular avatar. Any other rank shows the plain pass icon instead and leaves the
            // badge visibility as it was.
            if(item.getRanking_info().getRanking().equals("1")){
                tipsText.setText("恭喜获得本节考试冠军");
                topRanking.setVisibility(View.VISIBLE);
                GlideUtils.loadCircleNoPlaceholder(getContext(),avatarImage,imageView);
                topRanking.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_champion));
            }else if(item.getRanking_info().getRanking().equals("2")){
                tipsText.setText("恭喜获得本节考试亚军");
                topRanking.setVisibility(View.VISIBLE);
                GlideUtils.loadCircleNoPlaceholder(getContext(),avatarImage,imageView);
                topRanking.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_runner_up));

            }else if(item.getRanking_info().getRanking().equals("3")){
                tipsText.setText("恭喜获得本节考试季军");
                topRanking.setVisibility(View.VISIBLE);
                GlideUtils.loadCircleNoPlaceholder(getContext(),avatarImage,imageView);
                topRanking.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_third_place));

            }else{
                tipsText.setText(" 恭喜通过考核");
                imageView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_test_finish_pass));
            }
        }
        // TextUtils.equals is null-safe, so a missing rule simply hides the right-hand button.
        String examRule = item.examRule;
        if(TextUtils.equals(examRule,"1")){
            //绑定状态 1是 查看解析，2是错题解析
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText("查看解析");
        }else if(TextUtils.equals(examRule,"2")){
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText("错题解析");
        }else{
            tvRight.setVisibility(View.GONE);
        }
        // Failed and passed rows share one left button and only its label changes, so the click
        // handler for text_test_finish_left sees the same view id in both cases.
        tvLeft.setText(item.getExam_passed().equals("0")?"再考一遍":"再次挑战");
    }

    /**
     * 绑定考核结果内容
     */
    private void bindExamResult(BaseViewHolder holder, ExamData item) {
        // Needs ranking_info with non-null correct and speed entries and a non-null passed flag
        // and flower info. The job and area entries may be null or unnamed and get placeholder
        // text in that case.
        TextView tipsText = (TextView)holder.getView(R.id.text_exam_result_content_tips);
        TextView failed = (TextView) holder.getView(R.id.text_exam_result_content_failed);
        ImageView imageView =(ImageView)holder.getView(R.id.image_exam_result_content_avatar);
        ImageView topRanking =(ImageView)holder.getView(R.id.image_exam_result_champion);
        TextView topRankingNum =(TextView)holder.getView(R.id.text_exam_result_content_champion_num);
        TextView numText = (TextView) holder.getView(R.id.text_exam_result_content_num);
        TextView accuracyText= (TextView) holder.getView(R.id.text_exam_result_content_accuracy_num);
        TextView totalTestText= (TextView) holder.getView(R.id.text_exam_result_content_total_test);
        TextView timeTextSpeed= (TextView) holder.getView(R.id.text_exam_result_content_speed);
        TextView timeText= (TextView) holder.getView(R.id.text_exam_result_content_time);
        TextView postNumText= (TextView) holder.getView(R.id.text_exam_result_content_post_num);
        TextView postRankText= (TextView)holder.getView(R.id.text_exam_result_content_post_name);
        TextView localityNumText= (TextView) holder.getView(R.id.text_exam_result_content_locality_num);
        TextView localityRankText= (TextView) holder.getView(R.id.text_exam_result_content_locality);
        TextView tvLeft= (TextView) holder.getView(R.id.text_test_exam_left);
        TextView tvRight = (TextView) holder.getView(R.id.text_test_exam_right);
        TextView postRankText2 =holder.getView(R.id.text_exam_result_content_post_str);
        TextView localityRankText2 =holder.getView(R.id.text_exam_result_content_locality_str);
        // The beyond value is turned into a percentage string and the "%" is shrunk to 13. For
        // example, beyond 72 becomes "72%" with the span at [2,3).
        String accuracy = item.getRanking_info().correct.beyond+"%";
        SpannableString spannableString = SpanUtils.createSizedText(accuracy,13,accuracy.length()-1,accuracy.length());
        accuracyText.setText(spannableString);
        String speed = item.getRanking_info().speed.beyond+"%";
        SpannableString timeSpannableString = SpanUtils.createSizedText(speed,13,speed.length()-1,speed.length());
        timeTextSpeed.setText(timeSpannableString);
        // A missing job entry or an empty job name falls back to a prompt. In that case the number
        // is cleared to "" so a recycled row does not keep showing an earlier percentage.
        if(item.getRanking_info().job!=null&&!TextUtils.isEmpty(item.getRanking_info().job.name)){
            postRankText2.setText("专业度");
            String jobBeyond = item.getRanking_info().job.beyond+"%";
            SpannableString postNumSpannableString = SpanUtils.createSizedText(jobBeyond,13,jobBeyond.length()-1,jobBeyond.length());
            postNumText.setText(postNumSpannableString);
            postRankText.setText(String.format("%1$s岗位", item.getRanking_info().job.name));
        }else{
            postRankText2.setText("岗位待设置");
            postNumText.setText("");
            postRankText.setText("前往个人资料设置");
        }


        // Uses the same fallback rule as the job block: a null area or an empty area name shows a
        // prompt and blanks the number.
        if(item.getRanking_info().area!=null && !TextUtils.isEmpty(item.getRanking_info().area.name)){
            localityRankText2.setText("区域领先");
            String localBeyond = item.getRanking_info().area.beyond+"%";
            SpannableString localNumSpannableString = SpanUtils.createSizedText(localBeyond,13,localBeyond.length()-1,localBeyond.length());
            localityNumText.setText(localNumSpannableString);
            localityRankText.setText(String.format("%1$s地区", item.getRanking_info().area.name));
        }else{
            localityRankText2.setText("地区待设置");
            localityNumText.setText("");
            localityRankText.setText("前往个人资料设置");
        }
        // Unlike the finished-test row, the elapsed time here is shown without any resized units.
        totalTestText.setText(StringUtils.format("总题数%1$s道", item.getQuestion_count()));
        timeText.setText(item.getExam_elapsed_time());
        String isExamined = item.getExam_passed();
        // A failed row shows the score next to the badge area in a fixed red, with 分 shrunk to 15.
        // It hides both the plain score text and the badge image.
        if(isExamined.equals("0")){
            tipsText.setText("别遗憾,再来一次");
            tipsText.setTextColor(getContext().getResources().getColor(R.color.colorRed3B));
            // The check here is on the free count. When no free attempts remain ("0"), the flower
            // cost is shown; otherwise the number of free attempts left is shown.
            if(item.getExam_flower().getFree().equals("0")){
                String flowerCount = item.getExam_flower().getFlower_count();
                failed.setText(String.format("此次考试需要消耗%1$s朵小花",flowerCount));

            }else{
                String freeCount = item.getExam_flower().getFree();
                failed.setText(String.format("您还有%1$s次机会",freeCount));
            }
            imageView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_test_failed));
           String score = item.getExam_score()+"分";
           topRankingNum.setTextColor(ContextCompat.getColor(getContext(),R.color.color_ff4428));
            topRankingNum.setText(SpanUtils.createSizedText(score,15,score.length()-1,score.length()));
            failed.setVisibility(View.VISIBLE);
            numText.setVisibility(View.GONE);
            topRanking.setVisibility(View.GONE);
        }else{
            // The builder is taken from a pool and must be released only after setSkinValue has
            // used it. In passed rows the badge score colour comes from the skin attribute instead
            // of the fixed red used for failures.
            QMUISkinValueBuilder skinValueBuilder = QMUISkinValueBuilder.acquire();
            skinValueBuilder.textColor(R.attr.app_skin_common_text_color);
            QMUISkinHelper.setSkinValue(topRankingNum, skinValueBuilder);
            skinValueBuilder.release();
            UserDBData userDBData = UserDataUtils.getUserDBData();
            String avatarImage = "";
            if(userDBData!=null){
                avatarImage=userDBData.avatar;
            }
            tipsText.setTextColor(getContext().getResources().getColor(R.color.colorBlack4));
            // Rank is read from the correctness entry of ranking_info, not from ranking_info's own
            // ranking as in the finished-test row. Each top-three branch shows the badge and badge
            // score and hides the plain score text.
            if(item.getRanking_info().correct.ranking.equals("1")){
                tipsText.setText("恭喜获得本次考核冠军");
                GlideUtils.loadCircleNoPlaceholder(getContext(),avatarImage,imageView);
                topRanking.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_champion));
                String score = item.getExam_score()+"分";
                topRankingNum.setText(SpanUtils.createSizedText(score,15,score.length()-1,score.length()));
                topRanking.setVisibility(View.VISIBLE);
                topRankingNum.setVisibility(View.VISIBLE);
                numText.setVisibility(View.GONE);
            }else if(item.getRanking_info().correct.ranking.equals("2")){
                tipsText.setText("恭喜获得本次考核亚军");
                GlideUtils.loadCircleNoPlaceholder(getContext(),avatarImage,imageView);
                topRanking.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_runner_up));
                String score = item.getExam_score()+"分";
                topRankingNum.setText(SpanUtils.createSizedText(score,15,score.length()-1,score.length()));
                topRanking.setVisibility(View.VISIBLE);
                topRankingNum.setVisibility(View.VISIBLE);
                numText.setVisibility(View.GONE);
            }else if(item.getRanking_info().correct.ranking.equals("3")){
                tipsText.setText("恭喜获得本次考核季军");
                GlideUtils.loadCircleNoPlaceholder(getContext(),avatarImage,imageView);
                topRanking.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_third_place));
                String score = item.getExam_score()+"分";
                topRankingNum.setText(SpanUtils.createSizedText(score,15,score.length()-1,score.length()));
                topRanking.setVisibility(View.VISIBLE);
                topRankingNum.setVisibility(View.VISIBLE);
                numText.setVisibility(View.GONE);
            }else{
                // Below the top three, the score moves to numText, and the avatar, badge and badge
                // score are all hidden.
                tipsText.setText("恭喜通过考核");
                String score = item.getExam_score()+"分";
                numText.setText(SpanUtils.createSizedText(score,15,score.length()-1,score.length()));
                imageView.setVisibility(View.GONE);
                topRanking.setVisibility(View.GONE);
                topRankingNum.setVisibility(View.GONE);
                numText.setVisibility(View.VISIBLE);
            }
        }
        // Uses the same rule mapping as the finished-test row: "1" shows the full analysis label,
        // "2" shows the wrong-answer analysis label, and anything else hides the button.
        String examRule = item.examRule;
        if(TextUtils.equals(examRule,"1")){
            //绑定状态 1是 查看解析，2是错题解析
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText("查看解析");
        }else if(TextUtils.equals(examRule,"2")){
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText("错题解析");
        }else{
            tvRight.setVisibility(View.GONE);
        }
        tvLeft.setText(item.getExam_passed().equals("0")?"再考一遍":"再次挑战");


    }

    /**
     * 绑定推荐
     */
    private void bindRecommend(BaseViewHolder holder, RecommendCourseData.ListBean item) {
        // The card's outer margins are set on each bind, because they depend on the row position
        // and rows are recycled across positions.
        ImageView icon = (ImageView) holder.getView(R.id.image_exam_result_recommend_introduce);
        TextView title = (TextView) holder.getView(R.id.text_exam_result_recommend_title);
        TextView numText = (TextView) holder.getView(R.id.text_exam_result_recommend_loop_num);
        RelativeLayout relativeLayout = (RelativeLayout)holder.getView(R.id.relative_item_project_course_root);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)relativeLayout.getLayoutParams() ;
        // The layout position counts every row, headers included. Odd positions get a left margin
        // of 8dp and a right margin of 2.5dp, and even positions get the mirror of that; position
        // 3, for example, gets left 8dp and right 2.5dp.
        if(holder.getLayoutPosition()%2!=0){
            layoutParams.leftMargin = (int)ScreenUtils2.dpToPx(8);
            layoutParams.rightMargin = (int)ScreenUtils2.dpToPx(2.5f);
        }else{
            layoutParams.leftMargin = (int)ScreenUtils2.dpToPx(2.5f);
            layoutParams.rightMargin = (int)ScreenUtils2.dpToPx(8);
        }
        // Passing the changed params back through setLayoutParams makes the new margins take
        // effect in the next layout pass.
        relativeLayout.setLayoutParams(layoutParams);
        // The mipmap resource is passed together with the course image URL and the target icon
        // view.
        GlideUtils.loadIfViewPresent(getContext(), R.mipmap.icon_course_top_left_right_corner_holder, item.listImgUrl,icon);
        title.setText(item.courseName);
        numText.setText(String.format("%1$s人在学", item.signUpNum));

        // The certificate mark is shown only when certificateStatus is exactly "2"; null or any
        // other value hides it.
        holder.setVisible(R.id.iv_certificate, TextUtils.equals(item.certificateStatus,"2"));

    }
}
