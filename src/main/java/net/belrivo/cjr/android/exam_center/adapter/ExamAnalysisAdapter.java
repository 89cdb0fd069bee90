/*
 * Binds each SingleExamItem of an exam analysis list into its row: a right-or-wrong icon, a nested
 * two-column grid with the question title and its options, the letters of the correct options, and
 * the written analysis. convert hands every row to bindItem. bindItem builds a fresh
 * AnalysisItemAdapter and GridLayoutManager on each bind, fills the adapter, then attaches both to
 * the row's RecyclerView. The span lookup reads the same item type numbers that the option loop
 * assigns.
 */
package net.belrivo.cjr.android.exam_center.adapter;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.questionAnswer.QuestionAdapter;
import net.belrivo.cjr.android.questionAnswer.QuestionAnswerItem;
import net.belrivo.cjr.android.response.bean.CommonAnswerItem;
import net.belrivo.cjr.android.response.bean.SingleExamItem;

/**
 * 描述： 考试解析adapter
 */
public class ExamAnalysisAdapter extends BaseQuickAdapter<SingleExamItem, BaseViewHolder> {
    public ExamAnalysisAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, SingleExamItem item) {
        bindItem(holder, item);
    }

    protected void bindItem(BaseViewHolder helper, SingleExamItem item) {
        // A null item leaves the row's views untouched.
        if(item!=null){
            // Only status "1" counts as correct; any other value, including null, shows the error
            // icon.
            helper.setImageResource(R.id.img_answer_status,TextUtils.equals(item.status,"1")?R.drawable.icon_answer_right:R.drawable.icon_answer_error);
            RecyclerView itemList = helper.getView(R.id.rv_exam_item_list);
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(),2);
            QuestionAdapter adapter = new AnalysisItemAdapter(null);
            // Spans run on a two-span grid, so 2 fills a row and 1 is half a row. Types 1, 2 and 5
            // take the full width, and types 3, 4 and any other type sit two to a row. A null item
            // falls back to full width.
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    QuestionAnswerItem item = (QuestionAnswerItem) adapter.getItem(position);
                    // title, text options and item type 5 take the full row
                    int spanSize  =2;
                    if(item!=null){
                        int type = item.getItemType();
                        if(type!=1
                                && type!=2
                                && type!=5){
                            spanSize = 1;
                        }
                    }
                    return spanSize;
                }
            });
            List<CommonAnswerItem> commonAnswerItems = item.answerList;
            // The title always goes first, so each option's position in the grid is one more than
            // its index in answerList.
            adapter.addData(new QuestionAnswerItem(1,item.questionTitle));
            List<String> answers = new ArrayList<>();
            if(commonAnswerItems!=null && commonAnswerItems.size()>0){
                for(CommonAnswerItem commonAnswerItem : commonAnswerItems){
                    if(commonAnswerItem!=null){
                        // index is the option's place in answerList as reported by indexOf. It
                        // drives both the answer letter and the column side.
                        int index = commonAnswerItems.indexOf(commonAnswerItem);
                        if(TextUtils.equals(commonAnswerItem.answer,"1")){//正确答案
                            // 65 is 'A' in ASCII, so index 0 gives "A" and index 2 gives "C".
                            answers.add(String.valueOf((char) (65+index)));
                        }
                        // Even indices are marked left: A and C are left, B and D are right,
                        // matching the two columns.
                        commonAnswerItem.isLeft = index%2==0;
                        // optionType "1", "2" and "3" map to item types 2, 3 and 4. Any other
                        // optionType adds no row, but its index still counts toward the letters.
                        if(TextUtils.equals(commonAnswerItem.optionType,"1")){
                            adapter.addData(new QuestionAnswerItem(2,commonAnswerItem));
                        }else if(TextUtils.equals(commonAnswerItem.optionType,"2")){
                            adapter.addData(new QuestionAnswerItem(3,commonAnswerItem));
                        }else if(TextUtils.equals(commonAnswerItem.optionType,"3")){
                            adapter.addData(new QuestionAnswerItem(4,commonAnswerItem));
                        }
                    }
                }
            }
            if(answers.size()>0){
                helper.setGone(R.id.tv_correct_answer,false);
                StringBuilder builder = new StringBuilder();
                for (String answer : answers) {
                    builder.append(answer);
                    // Spaces go only between letters, so ["A","C"] yields "正确答案：A C".
                    if(answers.indexOf(answer)<answers.size()-1){
                        builder.append(" ");
                    }
                }
                helper.setText(R.id.tv_correct_answer,"正确答案："+builder.toString());
            }
            // The view is hidden when analysis is null or empty, and shown otherwise.
            helper.setGone(R.id.tv_question_analysis,TextUtils.isEmpty(item.analysis));
            if(!TextUtils.isEmpty(item.analysis)){
                TextView tvAnalysis = helper.getView(R.id.tv_question_analysis);
                String content = "解析："+item.analysis;
                SpannableString analysis = new SpannableString(content);
                // Bolds characters 0 and 1, the two-character label before the colon.
                analysis.setSpan(new StyleSpan(Typeface.BOLD),0,2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                tvAnalysis.setText(analysis);
            }
            // The adapter is attached after it is filled, so the grid's first layout already has
            // the title and every option.
            itemList.setLayoutManager(layoutManager);
            itemList.setAdapter(adapter);
        }
    }
}
