/*
 * Shows one discussion topic, which the presenter loads from four ids passed in the fragment
 * arguments, and lets the user post a comment on it. When showTalk gets isFirst "1", the input
 * form appears. Otherwise, and also when the view-result button is tapped after a successful post,
 * the stored TalkData goes to a one-row adapter that shows its topic title and content. The
 * talkData field is shared state: showTalk and showPostSuccess overwrite it, and showTalkList
 * reads it. Errors change the title and show an error panel whose button reopens the scanner.
 */
package net.belrivo.cjr.android.discover;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.IBaseFragment;
import net.belrivo.cjr.android.discover.bonus.DiscoverContract;
import net.belrivo.cjr.android.discover.bonus.TalkPresenterImpl;
import net.belrivo.cjr.android.response.bean.TalkData;
import net.ralmevio.android.utils.TextLimitWatcher;
import com.zenlenix.utils.ToastUtils;

public class DiscoverTalkFragment extends IBaseFragment<DiscoverContract.TalkPresenter>
        implements DiscoverContract.TalkView {

    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.constraint_layout_discover_talk_input)
    ConstraintLayout mConstraintInput;
    @BindView(R.id.lin_discover_talk_result)
    ConstraintLayout mLinearResult;
    @BindView(R.id.recycler_discover_talk)
    RecyclerView mRecyclerView;
    @BindView(R.id.text_discover_talk_title)
    TextView title;
    @BindView(R.id.edit_discover_talk_input)
    EditText editText;
    @BindView(R.id.text_discover_talk_input_num)
    TextView textNum;
    @BindView(R.id.text_discover_talk_input_comment)
    TextView textCommit;
    @BindColor(R.color.colorBlack4)
    int colorBlack;
    @BindColor(R.color.colorRed2B)
    int colorRed;
    @BindView(R.id.lin_qr_error)
    ConstraintLayout mQrError;
    @BindView(R.id.text_qr_coed_error_tips)
    TextView mTextErrorView;
    /**
     * Ids read from the arguments. loadData and submitComment call the presenter only when all
     * four are non-empty.
     */
    private String projectId;
    private String classId;
    private String courseId;
    private String topicId;
    private DiscoverTalkAdapter adapter;
    /**
     * Latest data from the presenter, read by showTalkList. It stays null until showTalk or
     * showPostSuccess sets it.
     */
    private TalkData talkData;

    @Override
    public void setPresenter(DiscoverContract.TalkPresenter presenter) {
        this.presenter = new TalkPresenterImpl(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_discover_talk;
    }

    @Override
    protected void initArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            projectId = bundle.getString("project_id");
            classId = bundle.getString("class_id");
            courseId = bundle.getString("course_id");
            topicId = bundle.getString("topic_id");
        }
    }

    @Override
    protected void loadData() {
        // A missing or empty id skips the request without any message, so the views stay as
        // initialised.
        if (!TextUtils.isEmpty(projectId) && !TextUtils.isEmpty(classId)
                && !TextUtils.isEmpty(courseId) && !TextUtils.isEmpty(topicId)) {
            presenter.loadTopic(projectId, classId, courseId, topicId);
        }
    }

    @Override
    protected void initView(View view) {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        linearLayoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setFocusableInTouchMode(true);
        mRecyclerView.requestFocus();
        mRecyclerView.setItemAnimator(null);
        adapter = new DiscoverTalkAdapter();
        mRecyclerView.setAdapter(adapter);

        // Each reported length goes to updateInputCount, so the counter follows typing.
        editText.addTextChangedListener(new TextLimitWatcher(getContext(), editText, -1, -1,
                length -> updateInputCount(length)));
    }

    /**
     * Formats the length into the counter string and turns it red once it passes 200, the same
     * limit submitComment enforces. For example, 200 stays black and 201 turns red.
     */
    private void updateInputCount(int length) {
        String countText = String.format(getString(R.string.str_setting_input_count), String.valueOf(length));
        textNum.setText(countText);
        if (length > 200) {
            textNum.setTextColor(colorRed);
        } else {
            textNum.setTextColor(colorBlack);
        }
    }

    @Override
    public void showTalk(TalkData talkData) {
        if (talkData != null) {
            this.talkData = talkData;
            // An isFirst of "1" opens the input form. Any other value goes straight to the one-row
            // list built from this data.
            String isFirst = talkData.isFirst;
            if (isFirst.equals("1")) {
                showTopicInput(talkData);
            } else {
                showTalkList();
            }
        }
    }

    @Override
    public void showError(String message) {
        // The error state only reveals the error panel and sets its text; other panels keep their
        // current visibility.
        mTextTitle.setText("扫描结果");
        mQrError.setVisibility(View.VISIBLE);
        mTextErrorView.setText(message);
    }

    private void showTopicInput(TalkData talkData) {
        mTextTitle.setText("讨论");
        mConstraintInput.setVisibility(View.VISIBLE);
        title.setText(talkData.topic_title);
        // The multi-line text class plus the next two calls let a long comment wrap onto new lines
        // instead of scrolling sideways.
        editText.setInputType(
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        editText.setSingleLine(false);
        editText.setHorizontallyScrolling(false);
    }

    @Override
    public void showPostSuccess(TalkData talkData) {
        mTextTitle.setText("发言");
        // Swaps the input form for the result panel. The returned data is kept so the view-result
        // button shows it.
        mConstraintInput.setVisibility(View.GONE);
        mLinearResult.setVisibility(View.VISIBLE);
        this.talkData = talkData;
    }

    @OnClick({R.id.text_discover_talk_input_comment,
            R.id.text_item_back,
            R.id.text_discover_submit_look,
            R.id.text_qr_code_error_again_scan,
    })
    void onClick(View view) {
        // These ids match the @OnClick list, and the binding class routes all four views here.
        switch (view.getId()) {
            case R.id.text_discover_talk_input_comment:
                submitComment();
                break;
            case R.id.text_item_back:
                exitHost();
                break;
            case R.id.text_discover_submit_look:
                showTalkList();
                break;
            case R.id.text_qr_code_error_again_scan:
                //传递activityResult
                Intent scan = new Intent(getContext(), CustomScanActivity.class);
                // The scanner is started with request code 1 before exitHost runs, so the launch
                // is requested while this fragment is still attached.
                startActivityForResult(scan, 1);
                exitHost();
                break;
            default:
                break;
        }
    }

    @SuppressWarnings("ConstantConditions")
    private void submitComment() {
        // Length is counted in chars. Over 200 or under 5 shows a toast and posts nothing, so a
        // 4-char comment is rejected and 5 to 200 chars pass.
        String comment = editText.getText().toString();
        if (comment.length() > 200) {
            ToastUtils.showToast(getContext(), "不要超过200字哦~");
            return;
        }
        if (comment.length() < 5) {
            ToastUtils.showToast(getContext(), "不得少于5个字哦~");
            return;
        }
        //report
        if (!TextUtils.isEmpty(projectId) && !TextUtils.isEmpty(classId)
                && !TextUtils.isEmpty(courseId) && !TextUtils.isEmpty(topicId)) {
            // Posting also needs all four ids. If any is empty, the tap does nothing and shows no
            // toast.
            presenter.postContent(projectId, classId, courseId, topicId, comment);
        }

    }

    /**
     * 展示发言内容
     */
    private void showTalkList() {
        // Hides both the input form and the result panel so only the list shows, then hands the
        // current talkData to the adapter.
        mTextTitle.setText("发言");
        mConstraintInput.setVisibility(View.GONE);
        mLinearResult.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        adapter.setTalkData(talkData);
    }

    /**
     * A one-row adapter: whatever TalkData it holds is drawn as a single item of topic title and
     * content.
     */
    class DiscoverTalkAdapter extends RecyclerView.Adapter {

        /**
         * Set by showTalkList before the list becomes visible, and read by bindData for the single
         * row.
         */
        private TalkData talkData;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new DiscoverTalkViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_discover_talk, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            DiscoverTalkViewHolder viewHolder = (DiscoverTalkViewHolder) holder;
            viewHolder.bindData();
        }

        public void setTalkData(TalkData talkData) {
            this.talkData = talkData;
        }

        @Override
        public int getItemCount() {
            // Always one row, even before setTalkData has run.
            return 1;
        }

        class DiscoverTalkViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.text_item_discover_talk_title)
            TextView mTextTitle;
            @BindView(R.id.text_item_discover_talk_content)
            TextView mTextContent;

            public DiscoverTalkViewHolder(@NonNull View itemView) {
                super(itemView);
                // Fills mTextTitle and mTextContent from the inflated item_discover_talk view.
                ButterKnife.bind(this, itemView);
            }

            void bindData() {
                // Reads the enclosing adapter's talkData at bind time, so the row shows whatever
                // was set last.
                mTextTitle.setText(talkData.topic_title);
                mTextContent.setText(talkData.content);
            }
        }
    }
}
