/*
 * Checks each profile field editor reached through profileField: the test primes the server's
 * answers, fills in or picks a value, taps the title bar's save action and reads the update body
 * the app sent. Most editors post to the same update path, read through saved(); several also
 * check that the page finishes or that a dialog asks first. changeProvince is shared by two tests,
 * which differ only in how the server answers the update.
 */
package net.belrivo.cjr.android.mine;

import net.belrivo.cjr.android.Tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.FragmentHolderActivity;
import net.belrivo.cjr.android.dialog.CommonIconDialog;
import net.belrivo.cjr.android.dialog.CommonTipDialog;
import net.belrivo.cjr.android.views.CommonEditText;
import net.ralmevio.android.utils.UserDataUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The profile field editors, each opened from the Mine tab through my profile's field list. */
@RunWith(RobolectricTestRunner.class)
public class ProfileFieldsTest extends MineTestSupport {

    /**
     * All editors here save through this path, except followed jobs.
     */
    private static final String UPDATE = "v1/user/personalUserUpdate";

    private String saved() throws InterruptedException {
        // Reads the latest update's body directly, so a test fails with an exception when no
        // update arrives.
        return awaitRequest(UPDATE).body;
    }

    @Test
    public void realNameNeedsBothFieldsIsSubmittedThenShownReadOnly() throws Exception {
        server.writeData(UPDATE, "{}");
        FragmentHolderActivity page = profileField("{\"uid\":\"u1\",\"real_name\":\"Li Lei\",\"id_data\":\"1101**0011\"}", "实名");
        // Only the name is filled in, so submitting shows the failure dialog and sends nothing.
        type(page.findViewById(R.id.et_name), "Li Lei");
        tap(page, R.id.text_title_other);
        assertEquals("认证失败", dialogText(page, CommonIconDialog.class, R.id.tv_dialog_title));
        // No update request reached the server.
        assertNull(request(UPDATE));
        tapInDialog(page, CommonIconDialog.class, R.id.btn_dialog);

        // With the ID number also filled in, both values are sent.
        type(page.findViewById(R.id.et_card_num), "110101199001010011");
        // No settle is needed here, as saved() waits for the request.
        Tap.tap(page.findViewById(R.id.text_title_other));
        String sent = saved();
        assertTrue(sent, sent.contains("\"real_name\":\"Li Lei\"") && sent.contains("\"id_data\":\"110101199001010011\""));
        assertEquals("认证成功", dialogText(page, CommonIconDialog.class, R.id.tv_dialog_title));
        // Confirming reloads the user, whose stored ID the form then shows read-only.
        tapInDialog(page, CommonIconDialog.class, R.id.btn_dialog);
        // Waiting on the reload lets the form show the stored user's values.
        awaitRequest("v1/user/personalUserInfo");
        assertFalse(page.findViewById(R.id.et_card_num).isEnabled());
        // The field shows the masked id_data from the primed userInfo, not the number typed.
        assertEquals("1101**0011", text(page, R.id.et_card_num));
    }

    @Test
    public void genderSwitchesFromTheShownOneAndIsSaved() throws Exception {
        server.writeData(UPDATE, "{}");
        FragmentHolderActivity page = profileField("{\"uid\":\"u1\",\"sex\":\"女\"}", "性别");
        // The current sex reaches the gender page as its "gender" argument.
        assertEquals("女", page.getIntent().getBundleExtra("args").getString("gender"));
        tap(page, R.id.btn_gender_male);
        Tap.tap(page.findViewById(R.id.text_title_other));
        // Male is sent as sex_id "1".
        assertTrue(saved().contains("\"sex_id\":\"1\""));
        assertTrue(page.isFinishing());
    }

