/*
 * Feeds an exam question screen's list. It shows one header row (question title and a countdown)
 * and option rows in three forms: text, picture, or picture with a caption. Item type codes 16 to
 * 19 pick the layout, and convertItem sends each row to its binder. Once setAnswers supplies the
 * correct option ids, every option row shows a correct or wrong mark from setResultIcon, which
 * also uses the id set by setSelectedOid. Binding the header caches its countdown view, which
 * showResidueTime later updates in place.
 */
package net.belrivo.cjr.android.exam;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenlenix.utils.GlideUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.response.bean.ExamData;
import net.ralmevio.android.utils.CollectionUtils;
import net.ralmevio.android.utils.ScreenUtils2;
import net.ralmevio.android.utils.StringUtils;
import net.ralmevio.android.utils.TimeUtils;

public class TestingAdapter extends BaseMultiItemQuickAdapter<TestingItem, BaseViewHolder> {
    /**
     * Correct option ids. While this is null or empty, option rows hide their result icon.
     */
    private ArrayList<String> answers;
    /**
     * Replaced on every setResultIcon call with the icon pair for that row type.
     */
    private Drawable correctDrawable;
    /**
     * The user's chosen option id, read only when there is a single correct answer.
     */
    private String selectedOid;
    private Drawable wrongDrawable;
    /**
     * Stays null until a header row with non-empty text is bound; until then showResidueTime does
     * nothing.
     */
    private TextView residueTimeView;

    public TestingAdapter(List<TestingItem> list) {
        super(list);
        addItemType(16, R.layout.item_testing_header);
        addItemType(17, R.layout.item_testing_answer_text);
        addItemType(18, R.layout.item_testing_answer_pic);
        addItemType(19, R.layout.item_testing_answer_text_pic);
        // Taps on these child views go to the adapter's child-click listener, not to this class.
        addChildClickViewIds(R.id.tv_question_answer, R.id.iv_answer, R.id.constraint_text_pic_root);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, TestingItem testingItem) {
        convertItem(baseViewHolder, testingItem);
    }

    /**
     * A null item and any type outside 16 to 19 leave the recycled row untouched.
     */
    protected void convertItem(BaseViewHolder baseViewHolder, TestingItem testingItem) {
        if (testingItem != null) {
            int itemType = testingItem.getItemType();
            String text = testingItem.getText();
            ExamData.QuestionInfoBean.OptionBean option = testingItem.getOption();
            switch (itemType) {
                case 16:
                    bindHeader(baseViewHolder, text);
                    return;
                case 17:
                    bindTextAnswer(baseViewHolder, option);
                    return;
                case 18:
                    bindPicAnswer(baseViewHolder, option);
                    return;
                case 19:
                    bindTextPicAnswer(baseViewHolder, option);
                    return;
                default:
                    return;
            }
        }
    }

    private void bindHeader(BaseViewHolder baseViewHolder, String text) {
        // With empty text the countdown view is not cached either.
        if (baseViewHolder == null || TextUtils.isEmpty(text)) {
            return;
        }
        this.residueTimeView = baseViewHolder.getView(R.id.tv_residue_time);
        baseViewHolder.setText(R.id.tv_question_title, text);
    }

    private void bindTextAnswer(BaseViewHolder baseViewHolder, ExamData.QuestionInfoBean.OptionBean optionBean) {
        // Options with empty content return before anything is set, so the row keeps whatever it
        // showed last.
        if (baseViewHolder == null || optionBean == null || TextUtils.isEmpty(optionBean.getContent())) {
            return;
        }
        ImageView imageView = baseViewHolder.getView(R.id.iv_text_result);
        // The icon is hidden first so a recycled row shows it only when answers are known.
        imageView.setVisibility(View.GONE);
        TextView textView = baseViewHolder.getView(R.id.tv_question_answer);
        textView.setText(optionBean.getContent());
        if (optionBean.isChecked) {
            textView.setBackgroundResource(R.drawable.text_result_shape);
        } else {
            textView.setBackgroundResource(R.drawable.white_shape_11);
        }
        if (!CollectionUtils.isEmpty(this.answers)) {
            imageView.setVisibility(View.VISIBLE);
            setResultIcon(optionBean.getOid(), 17, imageView);
        }
    }

    private void bindPicAnswer(BaseViewHolder baseViewHolder, ExamData.QuestionInfoBean.OptionBean optionBean) {
        if (baseViewHolder == null || optionBean == null || TextUtils.isEmpty(optionBean.getContent())) {
            return;
        }
        ImageView imageView = baseViewHolder.getView(R.id.iv_pic_result);
        imageView.setVisibility(View.GONE);
        ImageView answerImageView = baseViewHolder.getView(R.id.iv_answer);
        ViewGroup.LayoutParams layoutParams = answerImageView.getLayoutParams();
        // The picture box is half of the screen width minus 66dp, with a width-to-height ratio of
        // 1.33. Example: a 1080px screen at 3px per dp gives (1080 - 198) / 2 = 441 wide and 441 /
        // 1.33 = 331 high.
        int itemWidth = (int) ((ScreenUtils2.getScreenWidth(getContext()) - ScreenUtils2.dpToPx(66.0f)) / 2.0f);
        double d = itemWidth;
        Double.isNaN(d);
        layoutParams.width = itemWidth;
        layoutParams.height = (int) (d / 1.33d);
        answerImageView.setLayoutParams(layoutParams);
        GlideUtils.loadRoundedWithThumbnail(getContext(), R.mipmap.icon_exam_corner_bg, optionBean.getContent(), 11, answerImageView);
        baseViewHolder.setVisible(R.id.iv_selected, optionBean.isChecked);
        if (CollectionUtils.isEmpty(this.answers)) {
            return;
        }
        imageView.setVisibility(View.VISIBLE);
        setResultIcon(optionBean.getOid(), 18, imageView);
    }

