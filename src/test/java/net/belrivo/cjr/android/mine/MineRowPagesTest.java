/*
 * Opens each page that a Mine tab row leads to, with stubbed replies, and drives it. The pages are
 * the flower page and its full record list, favourites with edit-mode delete, invites and their
 * records, help topics and contact support, the debug-only API switch, my courses, my topics and
 * learning history. records builds a flower-record reply of a chosen size, so a test can land on
 * either side of the 20-record threshold for the more link. Each test checks the requests a page
 * sends, the rows it shows, the toasts it raises, and the fragment names and args of the pages it
 * opens.
 */
package net.belrivo.cjr.android.mine;

import net.belrivo.cjr.android.Tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.WebViewFragment;
import net.belrivo.cjr.android.base.FragmentHolderActivity;
import net.belrivo.cjr.android.base2.UrlConfig;
import net.belrivo.cjr.android.course.CourseDetailsFragment;
import net.belrivo.cjr.android.course.CourseSectionNewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Pages the Mine tab's rows open: my flowers and the received-flowers list,
 * favourites, invites and their records, help and contact support, my courses and topics, learning history,
 * each opened by tapping its row on the Mine tab.
 */
@RunWith(RobolectricTestRunner.class)
public class MineRowPagesTest extends MineTestSupport {

    /**
     * Builds a flowerRecord reply of count entries named Daily 0 to Daily count-1. A comma goes
     * only before entries after the first, so count 2 gives two objects joined by one comma and
     * count 0 gives an empty list.
     */
    private static String records(int count) {
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < count; i++) {
            list.append(i == 0 ? "" : ",").append("{\"typeName\":\"Daily ").append(i).append("\",\"scoreNum\":\"+1\",\"consumeType\":\"1\"}");
        }
        return "{\"list\":[" + list + "]}";
    }

    @Test
    public void flowerPageShowsTheBalanceAndRecordsAndCollectsTodaysFlower() throws Exception {
        // Written once the tab is up: the Study tab shows the same flower data in its own way.
        MineFragment mine = mineTab();
        // score 35 is the balance shown as 35朵, and scoreQuantity 6 is the daily total shown as
        // /6.
        server.writeData("v1/user/flower", "{\"collected\":\"2\",\"scoreQuantity\":\"6\",\"score\":\"35\",\"time\":\"0\",\"flowerStep\":\"6\"}");
        server.writeData("v1/user/flowerRecord", records(1));
        // writeEnvelope sets status 200 and the message 领取成功, which the page then shows as its
        // toast.
        server.writeEnvelope("v1/user/flowerReceive", 200, "领取成功", "{}");
        FragmentHolderActivity page = tapAndFollow(mine.requireActivity(), mineRow(mine, "我的花圃"));
        RecyclerView list = page.findViewById(R.id.recycler_view_flower);
        View top = row(list, 0);
        assertEquals("35朵", text(top, R.id.text_flower_have));
        assertEquals("/6", text(top, R.id.txt_flower_total));
        // Fewer than 20 records: no "more" link.
        assertEquals(View.INVISIBLE, row(list, 1).findViewById(R.id.text_flower_more).getVisibility());
        // Row 0 is the balance card and row 1 holds the more link, so the first record, Daily 0,
        // is at row 2.
        assertEquals("Daily 0", text(row(list, 2), R.id.text_flower_content));
        // Step 6 of the day: the flower can be picked.
        Tap.tap(top.findViewById(R.id.text_get_flower));
        // The pick request carries type 1.
        assertTrue(awaitRequest("v1/user/flowerReceive").body.contains("\"type\":\"1\""));
        assertEquals("领取成功", toast());
        // Two flowerRecord requests mean the page loaded once on opening and again after the pick.
        assertEquals("the page reloads", 2, server.requests().stream().filter(r -> r.path.equals("v1/user/flowerRecord")).count());
        Tap.tap(row(list, 0).findViewById(R.id.text_flower_tips));
        Intent rules = opened(page);
        assertEquals(WebViewFragment.class.getName(), rules.getStringExtra("fragment_name"));
        // The tips link opens the flower rules at UrlConfig.FLOWER_H5_URL in a WebViewFragment.
        assertEquals(UrlConfig.FLOWER_H5_URL, rules.getBundleExtra("args").getString("h5_url"));
    }

    @Test
    public void twentyRecordsOfferTheFullListWhichLoadsItsFirstPage() throws Exception {
        MineFragment mine = mineTab();
        // collected equals scoreQuantity, 6 of 6, and exactly 20 records are stubbed, so the more
        // link appears.
        server.writeData("v1/user/flower", "{\"collected\":\"6\",\"scoreQuantity\":\"6\",\"score\":\"40\",\"time\":\"0\",\"flowerStep\":\"3\"}");
        server.writeData("v1/user/flowerRecord", records(20));
        FragmentHolderActivity page = tapAndFollow(mine.requireActivity(), mineRow(mine, "我的花圃"));
        RecyclerView list = page.findViewById(R.id.recycler_view_flower);
        // All six picked today: the button is off.
        assertFalse(row(list, 0).findViewById(R.id.text_get_flower).isEnabled());
        FragmentHolderActivity all = tapAndFollow(page, row(list, 1).findViewById(R.id.text_flower_more));
        assertEquals(FlowerListFragment.class.getName(), all.getIntent().getStringExtra("fragment_name"));
        assertEquals("全部动态", text(all, R.id.text_title_name));
        // The full list sends its own page-1 request instead of reusing the records already shown.
        assertTrue(request("v1/user/flowerRecord").body.contains("\"page\":\"1\""));
        RecyclerView records = all.findViewById(R.id.recycler_flower_list);
        // The same 20-record stub answers that request, so the list has 20 rows and row 3 reads
        // Daily 3.
        assertEquals(20, records.getAdapter().getItemCount());
        assertEquals("Daily 3", text(row(records, 3), R.id.text_flower_content));
        Tap.tap(all.findViewById(R.id.image_back));
        assertTrue(all.isFinishing());
    }

    @Test
    public void favouritesOpenCoursesAndEditModeDeletesTheSelected() throws Exception {
        // tyres is kept as a string so the later collectList stub can return it alone after the
        // delete.
        String tyres = "{\"course_id\":\"c2\",\"type\":\"1\",\"course_rule\":\"0\",\"name\":\"Tyres\"}";
        server.writeData("v1/attention/collectList", "{\"list\":[{\"course_id\":\"c1\",\"type\":\"1\",\"course_rule\":\"1\",\"name\":\"Brakes\"}," + tyres + "]}");
        server.writeData("v1/attention/cancelCollect", "{}");
        FragmentHolderActivity page = openMineRow("我的收藏");
        RecyclerView list = page.findViewById(R.id.rv_base_list);
        assertEquals("Brakes", text(row(list, 0), R.id.tv_collect_title));
        Tap.tap(row(list, 0).findViewById(R.id.cl_content));
        Intent course = opened(page);
        assertEquals(CourseDetailsFragment.class.getName(), course.getStringExtra("fragment_name"));
        // Brakes, with course_rule 1, opens its course details with course_id c1.
        assertEquals("c1", course.getBundleExtra("args").getString("course_id"));
        // A course the user may no longer see only says so.
        Tap.tap(row(list, 1).findViewById(R.id.cl_content));
        assertEquals("您没有权限查看哦", toast());

        // text_title_other switches the list into edit mode, which shows the cl_select_delete bar;
        // from then on a row tap selects the row instead of opening it.
        tap(page, R.id.text_title_other);
        assertEquals(View.VISIBLE, page.findViewById(R.id.cl_select_delete).getVisibility());
        Tap.tap(row(list, 0).findViewById(R.id.cl_content));
        // The delete button's label includes the number of selected rows, here 1.
        assertTrue(text(page, R.id.btn_delete).contains("1"));
        // The list reply is replaced before the delete, so the reload that follows shows only
        // Tyres.
        server.writeData("v1/attention/collectList", "{\"list\":[" + tyres + "]}");
        Tap.tap(page.findViewById(R.id.btn_delete));
        // Selected ids go out in course_ids, here just c1.
        assertTrue(awaitRequest("v1/attention/cancelCollect").body.contains("\"course_ids\":\"c1\""));
        settle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Tyres", text(row(list, 0), R.id.tv_collect_title));
    }

    @Test
    public void inviteShowsTheTotalsCopiesTheLinkAndListsTheInvited() throws Exception {
        server.writeData("v1/user/invitationHome", "{\"peopleTotal\":\"3\",\"integralTotal\":\"30\",\"url\":\"http://127.0.0.1/invite?u=u1\"}");
        server.writeData("v1/user/invitationList", "{\"peopleTotal\":\"3\",\"integralTotal\":\"30\","
                + "\"list\":[{\"uid\":\"u5\",\"nickname\":\"Tom\"}]}");
        FragmentHolderActivity page = openMineRow("邀请有礼");
        // The invite totals show peopleTotal 3 within a label and integralTotal 30 as it stands.
        assertTrue(text(page, R.id.tv_invite_num).contains("3"));
        assertEquals("30", text(page, R.id.tv_invite_reward));
        tap(page, R.id.btn_invite_copy);
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts the stubbed invite url on the clipboard and shows the toast 复制成功.
        assertEquals("http://127.0.0.1/invite?u=u1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", toast());
        FragmentHolderActivity records = tapAndFollow(page, page.findViewById(R.id.btn_invite_record));
        assertEquals(InviteListFragment.class.getName(), records.getIntent().getStringExtra("fragment_name"));
        // The record page requests page 1 of invitationList.
        assertTrue(request("v1/user/invitationList").body.contains("\"page\":\"1\""));
        // The record header starts with the people total followed by 人.
        assertTrue(text(records, R.id.text_invite_list_num).startsWith("3人"));
        assertEquals("30", text(records, R.id.text_invite_list_flower));
        RecyclerView list = records.findViewById(R.id.recycler_invite_list);
        // One invited user gives two adapter items, so the first item precedes the user rows and
        // Tom is at position 1.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Tom", text(row(list, 1), R.id.text_invite_list_name));
    }

    @Test
    public void helpTopicsOpenTheirAnswersAndContactSupportLeadsToFeedback() throws Exception {
        FragmentHolderActivity page = openMineRow("帮助与客服");
        RecyclerView topics = page.findViewById(R.id.rv_common_list);
        // No help reply is stubbed for this test; row 0 reads 账号问题 and row 10 reads 联系客服.
        assertEquals("账号问题", text(row(topics, 0), R.id.tv_text_info));
        FragmentHolderActivity account = tapAndFollow(page, row(topics, 0));
        assertEquals(CommonHelperFragment.class.getName(), account.getIntent().getStringExtra("fragment_name"));
        assertEquals(161, account.getIntent().getBundleExtra("args").getInt("type"));
        assertEquals("账号问题", text(account, R.id.text_title_name));
        // The answer page's back button finishes its activity.
        Tap.tap(account.findViewById(R.id.back_button));
        assertTrue(account.isFinishing());
        assertEquals("联系客服", text(row(topics, 10), R.id.tv_text_info));
        FragmentHolderActivity support = tapAndFollow(page, row(topics, 10));
        // The support page is the same list page, with a right-hand title action labelled 反馈 that
        // opens FeedBackFragment.
        assertEquals("反馈", support.getIntent().getBundleExtra("args").getString("right_text"));
        RecyclerView answers = support.findViewById(R.id.rv_common_list);
        // The support page's list holds two items.
        assertEquals(2, answers.getAdapter().getItemCount());
        Tap.tap(support.findViewById(R.id.text_title_other));
        assertEquals(FeedBackFragment.class.getName(), opened(support).getStringExtra("fragment_name"));
    }

    @Test
    public void withTheDebugSwitchOnHelpOffersTheApiSwitchWhichSavesTheServer() throws Exception {
        boolean before = net.ralmevio.android.utils.LogUtils.debug;
        net.ralmevio.android.utils.LogUtils.debug = true; // what -Dcjr.debug=true sets when the app starts
        // The finally block restores the shared static switch, so tests that run later in the same
        // JVM do not see debug mode.
        try {
            FragmentHolderActivity page = openMineRow("帮助与客服");
            RecyclerView topics = page.findViewById(R.id.rv_common_list);
            // With debug on, an extra topic, 切换API, appears at position 11, after 联系客服 at 10.
            assertEquals("切换API", text(row(topics, 11), R.id.tv_text_info));
            Tap.tap(row(topics, 11));
            settle();
            Class<?> editApi = net.belrivo.cjr.android.mine.dialog.EditApiDialog.class;
            // The dialog's et_api field takes a bare host name.
            type((android.widget.EditText) dialog(page, editApi).getDialog().findViewById(R.id.et_api), "test-api");
            tapInDialog(page, editApi, R.id.btn_api_sure);
            assertEquals("https://test-api/", net.ralmevio.android.utils.SpUtils.getApiEnvironment(page));
        } finally {
            net.ralmevio.android.utils.LogUtils.debug = before;
        }
    }

    @Test
    public void myCoursesOpenACourse() throws Exception {
        server.writeData("v1/course/schedule/list", "{\"list\":[{\"courseId\":\"c7\",\"courseName\":\"Engines\"}]}");
        FragmentHolderActivity courses = openMineRow("我的课程");
        // 我的课程 requests page 1 of schedule/list and titles itself with the same label.
        assertTrue(request("v1/course/schedule/list").body.contains("\"page\":\"1\""));
        assertEquals("我的课程", text(courses, R.id.tv_title));
        RecyclerView list = courses.findViewById(R.id.common_list);
        assertEquals("Engines", text(row(list, 0), R.id.txt_title));
        Tap.tap(row(list, 0).findViewById(R.id.cl_content));
        Intent course = opened(courses);
        assertEquals(CourseDetailsFragment.class.getName(), course.getStringExtra("fragment_name"));
        // Tapping a course row opens its details with the reply's courseId, c7.
        assertEquals("c7", course.getBundleExtra("args").getString("course_id"));
    }

    @Test
    public void myTopicsListTheFollowedTopicsAndUnfollowOne() throws Exception {
        server.writeData("v1/ask/user/topics", "{\"list\":[{\"topic_id\":\"tp1\",\"title\":\"Hybrids\",\"question_nums\":\"3\",\"attention_nums\":\"12\"}]}");
        server.writeData("v1/ask/topic/unfollow", "{}");
        FragmentHolderActivity topics = openMineRow("我的话题");
        assertEquals("我的话题", text(topics, R.id.tv_title));
        RecyclerView list = topics.findViewById(R.id.common_list);
        assertEquals("Hybrids", text(row(list, 0), R.id.txt_topic_title));
        // The tip joins question_nums and attention_nums as 3条问题 and 12人关注, separated by two
        // spaces.
        assertEquals("3条问题  12人关注", text(row(list, 0), R.id.txt_tips));
        Tap.tap(row(list, 0).findViewById(R.id.btn_attention));
        // btn_attention on a followed topic sends an unfollow that names its topic_id.
        assertTrue(awaitRequest("v1/ask/topic/unfollow").body.contains("\"topic_id\":\"tp1\""));
        Tap.tap(topics.findViewById(R.id.iv_back));
        assertTrue(topics.isFinishing());
    }

    @Test
    public void studyRecordsReopenASectionAndDeleteARecord() throws Exception {
        // r1 has section s4 and course_rule 1, so tapping it reopens that section; r2 has
        // course_rule 0 and no section, so it is refused with a toast.
        server.writeData("v1/user/LearningRecords", "{\"list\":[{\"rid\":\"r1\",\"course_id\":\"c1\",\"section_id\":\"s4\",\"couser_name\":\"Brakes\",\"course_rule\":\"1\"},"
                + "{\"rid\":\"r2\",\"course_id\":\"c2\",\"couser_name\":\"Tyres\",\"course_rule\":\"0\"}]}");
        server.writeData("v1/user/delLearningRecords", "{}");
        FragmentHolderActivity page = openMineRow("学习记录");
        assertTrue(request("v1/user/LearningRecords").body.contains("\"page\":\"1\""));
        RecyclerView list = page.findViewById(R.id.rv_base_list);
        assertEquals("Brakes", text(row(list, 0), R.id.tv_course_title));
        Tap.tap(row(list, 0).findViewById(R.id.cl_content));
        Intent section = opened(page);
        assertEquals(CourseSectionNewFragment.class.getName(), section.getStringExtra("fragment_name"));
        assertEquals("s4", section.getBundleExtra("args").getString("section_id"));
        Tap.tap(row(list, 1).findViewById(R.id.cl_content));
        assertEquals("您没有权限查看哦", toast());
        // Swiping the row left reveals its fl_delete button.
        swipeLeft(row(list, 1));
        Tap.tap(row(list, 1).findViewById(R.id.fl_delete));
        assertTrue(awaitRequest("v1/user/delLearningRecords").body.contains("\"rid\":\"r2\""));
        // One row remains even though the LearningRecords stub still lists two, so the row is
        // dropped from the list itself rather than by a reload.
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
