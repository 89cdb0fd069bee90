/*
 * Lets the user type a company name, lists the entries the presenter returns for that text, and
 * saves the typed name. Each text change from the CommonEditText either clears the list or asks
 * the presenter for entries, which come back through showScore. Tapping an entry copies its name
 * into the field. The save text checks the length and passes the name to presenter.addScore.
 * onScoreError hides the keyboard, posts an EventBus map and leaves the host, while onScoreAdded
 * only clears the list.
 */
package net.belrivo.cjr.android.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.HashMap;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.IBaseFragment;
import net.belrivo.cjr.android.mine.adapter.CompanyListAdapter;
import net.belrivo.cjr.android.mine.presenter.CompanyRankPresenter;
import net.belrivo.cjr.android.mine.presenter.MinePresenterContract;
import net.belrivo.cjr.android.response.bean.RankData;
import net.ralmevio.android.utils.KeyboardUtils;
import net.belrivo.cjr.android.views.CommonEditText;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>类描述：公司 <br/>
 */
public class CompanyFragment extends IBaseFragment<MinePresenterContract.ScorePresenter>
        implements OnItemClickListener, MinePresenterContract.ScoreView, CommonEditText.OnTextChangeListener {

    @BindView(R.id.text_title_name)
    TextView mTextTitleName;
    @BindView(R.id.text_title_other)
    TextView mTextTitleOther;
    @BindView(R.id.et_company)
    CommonEditText mEtCompany;
    @BindView(R.id.rv_company_list)
    RecyclerView mRvCompanyList;
    @BindColor(R.color.colorMain)
    int colorMain;
    /**
     * Created in initView, so showScore, onScoreAdded and onTextChange rely on views being set up
     * first; its items are RankData.ListBean entries, which onItemClick casts back.
     */
    private CompanyListAdapter companyAdapter;

    @Override
    protected void loadData() {
    }

    @Override
    protected void initView(View rootView) {
        mTextTitleName.setText("公司");
        mTextTitleOther.setText("保存");
        // Registers this fragment so text changes in the field reach onTextChange, which drives
        // the list.
        mEtCompany.setOnTextChangeListener(this);
        initRecyclerView();
    }

    /**
     * 初始化列表
     */
    private void initRecyclerView() {
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getContext());
        companyAdapter = new CompanyListAdapter(R.layout.item_company_list);
        mRvCompanyList.setLayoutManager(mLinearLayoutManager);
        mRvCompanyList.setAdapter(companyAdapter);
        companyAdapter.setOnItemClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_company;
    }

    @Override
    public void showScore(RankData data) {
        // A response is dropped when the field is empty by the time it arrives, so a late result
        // cannot refill a list that onTextChange already cleared.
        if (!TextUtils.isEmpty(mEtCompany.getContent())) {
            // A null or empty result clears the list with setNewData(null) rather than keeping the
            // previous rows.
            if (data != null && data.list != null && data.list.size() > 0) {
                companyAdapter.setNewData(data.list);
            } else {
                companyAdapter.setNewData(null);
            }
        }
    }

    @Override
    public void onScoreAdded() {
        companyAdapter.setNewData(null);
    }

    @Override
    public void onScoreError() {
        // The keyboard is hidden before exitHost so it does not stay open over the previous
        // screen.
        KeyboardUtils.hideKeyboard(getBaseActivity());
        trackCompanyAction();
        exitHost();
    }

    @Override
    public void setPresenter(MinePresenterContract.ScorePresenter presenter) {
        // The passed presenter is not used; a new CompanyRankPresenter bound to this view is
        // created instead.
        this.presenter = new CompanyRankPresenter(this);
    }

    @OnClick({R.id.img_title_back, R.id.text_title_other})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_title_back:
                KeyboardUtils.hideKeyboard(getBaseActivity());
                exitHost();
                break;
            case R.id.text_title_other:
                saveCompany();
                break;
        }
    }

    /**
     * 保存公司
     */
    private void saveCompany() {
        // An empty field does nothing and shows no message. Length is counted in chars: 4 chars
        // gives the too-short toast, 51 gives the too-long toast, and only 5 through 50 inclusive
        // reach presenter.addScore.
        String company = mEtCompany.getContent();
        if (!TextUtils.isEmpty(company)) {
            if (company.length() > 50) {
                showToast("不要超过50字哦~");
            } else if (company.length() < 5) {
                showToast("不得少于5个字哦~");
            } else {
                presenter.addScore(company);
            }
        }
    }

    @Override
    public void onTextChange(String companyName) {
        // Empty text clears the list locally without a request; any other text, even a single
        // character, asks presenter.loadScore for entries.
        if (TextUtils.isEmpty(companyName)) {
            companyAdapter.setNewData(null);
        } else {
            presenter.loadScore(companyName);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A null item at the tapped position does nothing.
        if (adapter != null && adapter.getItem(position) != null) {
            RankData.ListBean companyBean = (RankData.ListBean) adapter.getItem(position);
            if (companyBean != null) {
                // Only the field text changes here; nothing is saved until the save text is
                // pressed.
                mEtCompany.setText2Edit(companyBean.name);
            }
        }
    }

    private void trackCompanyAction() {
        // Subscribers receive a HashMap whose "action" key is "action_company"; the map carries no
        // company name.
        HashMap<String, String> map = new HashMap<>();
        map.put("action", "action_company");
        EventBus.getDefault().post(map);
    }
}
