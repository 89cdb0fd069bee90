package net.belrivo.cjr.android.customization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import net.belrivo.cjr.android.MainActivity;
import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.course.CourseKindFragment;
import net.belrivo.cjr.android.customization.home.CourseListFragment;
import net.belrivo.cjr.android.customization.search.HomeSearchFragment;
import net.belrivo.cjr.android.mine.MessagePageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Home and Kind tabs of MainActivity, global search and the open-course list. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest extends AreaScreens {

    private MainActivity main(int tab) throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("type_brand_type", "0")).setup().get();
        settle();
        QMUITabSegment tabs = (QMUITabSegment) ((ViewGroup) main.findViewById(R.id.fl_tab_container)).getChildAt(0);
        tabs.selectTab(tab);
        settle();
        return main;
    }

    @Test
    public void homeShowsSearchHintFeedAndUnreadBadgeAndOpensMessagesAndSearch() throws Exception {
        server.writeData("v1/home/brandHome", "{\"search\":\"Find brakes\",\"list\":[]}");
        server.writeData("v1/home/learning", "{\"list\":[{\"item_id\":\"i1\",\"title\":\"Gearbox basics\"}],\"total\":\"1\"}");
        server.writeData("v1/message/unread", "{\"totalUnreadNum\":\"2\",\"system\":\"2\",\"fans\":\"0\"}");
        MainActivity main = main(0);
        assertNotNull(text(main, "Find brakes"));
        assertNotNull(server.requests().toString(), text(main, "Gearbox basics"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.img_unread_tips).getVisibility());

        main.findViewById(R.id.btn_home_msg).performClick();
        assertEquals(MessagePageFragment.class.getName(), nextPage(main));
        settle();
        main.findViewById(R.id.ll_home_search).performClick();
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(HomeSearchFragment.class.getName(), search.getStringExtra("fragment_name"));
        assertEquals("Find brakes", search.getBundleExtra("args").getString("hint_text"));
    }

    @Test
    public void kindTabListsCategoriesAndOpensTheChosenTopic() throws Exception {
        server.writeData("v1/topics/classifyTopList", "{\"list\":[{\"cateId\":\"7\",\"name\":\"Engines\"}]}");
        server.writeData("v1/topics/topicsList", "{\"list\":[{\"topics_id\":\"71\",\"title\":\"Diesel\"}]}");
        MainActivity main = main(2);
        assertNotNull(server.requests().toString(), text(main, "Engines"));
        View diesel = text(main, "Diesel");
        assertNotNull(diesel);
        assertTrue(body("v1/topics/topicsList"), body("v1/topics/topicsList").contains("7"));
        clickRow(diesel);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CourseKindFragment.class.getName(), next.getStringExtra("fragment_name"));
        assertEquals("7", next.getBundleExtra("args").getString("channel_id"));
        assertEquals("Engines", next.getBundleExtra("args").getString("column_title"));
    }

    @Test
    public void searchSendsTheKeywordAndShowsTheResults() throws Exception {
        server.writeData("v1/tools/search", SEARCH_RESULT);
        android.os.Bundle args = new android.os.Bundle();
        args.putString("hint_text", "Find brakes");
        FragmentActivity page = open(pageIntent(HomeSearchFragment.class).putExtra("args", args));
        android.widget.EditText input = findEdit(page.getWindow().getDecorView());
        input.setText("brake");
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        settle();
        String body = body("v1/tools/search");
        assertNotNull(server.requests().toString(), body);
        assertTrue(body, body.contains("brake"));
        assertNotNull(text(page, SEARCH_TITLE));
    }

    @Test
    public void openCourseLinkListsTheFreeZone() throws Exception {
        server.writeData("v1/column/openCourse/list", "{\"list\":[{\"courseId\":\"c1\",\"courseName\":\"Free tyres\","
                + "\"type\":\"1\",\"courseRule\":\"1\"}]}");
        FragmentActivity page = open(route("open_course_list", "{}"));
        assertTrue(page(page) instanceof CourseListFragment);
        assertTrue(body("v1/column/openCourse/list").contains("\"model_type\":\"2\""));
        assertNotNull(text(page, "Free tyres"));
    }

    static final String SEARCH_TITLE = "Brake pads";
    static final String SEARCH_RESULT = "{\"page\":\"1\",\"size\":\"10\",\"list\":[{\"courseId\":\"c9\",\"courseName\":\"Brake pads\",\"type\":\"1\"}]}";

    private static android.widget.EditText findEdit(View root) {
        if (root instanceof android.widget.EditText && root.isShown()) {
            return (android.widget.EditText) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                android.widget.EditText e = findEdit(((ViewGroup) root).getChildAt(i));
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }
}
