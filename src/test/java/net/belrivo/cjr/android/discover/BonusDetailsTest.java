/*
 * Tests BonusDetailsFragment in FragmentHolderActivity with replies for info, incomeList and
 * answerAuditList. The first test checks the money fields, the first income page and the withdraw
 * hand-off. The second makes info fail and checks that the withdraw tap then starts nothing and
 * leaves the page open.
 */
package net.belrivo.cjr.android.discover;

import net.belrivo.cjr.android.Tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.FragmentHolderActivity;
import net.belrivo.cjr.android.project.AreaScreens;
import net.belrivo.cjr.android.withdraw.WithdrawFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Bonus earnings: totals and the income list; "提现" hands the totals and rules to the withdraw page. */
@RunWith(RobolectricTestRunner.class)
public class BonusDetailsTest extends AreaScreens {

    @Test
    public void earningsShowTotalsAndIncomeAndLeadToWithdraw() throws Exception {
        // withdraw_total "80" goes to the money field and total_income "120.5" to the income
        // field. The withdraw_rule max_money "200" is what the withdraw page receives.
        server.writeData("v1/bonus/info", "{\"info\":{\"total_income\":\"120.5\",\"withdraw_total\":\"80\","
                + "\"accuracy_rate\":\"75%\",\"withdraw_rule\":{\"min_money\":\"10\",\"max_money\":\"200\",\"rules\":\"每日一次\"}}}");
        server.writeData("v1/bonus/incomeList", "{\"list\":[{\"income_id\":\"i1\",\"title\":\"答题奖励\","
                + "\"money\":\"+5\",\"income_type_name\":\"奖金\",\"create_time\":\"03-01\"}]}");
        server.writeData("v1/bonus/answerAuditList", "{\"list\":[]}");
        FragmentHolderActivity page = open(new Intent(RuntimeEnvironment.getApplication(), FragmentHolderActivity.class)
                .putExtra("fragment_name", BonusDetailsFragment.class.getName()));

        request("v1/bonus/info");
        assertEquals("80", SignInTest.text(page, R.id.text_bonus_details_money));
        assertEquals("120.5", SignInTest.text(page, R.id.text_bonus_details_income));
        // The income list starts at page "1".
        assertTrue(request("v1/bonus/incomeList").body.contains("\"page\":\"1\""));
        android.view.View list = page.findViewById(R.id.recycler_view_bonus_type);
        BonusTest.layOut((androidx.recyclerview.widget.RecyclerView) list);
        assertTrue(texts(list).toString(), texts(list).toString().contains("答题奖励"));

        Tap.tap(page.findViewById(R.id.text_bonus_details_withdraw));
        // next returns the Intent the page started, or null if none; the second test relies on the
        // null case.
        Intent withdraw = next(page);
        assertEquals(WithdrawFragment.class.getName(), withdraw.getStringExtra("fragment_name"));
        Bundle args = withdraw.getBundleExtra("args");
        // The withdraw page gets the totals loaded from info, so these values come from the info
        // reply, not from the view.
        assertEquals("80", args.getString("withdraw_total"));
        assertEquals("200", args.getString("withdraw_max_money"));
    }

    /** Withdraw tapped after the details failed to load opens nothing and does not crash. */
    @Test
    public void withdrawBeforeDetailsLoadedOpensNothing() throws Exception {
        // A status-400 envelope with data "null" makes the info load fail.
        server.writeEnvelope("v1/bonus/info", 400, "加载失败", "null");
        server.writeData("v1/bonus/incomeList", "{\"list\":[]}");
        server.writeData("v1/bonus/answerAuditList", "{\"list\":[]}");
        FragmentHolderActivity page = open(new Intent(RuntimeEnvironment.getApplication(), FragmentHolderActivity.class)
                .putExtra("fragment_name", BonusDetailsFragment.class.getName()));
        request("v1/bonus/info");

        Tap.tap(page.findViewById(R.id.text_bonus_details_withdraw));
        settle();
        // No Intent was started, and the page is still open after the tap.
        assertNull(next(page));
        assertFalse(page.isFinishing());
    }
}