    private void bindTextPicAnswer(BaseViewHolder baseViewHolder, ExamData.QuestionInfoBean.OptionBean optionBean) {
        if (baseViewHolder == null || optionBean == null || TextUtils.isEmpty(optionBean.getContent())) {
            return;
        }
        ImageView imageView = baseViewHolder.getView(R.id.iv_pic_result);
        ImageView answerImageView = baseViewHolder.getView(R.id.iv_answer);
        imageView.setVisibility(View.GONE);
        ViewGroup.LayoutParams layoutParams = answerImageView.getLayoutParams();
        // Same sizing with 106dp taken off, leaving room for the caption. Example: (1080 - 318) /
        // 2 = 381 wide and 381 / 1.33 = 286 high.
        int itemWidth = (int) ((ScreenUtils2.getScreenWidth(getContext()) - ScreenUtils2.dpToPx(106.0f)) / 2.0f);
        double d = itemWidth;
        Double.isNaN(d);
        layoutParams.width = itemWidth;
        layoutParams.height = (int) (d / 1.33d);
        answerImageView.setLayoutParams(layoutParams);
        GlideUtils.loadRoundedWithThumbnail(getContext(), R.mipmap.icon_exam_corner_bg, optionBean.getContent(), 11, answerImageView);
        baseViewHolder.setText(R.id.tv_answer_content, optionBean.desc);
        baseViewHolder.setVisible(R.id.iv_selected, optionBean.isChecked);
        if (CollectionUtils.isEmpty(this.answers)) {
            return;
        }
        imageView.setVisibility(View.VISIBLE);
        // Uses the picture-style icons (type 18), like plain picture rows.
        setResultIcon(optionBean.getOid(), 18, imageView);
    }

    /**
     * Callers call this only after checking that answers is non-empty. A type other than 17 or 18
     * reuses whatever drawables the previous call loaded.
     */
    public void setResultIcon(String oid, int iconType, ImageView imageView) {
        if (iconType == 17) {
            this.correctDrawable = getContext().getResources().getDrawable(R.drawable.icon_correct);
            this.wrongDrawable = getContext().getResources().getDrawable(R.drawable.icon_wrong);
        } else if (iconType == 18) {
            this.correctDrawable = getContext().getResources().getDrawable(R.drawable.icon_image_testing_correct);
            this.wrongDrawable = getContext().getResources().getDrawable(R.drawable.icon_image_testing_error);
        }
        // With several correct answers, the loop marks the row wrong until it finds a match, then
        // marks it correct and stops. The net result is correct exactly when oid is among the
        // answers. Example: with answers [A, C], option C is marked wrong at i=0 and correct at
        // i=1.
        if (this.answers.size() > 1) {
            for (int i = 0; i < this.answers.size(); i++) {
                if (this.answers.get(i).equals(oid)) {
                    imageView.setImageDrawable(this.correctDrawable);
                    return;
                } else {
                    imageView.setImageDrawable(this.wrongDrawable);
                }
            }
        } else if (oid.equals(this.selectedOid)) {
            if (oid.equals(this.answers.get(0))) {
                imageView.setImageDrawable(this.correctDrawable);
            } else {
                imageView.setImageDrawable(this.wrongDrawable);
            }
        } else if (oid.equals(this.answers.get(0))) {
            imageView.setImageDrawable(this.correctDrawable);
        } else {
            imageView.setImageDrawable(null);
        }
    }

    /**
     * The result string is a count of seconds. It is parsed, converted to milliseconds for
     * TimeUtils.formatTime and shown with a leading minus sign.
     */
    public void showResidueTime(String result) {
        TextView textView = this.residueTimeView;
        if (textView == null || TextUtils.isEmpty(result)) {
            return;
        }
        if (this.residueTimeView.getVisibility() != View.VISIBLE) {
            this.residueTimeView.setVisibility(View.VISIBLE);
        }
        int safeParseInt = StringUtils.safeParseInt(result);
        // Under 180 seconds the text turns red. Example: "150" parses to 150, is below 180, so it
        // is red and formatted from 150000 ms.
        if (safeParseInt < 180) {
            this.residueTimeView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorRed3B));
        } else {
            this.residueTimeView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorBlack4));
        }
        this.residueTimeView.setText(String.format("-%1$s", TimeUtils.formatTime(safeParseInt * 1000)));
    }

    public void setAnswers(ArrayList<String> arrayList) {
        this.answers = arrayList;
        // Rebinds every row so the result icons appear, or disappear if the list is empty.
        notifyDataSetChanged();
    }

    /**
     * Empties the stored list in place, which is the same list passed to setAnswers. There is no
     * notify, so icons already shown stay until the next rebind. Requires that setAnswers ran
     * first.
     */
    public void clearAnswers() {
        this.answers.clear();
    }

    /**
     * Does not trigger a rebind. Set it before setAnswers so the rebind that call causes sees the
     * chosen option.
     */
    public void setSelectedOid(String selectedOid) {
        this.selectedOid = selectedOid;
    }
}