    @Test
    public void educationListMarksTheCurrentOneAndSavesThePickedOne() throws Exception {
        server.writeData("v1/user/educationList", "{\"list\":[{\"id\":\"e1\",\"name\":\"本科\"},{\"id\":\"e2\",\"name\":\"硕士\"}]}");
        server.writeData(UPDATE, "{}");
        FragmentHolderActivity page = profileField("{\"uid\":\"u1\",\"education\":\"硕士\"}", "学历");
        RecyclerView list = page.findViewById(R.id.rv_base_list);
        // Row 1 is the current education, e2, and carries the selected mark.
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.iv_selected_icon).getVisibility());
        // Row 0, e1, is picked instead.
        Tap.tap(row(list, 0));
        Tap.tap(page.findViewById(R.id.text_title_other));
        assertTrue(saved().contains("\"education_id\":\"e1\""));
        assertTrue(page.isFinishing());
    }

    /** Picks another province; a change is confirmed first (once a month, 10 flowers). */
    private FragmentHolderActivity changeProvince() throws Exception {
        server.writeData("v1/common/province", "{\"list\":[{\"id\":\"p1\",\"name\":\"北京\"},{\"id\":\"p2\",\"name\":\"上海\"}]}");
        FragmentHolderActivity page = profileField("{\"uid\":\"u1\",\"province\":\"上海\",\"province_id\":\"p2\"}", "地区");
        RecyclerView list = page.findViewById(R.id.rv_base_list);
        Tap.tap(row(list, 1)); // the current province (p2) is moved to the top
        tap(page, R.id.text_title_other);
        // The confirmation appears before any update is sent.
        assertEquals("每自然月仅可修改一次，且消耗10朵小花", dialogText(page, CommonTipDialog.class, R.id.text_default_dialog_title));
        tapInDialog(page, CommonTipDialog.class, R.id.text_default_dialog_confirm);
        // With p2 moved to the top, row 1 is p1, so p1 is what is sent.
        assertTrue(saved().contains("\"province_id\":\"p1\""));
        return page;
    }

    @Test
    public void provinceChangeIsConfirmedThenSavedAndStored() throws Exception {
        server.writeData(UPDATE, "{}");
        FragmentHolderActivity page = changeProvince();
        // The stored user takes the name of the picked province, p1.
        assertEquals("北京", UserDataUtils.getUserDBData().province);
        assertTrue(page.isFinishing());
    }

    @Test
    public void provinceChangeWithoutEnoughFlowersOffersTheFlowerPage() throws Exception {
        // The update answers with code 30001 and a message instead of plain data.
        server.writeEnvelope(UPDATE, 30001, "小花不足", "{}");
        FragmentHolderActivity page = changeProvince();
        // The server's message becomes the tip dialog's title.
        assertEquals("小花不足", dialogText(page, CommonTipDialog.class, R.id.text_default_dialog_title));
        tapInDialog(page, CommonTipDialog.class, R.id.text_default_dialog_confirm);
        assertEquals(FlowerFragment.class.getName(), opened(page).getStringExtra("fragment_name"));
    }

    @Test
    public void companySearchSuggestsNamesAndSavesThePickedOne() throws Exception {
        server.writeData("v1/user/companyScreen", "{\"list\":[{\"name\":\"Acme Motors\",\"html_name\":\"<b>Acme</b> Motors\"}]}");
        server.writeData(UPDATE, "{}");
        FragmentHolderActivity page = profileField("{\"uid\":\"u1\",\"is_edit_job\":\"1\"}", "公司");
        CommonEditText input = page.findViewById(R.id.et_company);
        type(input.getEditText(), "Acme");
        // Typing sends a search with the typed text as company_name.
        assertTrue(awaitRequest("v1/user/companyScreen").body.contains("\"company_name\":\"Acme\""));
        View suggestion = row(page.findViewById(R.id.rv_company_list), 0);
        // The suggestion shows the plain name, not the html_name markup.
        assertEquals("Acme Motors", text(suggestion, R.id.tv_company));
        Tap.tap(suggestion);
        Tap.tap(page.findViewById(R.id.text_title_other));
        // The picked suggestion's full name is saved, not the typed text.
        assertTrue(saved().contains("\"company_name\":\"Acme Motors\""));
        assertTrue(page.isFinishing());
    }

    @Test
    public void followedJobsShowTheCurrentOnesAndSaveTheNewSet() throws Exception {
        server.writeData("v1/user/newJobList", "{\"current\":[{\"jobId\":\"j1\",\"jobName\":\"Sales\"}],\"list\":[{\"jobId\":\"t1\","
                + "\"sectionList\":[{\"jobId\":\"j1\",\"jobName\":\"Sales\"},{\"jobId\":\"j2\",\"jobName\":\"Service\"}]}]}");
        server.writeData("v1/user/saveFollowJob", "{}");
        FragmentHolderActivity page = profileField("{\"uid\":\"u1\"}", "关注岗位");
        // The job list is requested with type "2".
        assertTrue(request("v1/user/newJobList").body.contains("\"type\":\"2\""));
        // One job, j1, is followed at the start, so the count shows 1.
        assertTrue(text(page, R.id.tv_num).contains("1"));
        RecyclerView jobs = page.findViewById(R.id.rv_job_list);
        // Row 1 is j2, the job not yet followed.
        assertEquals("Service", text(row(jobs, 1), R.id.tv_job));
        Tap.tap(row(jobs, 1));
        assertTrue(text(page, R.id.tv_num).contains("2"));
        Tap.tap(page.findViewById(R.id.text_title_other));
        // Followed jobs are saved through their own path as one comma-joined jobId: the current
        // j1, then the added j2.
        assertTrue(awaitRequest("v1/user/saveFollowJob").body.contains("\"jobId\":\"j1,j2\""));
        assertTrue(page.isFinishing());
    }
}
