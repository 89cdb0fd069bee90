/*
 * Fits a questionnaire onto QuestionAdapter by reading answer values from getCommonAnswer() and by
 * drawing each question header with its own nested grid of answer options. Each header bind builds
 * a fresh AnswerListAdapter and turns the question's op list into entities. The entity type comes
 * from op_type, so the nested adapter picks text, picture or picture-with-caption rows.
 */
package net.belrivo.cjr.android.discover.adapter;

import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.discover.entity.CommonAnswerEntity;
import net.belrivo.cjr.android.questionAnswer.QuestionAdapter;
import net.belrivo.cjr.android.questionAnswer.QuestionAnswerItem;
import net.belrivo.cjr.android.response.bean.CommonAnswerItem;
import net.belrivo.cjr.android.response.bean.QuestionItemBean;

public class QuestionnaireAdapter extends QuestionAdapter {


    public QuestionnaireAdapter(List<QuestionAnswerItem> data) {
        super(data);
    }


    /**
     * Returns null when there is no common answer; otherwise the title field serves as the answer
     * text.
     */
    @Override
    public String getAnswerContent() {
        return getCommonAnswer() != null ? getCommonAnswer().title : null;
    }

    @Override
    public String getImageUrl() {
        // Reads the same title field as getAnswerContent, here as the image URL, which matches how
        // AnswerListAdapter reads picture answers.
        return getCommonAnswer() != null ? getCommonAnswer().title : null;
    }

    @Override
    public String getPicText() {
        return getCommonAnswer() != null ? getCommonAnswer().desc : null;
    }


    @Override
    public boolean isSelected() {
        // False when there is no common answer, so a missing answer reads as unchecked.
        return getCommonAnswer() != null && getCommonAnswer().isChecked;
    }

    @Override
    public boolean isExamining() {
        // Questionnaire answers never report the examining state.
        return false;
    }

    @Override
    public boolean isLeftAligned() {
        return getCommonAnswer() != null && getCommonAnswer().isLeft;
    }

    @Override
    protected void bindHeader(BaseViewHolder helper, QuestionItemBean item) {
        if (helper == null || item == null) {
            return;
        }
        String title = item.getTitle();
        String opType = item.getOp_type();
        List<CommonAnswerItem> op = item.getOp();
        helper.setText(R.id.tv_question_title, title);

        RecyclerView recyclerView = helper.getView(R.id.rv_answer_list);
        // Four columns match the quarter-screen width that AnswerListAdapter gives picture rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        // A new nested adapter on each bind means a recycled header shows only the current
        // question's options.
        AnswerListAdapter adapter = new AnswerListAdapter(null);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
        // picture answers take one column each, the others fill the whole row
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // A picture-only row takes 1 of the 4 spans, so four fit side by side; text rows
                // and picture-with-caption rows take all 4.
                CommonAnswerEntity entity = adapter.getItem(position);
                if (entity != null && entity.getItemType() == 194) {
                    return 1;
                } else {
                    return 4;
                }
            }
        });
        // op_type "1" gives text rows (193), "2" picture rows (194) and "3" picture-with-caption
        // rows (195). Any other value, or a null or empty list, leaves the grid empty, and null
        // answers are skipped.
        if (op != null && op.size() > 0) {
            if (TextUtils.equals(opType, "1")) {
                for (CommonAnswerItem answer : op) {
                    if (answer != null) adapter.addData(new CommonAnswerEntity(193, answer));
                }
            } else if (TextUtils.equals(opType, "2")) {
                for (CommonAnswerItem answer : op) {
                    if (answer != null) adapter.addData(new CommonAnswerEntity(194, answer));
                }
            } else if (TextUtils.equals(opType, "3")) {
                for (CommonAnswerItem answer : op) {
                    if (answer != null) adapter.addData(new CommonAnswerEntity(195, answer));
                }
            }

        }
    }
}
