/*
 * Bonus summary reply: totals and accuracy rate as server strings, plus the withdrawal limits and
 * rule text.
 */
package net.belrivo.cjr.android.response;

import java.io.Serializable;

import net.belrivo.cjr.android.base2.NoticePopContainer;

public class BonusDetailsData extends NoticePopContainer {
    public InfoBean info;

    public static class InfoBean {
        public String total_income;
        public String withdraw_total;
        public String accuracy_rate;
        public WithdrawRuleBean withdraw_rule;

        /**
         * Serializable, unlike its enclosing beans, so the rule can be serialized on its own.
         */
        public static class WithdrawRuleBean implements Serializable{
            public String min_money;
            public String max_money;
            public String rules;
        }
    }
}
