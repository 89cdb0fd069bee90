/*
 * Declares the two sides of the plan list screen: a presenter that is asked for one page of plans,
 * and a view that receives the loaded page.
 */
package net.belrivo.cjr.android.plan;

import net.belrivo.cjr.android.base.BasePresenter;
import net.belrivo.cjr.android.base.BaseView;
import net.belrivo.cjr.android.response.bean.plan.PlanData;

public class PlanContract {
    public interface PlanContractView extends BaseView<PlanContractPresenter> {
        void showPlanList(PlanData data);
    }

    public interface PlanContractPresenter extends BasePresenter {
        void loadPlans(String page, String pageSize);
    }
}
