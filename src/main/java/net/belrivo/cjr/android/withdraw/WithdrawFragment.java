/*
 * Runs the withdrawal form. Limits, rule text and balance arrive as fragment arguments, and each
 * edit re-checks the amount and the submit button's state. A confirmed submit goes to the
 * presenter. On success the presenter calls showWithdrawSuccess, which clears the form, asks for
 * fresh bonus details and opens the success page; showBonusDetails then replaces the cached
 * balance and limits. AmountInputFilter limits what can be typed into the amount field.
 */
package net.belrivo.cjr.android.withdraw;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.IBaseFragment;
import net.belrivo.cjr.android.response.BonusDetailsData;
import net.ralmevio.android.utils.DialogManager;
import net.ralmevio.android.utils.NavigationUtils;
import net.ralmevio.android.utils.NetworkUtils;
import net.ralmevio.android.utils.StringUtils;
import net.belrivo.cjr.android.views.CommonEditText;
import net.belrivo.cjr.android.withdraw.presenter.WithdrawRepository;

public class WithdrawFragment extends IBaseFragment<WithdrawContract.WithdrawPresenter>
        implements WithdrawContract.WithdrawView {
    @BindView(R.id.text_title_name)
    TextView mTitle;
    @BindView(R.id.text_title_other)
    TextView mTitleOther;
    @BindView(R.id.et_money)
    CommonEditText mEtMoney;
    @BindView(R.id.tv_can_withdraw_money)
    TextView mTvCanWithdrawMoney;
    @BindView(R.id.et_account)
    CommonEditText mEtAccount;
    @BindView(R.id.et_account_name)
    CommonEditText mEtAccountName;
    @BindView(R.id.btn_withdraw_submit)
    TextView mBtnWithdrawSubmit;
    @BindColor(R.color.colorRed3B)
    int errorColor;
    @BindColor(R.color.colorBlack4)
    int normalColor;
    /**
     * Balance and limits are kept as strings and parsed at each comparison; they come from the
     * arguments and are overwritten by showBonusDetails.
     */
    private String totalBalance;
    private String minMoney;
    private String maxMoney;
    private String withdrawRule;
    /**
     * Latest text of each input, written by the change listeners in initView; each stays null
     * until its field first changes.
     */
    private String inputMoney;
    private String accountNumber;
    private String accountName;
    /**
     * 是否可以提交
     */
    private boolean canSubmit = false;

    @Override
    protected void initView(View rootView) {
        mTitle.setText("提现");
        mTitleOther.setText("提现记录");
        if (getArguments() != null) {
            minMoney = getArguments().getString("withdraw_min_money");
            maxMoney = getArguments().getString("withdraw_max_money");
            withdrawRule = getArguments().getString("withdraw_rule");
            totalBalance = getArguments().getString("withdraw_total");
        }
        //设置余额
        if (StringUtils.safeParseDouble(totalBalance) > 0) {
            mTvCanWithdrawMoney.setText(String.format(getString(R.string.str_withdraw_can_use), totalBalance));
        } else {
            mTvCanWithdrawMoney.setText(String.format(getString(R.string.str_withdraw_can_use),
                    "0"));
        }
        // 设置输入框自定义过滤器
        InputFilter[] filters = {new AmountInputFilter()};
        // The filter sits on the inner EditText, so each edit of the amount text passes through it
        // first.
        mEtMoney.getEditText().setFilters(filters);
        // The amount listener runs updateAmountHint before updateSubmitState so the button sees
        // the fresh canSubmit; the account listeners reuse whatever canSubmit the last amount
        // check left.
        mEtMoney.setOnTextChangeListener(new CommonEditText.OnTextChangeListener() {
            @Override
            public void onTextChange(String text) {
                inputMoney = text;
                updateAmountHint();
                updateSubmitState();
            }
        });
        mEtAccount.setOnTextChangeListener(new CommonEditText.OnTextChangeListener() {
            @Override
            public void onTextChange(String text) {
                accountNumber = text;
                updateSubmitState();
            }
        });
        mEtAccountName.setOnTextChangeListener(new CommonEditText.OnTextChangeListener() {
            @Override
            public void onTextChange(String text) {
                accountName = text;
                updateSubmitState();
            }
        });
    }

    /**
     * Checks run in a fixed order and the first failure wins, setting the error color and message.
     * All comparisons are strict, so an amount equal to the minimum, balance or maximum passes.
     * With min 10, balance 50 and max 30: 40 passes the first two checks and fails the maximum; 60
     * fails the balance check and never reaches the maximum; 20 passes and restores the balance
     * text.
     */
    private void updateAmountHint() {
        double inputAmount = StringUtils.safeParseDouble(inputMoney);
        double balanceAmount = StringUtils.safeParseDouble(totalBalance);
        double minAmount = StringUtils.safeParseDouble(minMoney);
        double maxAmount = StringUtils.safeParseDouble(maxMoney);
        if (inputAmount < minAmount) {
            canSubmit = false;
            mTvCanWithdrawMoney.setTextColor(errorColor);
            mTvCanWithdrawMoney.setText("提现金额大于 10 才可提取");
        } else if (inputAmount > balanceAmount) {
            canSubmit = false;
            mTvCanWithdrawMoney.setTextColor(errorColor);
            mTvCanWithdrawMoney.setText("输入金额超过零钱余额");
        } else if (inputAmount > maxAmount) {
            canSubmit = false;
            mTvCanWithdrawMoney.setTextColor(errorColor);
            mTvCanWithdrawMoney.setText("输入金额超过可提现金额");
        } else {
            canSubmit = true;
            mTvCanWithdrawMoney.setTextColor(normalColor);
            mTvCanWithdrawMoney.setText(String.format(getString(R.string.str_withdraw_can_use),
                    totalBalance));
        }
    }

    /**
     * The button is enabled only when the amount, account and name are all non-empty and the last
     * amount check passed.
     */
    private void updateSubmitState() {
        if (TextUtils.isEmpty(inputMoney) || TextUtils.isEmpty(accountNumber) || TextUtils.isEmpty(accountName) || !canSubmit) {
            mBtnWithdrawSubmit.setEnabled(false);
        } else {
            mBtnWithdrawSubmit.setEnabled(true);
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void setPresenter(WithdrawContract.WithdrawPresenter presenter) {
        // The passed presenter is ignored; the fragment builds its own WithdrawRepository around
        // itself.
        this.presenter = new WithdrawRepository(this);
    }

    @OnClick({R.id.text_title_other, R.id.img_base_title_back, R.id.btn_withdraw_rule,
            R.id.btn_withdraw_all, R.id.btn_withdraw_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.text_title_other:
                NavigationUtils.openFragment(getContext(), WithdrawHistoryFragment.class.getName());
                break;
            case R.id.img_base_title_back:
                exitHost();
                break;
            case R.id.btn_withdraw_rule:
                DialogManager.getInstance().showFullScreenButtonDialog(getFragmentManager(), true,
                        "提现规则", withdrawRule, null);
                break;
            case R.id.btn_withdraw_all:
                mEtMoney.setText2Edit(totalBalance);
                break;
            case R.id.btn_withdraw_submit: {
                // Without a network the toast is shown and no confirmation dialog opens.
                if (!NetworkUtils.isNetworkAvailable(getContext(), false)) {
                    showToast("网络连接失败");
                    return;
                }
                // Values are read from the fields at click time and captured by the dialog
                // callback, so edits made while the dialog is open do not change what is sent.
                String money = mEtMoney.getContent();
                String account = mEtAccount.getContent();
                String accountName = mEtAccountName.getContent();
                String contents = "确认提现到支付宝账户\n" + accountName + StringUtils.maskMiddle(account);
                DialogManager.getInstance().showSimpleTipDialog(getFragmentManager(), contents, "取消", "确定", type -> submitWithdraw(money, accountName, account, type));
                break;
            }
            default:
                break;
        }
    }

    /**
     * Only a type of 1 from the dialog sends the request; any other value does nothing.
     */
    private void submitWithdraw(String money, String accountName, String account, int type) {
        if (type == 1) {
            presenter.submitWithdraw(money, accountName, account);
        }
    }

    @Override
    public void showWithdrawSuccess(String tipsText) {
        // The fields are cleared and the balance reloaded before moving to the success page, so
        // returning here shows an empty form.
        mEtMoney.clearText();
        mEtAccountName.clearText();
        mEtAccount.clearText();
        presenter.loadBonusDetails();
        Bundle bundle = new Bundle();
        bundle.putString("tips_text", tipsText);
        // The tips text travels under the key tips_text, which WithdrawSuccessFragment reads into
        // its result text.
        NavigationUtils.openFragment(getContext(), WithdrawSuccessFragment.class.getName(), bundle);
    }

    @Override
    public void showBonusDetails(BonusDetailsData bonusDetailsData) {
        // Null data or a null info leave everything unchanged, and a null rule keeps the previous
        // limits and rule text. The hint is reset to the normal color and balance, but canSubmit
        // and the button keep their state until the amount changes again.
        if (bonusDetailsData != null && bonusDetailsData.info != null) {
            this.totalBalance = bonusDetailsData.info.withdraw_total;
            BonusDetailsData.InfoBean.WithdrawRuleBean ruleBean = bonusDetailsData.info.withdraw_rule;
            if (ruleBean != null) {
                this.minMoney = ruleBean.min_money;
                this.maxMoney = ruleBean.max_money;
                this.withdrawRule = ruleBean.rules;
            }
            mTvCanWithdrawMoney.setTextColor(normalColor);
            mTvCanWithdrawMoney.setText(String.format(getString(R.string.str_withdraw_can_use)
                    , totalBalance));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_widthdraw;
    }

    /**
     * Returning an empty string drops the typed text. Returning dest.subSequence(dstart, dend)
     * puts back the text being replaced, so the edit has no effect. Returning sourceText accepts
     * the edit.
     */
    private class AmountInputFilter implements InputFilter {
        /**
         * Matches text made only of digits and dots, including the empty string.
         */
        Pattern pattern = Pattern.compile("([0-9]|\\.)*");

        public AmountInputFilter() {
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String sourceText = source.toString();
            String destText = dest.toString();
            // An empty source is a deletion, and returning an empty replacement lets it go
            // through.
            if (TextUtils.isEmpty(sourceText)) {
                return "";
            }
            Matcher matcher = pattern.matcher(source);
            // Once the field holds a dot, only digits are accepted, so no second dot can appear.
            if(destText.contains(".")){
                if(!matcher.matches()){
                    return "";
                }else if(sourceText.contains(".")){
                    return "";
                }
                // 如果存在小数点，限制小数点后两位数字
                if(dend - destText.indexOf(".") > 2){
                    return dest.subSequence(dstart, dend);
                }
            }else {
                // 如果不存在小数点，不允许输入多个0或以0先开头的且长度大于1个字符
                if(!matcher.matches() || sourceText.indexOf('.') != sourceText.lastIndexOf('.')){
                    return "";
                }else if(".".equals(source.toString()) && TextUtils.isEmpty(destText)){
                    return "";
                }else if(!".".equals(source.toString()) && "0".equals(destText)){
                    return "";
                }
            }
            //验证输入金额的大小
            double sumText = Double.parseDouble(destText + sourceText);
            if (sumText > 2147483647) {
                return dest.subSequence(dstart, dend);
            }
            // The typed text replaces the range dstart..dend, which is empty for a plain
            // insertion.
            return sourceText;
        }
    }
}
