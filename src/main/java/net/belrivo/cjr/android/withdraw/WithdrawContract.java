/*
 * Declares the presenter and view interfaces for two screens: submitting a withdrawal and paging
 * through withdrawal history. Each view is handed its presenter through BaseView and asks it to
 * submit or load. Results come back through the view's show methods: showBonusDetails for a bonus
 * reload, and showHistory or showEmptyHistory for a history page.
 */
package net.belrivo.cjr.android.withdraw;

import net.belrivo.cjr.android.base.BasePresenter;
import net.belrivo.cjr.android.base.BaseView;
import net.belrivo.cjr.android.response.BonusDetailsData;
import net.belrivo.cjr.android.response.bean.WithdrawHistoryData;

public class WithdrawContract {

    public interface WithdrawPresenter extends BasePresenter{
        /**
         * 提现提交
         */
        void submitWithdraw(String totalMoney, String alipayName, String alipayCode);

        /**
         * Reloads the bonus balance and withdrawal limits; the result comes back through
         * showBonusDetails.
         */
        void loadBonusDetails();

    }

    public interface WithdrawView extends BaseView<WithdrawPresenter>{
        /**
         * 提现成功加载下个页面
         */
        void showWithdrawSuccess(String mTips);
        /**
         * 刷新页面
         */
        void showBonusDetails(BonusDetailsData bonusData);
    }

    /**
     * Page number and page size are passed as strings.
     */
    public interface HistoryPresenter extends BasePresenter{
        /**
         * 加载history
         */
        void loadHistory(String pageNum, String pageSize);
    }

    public interface HistoryView extends BaseView<HistoryPresenter>{
        /**
         * 展示历史数据
         */
        void showHistory(WithdrawHistoryData historyData);

        /**
         * 展示空数据
         */
        void showEmptyHistory();
    }
}
