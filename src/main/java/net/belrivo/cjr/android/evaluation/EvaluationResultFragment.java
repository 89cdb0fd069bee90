/*
 * Loads one evaluation report and lets the user share it as an image. The arguments supply the
 * record ids, loadData asks the presenter for the report, and the presenter answers through
 * showResult or onLoginExpired. showResult fills both the RecyclerView rows and the separate share
 * card views from the same data, so the card matches the list. The share icon stays hidden and
 * does nothing until that first answer arrives. After that, share builds a ShareHelper over the
 * card and hands the dialog's four choices to it, and onDestroy releases what the helper still
 * holds.
 */
package net.belrivo.cjr.android.evaluation;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenlenix.utils.GlideUtils;

import java.util.HashMap;
import java.util.List;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.BaseFragment;
import net.belrivo.cjr.android.base.IBaseFragment;
import net.belrivo.cjr.android.dialog.LoadStateListener;
import net.belrivo.cjr.android.evaluation.mvp.EvaluationContract;
import net.belrivo.cjr.android.evaluation.mvp.EvaluationResultPresenterImpl;
import net.belrivo.cjr.android.response.bean.EvaluationResultData;
import net.belrivo.cjr.android.views.NavigationView;
import net.ralmevio.android.utils.DialogManager;
import net.ralmevio.android.utils.ShareHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * 测评报告: the result of one evaluation record ("evaluation_id" = rid, "user_id" = ruid), opened
 * from my reports and after the last answer. The list shows the result and its sketch; the share
 * card (share_view) is drawn into the image that the share icon sends.
 */
