/*
 * Exercises the withdrawal screen hosted in FragmentHolderActivity, using MineTestSupport's open,
 * settle, request and opened helpers. It covers amount checks against the limits bundle, the
 * confirm dialog and the submit request, the one-dot filter on the amount field, the history list
 * and the success page. Backend replies are preloaded with writeEnvelope or writeData before a
 * page opens, since a page may request them as it starts. Pages opened from a page are checked
 * through the fragment_name and args extras of the started intent.
 */
package net.belrivo.cjr.android.withdraw;

import net.belrivo.cjr.android.Tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.FragmentHolderActivity;
import net.belrivo.cjr.android.mine.MineTestSupport;
import net.belrivo.cjr.android.views.CommonEditText;
import net.belrivo.cjr.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Withdrawal to Alipay (opened from BonusDetailsFragment with its limits), its history and its success page. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest extends MineTestSupport {

    /**
     * These are limits in the form BonusDetailsFragment passes them, all as strings: total 100,
     * minimum 10, maximum 50. With these values 5 falls below the minimum, 60 goes above the
     * maximum and 30 passes.
     */
    private static Bundle limits() {
        Bundle args = new Bundle();
        args.putString("withdraw_total", "100");
        args.putString("withdraw_min_money", "10");
        args.putString("withdraw_max_money", "50");
        args.putString("withdraw_rule", "rules");
        return args;
    }

    @Test
    public void amountChecksThenConfirmSubmitsAndOpensTheSuccessPage() throws Exception {
        // The envelope message becomes the success page's tips_text. bonus/info is preloaded
        // because the flow asks for it again after submitting.
        server.writeEnvelope("v1/bonus/submitWithdraw", 200, "预计2小时内到账", "{}");
        server.writeData("v1/bonus/info", "{\"info\":{\"withdraw_total\":\"70\"}}");
        FragmentHolderActivity page = open(WithdrawFragment.class, limits());
        View root = page.getWindow().getDecorView();
        CommonEditText money = page.findViewById(R.id.et_money);
        // setText runs the field's text watchers at once, so the hint below can be checked on the
        // very next line.
        money.getEditText().setText("5");
        assertEquals("提现金额大于 10 才可提取", text(root, R.id.tv_can_withdraw_money));
        // 60 is over the maximum of 50 but under the total of 100; the expected text is the
        // over-limit message.
        money.getEditText().setText("60");
        assertEquals("输入金额超过可提现金额", text(root, R.id.tv_can_withdraw_money));
        money.getEditText().setText("30");
        ((CommonEditText) page.findViewById(R.id.et_account)).getEditText().setText("alice@pay.com");
        ((CommonEditText) page.findViewById(R.id.et_account_name)).getEditText().setText("Alice");
        // With an amount inside the limits and both account fields filled, the submit button must
        // be enabled.
        assertTrue(page.findViewById(R.id.btn_withdraw_submit).isEnabled());

        // Submitting shows a confirm dialog instead of sending. settle lets the dialog fragment
        // attach before the search below.
        Tap.tap(page.findViewById(R.id.btn_withdraw_submit));
        settle();
        DialogFragment confirm = null;
        // If several fragments are attached, the last DialogFragment found is the one kept.
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) {
                confirm = (DialogFragment) f;
            }
        }
        assertNotNull("confirm dialog", confirm);
        Tap.tap(confirm.getDialog().findViewById(R.id.text_default_dialog_confirm));
        // The bonus/info refresh follows the submit, so once it is seen the submit reply has been
        // handled.
        assertNotNull(awaitRequest("v1/bonus/info"));
        BackendServer.Request sent = request("v1/bonus/submitWithdraw");
        assertNotNull(sent);
        // The body is only searched for the values, not their keys, so the field names are not
        // pinned by this check.
        assertTrue(sent.body, sent.body.contains("30") && sent.body.contains("alice@pay.com") && sent.body.contains("Alice"));
        // opened returns the intent the page started; its extras name the success page and carry
        // the server's tip.
        Intent success = opened(page);
        assertEquals(WithdrawSuccessFragment.class.getName(), success.getStringExtra("fragment_name"));
        assertEquals("预计2小时内到账", success.getBundleExtra("args").getString("tips_text"));
        assertNotNull(request("v1/bonus/info"));
    }

    @Test
    public void amountKeepsOneDotAndTypingOverASelectionReplacesIt() throws Exception {
        FragmentHolderActivity page = open(WithdrawFragment.class, limits());
        android.widget.EditText money = ((CommonEditText) page.findViewById(R.id.et_money)).getEditText();
        money.setText("1.2");
        money.append(".");
        assertEquals("1.2", money.getText().toString());
        money.append("3.4"); // pasted
        assertEquals("1.2", money.getText().toString());
        // After select-all, replacing the range with "30" checks that the filter lets a
        // replacement through instead of keeping the old text.
        android.text.Selection.selectAll(money.getText());
        money.getText().replace(money.getSelectionStart(), money.getSelectionEnd(), "30");
        assertEquals("30", money.getText().toString());
    }

    @Test
    public void historyButtonOpensTheListWhichShowsTheRecords() throws Exception {
        FragmentHolderActivity withdraw = open(WithdrawFragment.class, limits());
        // text_title_other is the title bar's extra button; on this page it leads to the history.
        Tap.tap(withdraw.findViewById(R.id.text_title_other));
        assertEquals(WithdrawHistoryFragment.class.getName(), opened(withdraw).getStringExtra("fragment_name"));

        // The list reply is written only now but still before the history page opens, because the
        // page requests the list as it opens.
        server.writeData("v1/bonus/withdrawList", "{\"total\":\"1\",\"list\":[{\"withdraw_title\":\"支付宝\",\"withdraw_money\":\"30.00\","
                + "\"status_name\":\"审核中\",\"status\":\"1\",\"create_time\":\"2026-12-01\"}]}");
        FragmentHolderActivity history = open(WithdrawHistoryFragment.class, null);
        assertNotNull(request("v1/bonus/withdrawList"));
        RecyclerView list = history.findViewById(R.id.rv_base_list);
        // row fetches the list item at position 0 from the RecyclerView.
        View row = row(list, 0);
        assertEquals("30.00", text(row, R.id.tv_history_money));
        assertEquals("2026-12-01", text(row, R.id.tv_history_time));
    }

    @Test
    public void successPageShowsTheServerTip() throws Exception {
        Bundle args = new Bundle();
        args.putString("tips_text", "预计2小时内到账");
        FragmentHolderActivity page = open(WithdrawSuccessFragment.class, args);
        assertEquals("预计2小时内到账", text(page.getWindow().getDecorView(), R.id.tv_withdraw_reach_time));
        // On the success page the title button closes the page; settle lets finish take effect.
        Tap.tap(page.findViewById(R.id.text_title_other));
        settle();
        assertTrue(page.isFinishing());
    }
}