public class EvaluationResultFragment extends IBaseFragment<EvaluationContract.EvaluationResultPresenter>
        implements EvaluationContract.EvaluationResultView {

    /**
     * Row types of ResultAdapter: the adapter constructor maps each to its own item layout, and
     * every EvaluationResultItem carries one of them.
     */
    private static final int TYPE_RESULT = 1;
    private static final int TYPE_TEXT = 2;

    @BindView(R.id.image_back)
    ImageView mImageBack;
    @BindView(R.id.text_title)
    TextView mTitle;
    @BindView(R.id.image_share)
    ImageView mBtnShare;
    @BindView(R.id.rv_result_list)
    RecyclerView mRvResultList;
    @BindView(R.id.header)
    NavigationView mHeader;
    @BindView(R.id.share_view)
    ScrollView mShareView;
    @BindView(R.id.tv_sketch)
    TextView mTvSketch;
    @BindView(R.id.tv_evaluation_name)
    TextView mTvEvaluationName;
    @BindView(R.id.iv_share_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.tv_nickname)
    TextView mTvNickname;
    @BindView(R.id.tv_job)
    TextView mTvJob;
    @BindView(R.id.tv_complete_time)
    TextView mTvCompleteTime;
    @BindView(R.id.tv_level)
    TextView mTvLevel;
    @BindView(R.id.tv_evaluation_score)
    TextView mTvEvaluationScore;
    @BindView(R.id.iv_result_animal)
    ImageView mIvResult;
    @BindView(R.id.iv_qr_code)
    ImageView mIvShare;
    @BindColor(R.color.standardWhite)
    int colorWhite;
    @BindColor(R.color.transparent)
    int transparent;

    private String evaluationId;
    private String userId;
    private ResultAdapter adapter;
    /**
     * A new helper is made on each granted share, and the field keeps it so onDestroy can dispose
     * its pending work. It is null until the first share.
     */
    private ShareHelper shareHelper;
    /**
     * The share icon does nothing until the report has arrived.
     */
    private boolean resultLoaded;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_evaluation_result;
    }

    @Override
    protected void initArguments() {
        // Without arguments, or without an evaluation_id, both ids stay null and loadData sends
        // nothing. The page then stays empty with the share icon hidden.
        Bundle bundle = getArguments();
        if (bundle != null) {
            evaluationId = bundle.getString("evaluation_id");
            userId = bundle.getString("user_id");
        }
    }

    @Override
    protected void loadData() {
        if (!TextUtils.isEmpty(evaluationId)) {
            presenter.loadResult(evaluationId, userId);
        }
    }

    @Override
    protected void initView(View view) {
        mTitle.setText("测评报告");
        mBtnShare.setImageResource(R.drawable.icon_exam_share);
        // INVISIBLE keeps the icon's space in the title bar. Only a non-null report in showResult
        // makes it visible.
        mBtnShare.setVisibility(View.INVISIBLE);
        mHeader.setBackgroundColor(transparent);
        adapter = new ResultAdapter(null);
        mRvResultList.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvResultList.setAdapter(adapter);
        // The title bar sits over the top of the list: see-through at the top, white once the
        // list has scrolled.
        mRvResultList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // computeVerticalScrollOffset is 0 only at the very top, so a scroll of even 1
                // pixel turns the bar white. Scrolling back to the top makes it transparent again.
                mHeader.setBackgroundColor(recyclerView.computeVerticalScrollOffset() > 0 ? colorWhite : transparent);
            }
        });
    }

    @Override
    public void setPresenter(EvaluationContract.EvaluationResultPresenter presenter) {
        // The passed presenter is ignored; the fragment always builds its own.
        this.presenter = new EvaluationResultPresenterImpl(this);
    }

    @Override
    public void showResult(EvaluationResultData data) {
        // A null report changes nothing: the share icon stays hidden and resultLoaded stays false.
        if (data == null) {
            return;
        }
        resultLoaded = true;
        mBtnShare.setVisibility(View.VISIBLE);
        // Old rows are cleared first, so a second answer replaces the report instead of appending
        // to it.
        adapter.setNewData(null);
        adapter.addData(new EvaluationResultItem(TYPE_RESULT, data));
        // The sketch is shown a paragraph per row.
        if (!TextUtils.isEmpty(data.sketch)) {
            // Example: "Good.\n\n  Calm. " splits into "Good.", "" and "  Calm. ". The empty piece
            // is skipped, leaving the rows "Good." and "Calm.".
            for (String paragraph : data.sketch.split("\n")) {
                if (!TextUtils.isEmpty(paragraph.trim())) {
                    adapter.addData(new EvaluationResultItem(TYPE_TEXT, paragraph.trim()));
                }
            }
        }
        // 分享卡片
        mTvEvaluationName.setText(data.evaluationName);
        mTvNickname.setText(data.nickName);
        mTvJob.setText(data.jobs);
        mTvCompleteTime.setText(data.completeTime);
        mTvLevel.setText(data.level);
        mTvEvaluationScore.setText(data.score);
        // The card gets the sketch whole, line breaks included, not split into rows as in the
        // list.
        mTvSketch.setText(data.sketch);
        GlideUtils.loadCircleNoPlaceholder(getContext(), data.avatar, mIvAvatar);
        GlideUtils.loadCenterCrop(getContext(), data.qrCode, mIvShare);
    }

    /**
     * The record can't be read any more: my reports drop its row, and this page closes.
     */
    @Override
    public void onLoginExpired() {
        // The HashMap is the event itself; subscribers read its action key to decide what to do.
        HashMap<String, String> map = new HashMap<>();
        map.put("action", "action_back_my_evaluation");
        EventBus.getDefault().post(map);
        exitHost();
    }

    @OnClick({R.id.image_back, R.id.image_share})
    void onViewClicked(View view) {
        // Only these two ids are listed in @OnClick, so no other view reaches this method.
        if (view.getId() == R.id.image_back) {
            exitHost();
        } else if (view.getId() == R.id.image_share) {
            // Taps before a report arrives are dropped; the icon is also still invisible then.
            if (resultLoaded) {
                share();
            }
        }
    }

    /**
     * Storage permission first, then the share panel: WeChat chat, moments, QQ, or save the
     * card to the gallery.
     */
    private void share() {
        // The share panel opens only after the write permission is granted.
        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new BaseFragment.PermissionCallback() {
            @Override
            public void onGranted() {
                // The new helper is bound to the card view mShareView and replaces any earlier one
                // in the field.
                shareHelper = new ShareHelper(getContext(), mShareView);
                // Each of the listener's four callbacks routes to one helper call, so the helper
                // must exist before the dialog is shown, as the line above ensures.
                DialogManager.getInstance().showShareDialog(getFragmentManager(), new LoadStateListener() {
                    @Override
                    public void onStart() {
                        shareHelper.shareImage(true);
                    }

                    @Override
                    public void onLoading() {
                        shareHelper.shareImage(false);
                    }

                    @Override
                    public void onSuccess() {
                        shareHelper.shareOther();
                    }

                    @Override
                    public void onFailure() {
                        shareHelper.saveImage();
                    }
                });
            }

            // On denial nothing is shown, whether or not the user chose not to be asked again.
            @Override
            public void onDenied(boolean isDontAskAgain) {
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // shareHelper is null when no share was ever granted. Disposing ends any work the helper
        // still holds once the fragment is gone.
        if (shareHelper != null && shareHelper.disposable != null) {
            shareHelper.disposable.dispose();
        }
    }

    /**
     * Row 1 is the result (name, score, level, job, time), row 2 a paragraph of the sketch.
     */
    private static class ResultAdapter extends BaseMultiItemQuickAdapter<EvaluationResultItem, BaseViewHolder> {

        /**
         * initView passes null, so the list starts empty. Each addItemType pairs a row type with
         * its layout.
         */
        ResultAdapter(List<EvaluationResultItem> data) {
            super(data);
            addItemType(TYPE_RESULT, R.layout.item_evaluation_result_head);
            addItemType(TYPE_TEXT, R.layout.item_evaluation_result_text);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, EvaluationResultItem item) {
            // Any type other than TYPE_RESULT is bound as a text row.
            if (item.getItemType() == TYPE_RESULT) {
                EvaluationResultData data = item.getResultData();
                if (data == null) {
                    return;
                }
                holder.setText(R.id.tv_result_evaluation_name, data.evaluationName);
                holder.setText(R.id.tv_result_score, data.score);
                holder.setText(R.id.tv_result_level, data.level);
                holder.setText(R.id.tv_result_job, data.jobs);
                holder.setText(R.id.tv_result_complete_time, data.completeTime);
            } else {
                // Text rows show the trimmed paragraph that showResult added.
                holder.setText(R.id.tv_result_text, item.getText());
            }
        }
    }
}
