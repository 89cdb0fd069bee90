/*
 * Follows the course module home into the short-video grid and from there into the swipe feed. The
 * home is opened straight from its fragment class with an empty bundle, with a stubbed model_type
 * 4 module that has model_more 1. Its row must start the grid, and the grid must ask for page 1,
 * keep the server's clip order and open at its top. Tapping the second clip must start the feed
 * with that position and every loaded clip, and the feed must play the tapped clip's URL.
 */
package net.belrivo.cjr.android.course;

import net.belrivo.cjr.android.Tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import net.belrivo.cjr.android.base.FragmentHolderActivity;
import net.belrivo.cjr.android.feed_player.FeedPlayerFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/** C26-C28: the course module home (an orphan, opened directly), its short-video grid and the swipe feed. */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoTest {
    @Rule
    public CourseScreenRule app = new CourseScreenRule();

    @Test
    public void moduleHomeOpensTheShortVideoGridWhichOpensTheFeed() throws Exception {
        app.data("v1/home/homeIndex", "{\"list\":[{\"model_name\":\"Short clips\",\"model_type\":\"4\",\"model_more\":\"1\","
                + "\"model_list\":[{\"courseId\":\"sv1\",\"courseName\":\"Oil change in 60s\"}]}]}");
        // Clips sv1 and sv2 plus sv3 to sv8 from the loop make eight, which is the video_list size
        // asserted later.
        StringBuilder clips = new StringBuilder("{\"list\":[{\"courseId\":\"sv1\",\"courseName\":\"Oil change in 60s\",\"playurl\":\"http://127.0.0.1/a.mp4\"},"
                + "{\"courseId\":\"sv2\",\"courseName\":\"Tyre check\",\"playurl\":\"http://127.0.0.1/b.mp4\"}");
        for (int i = 3; i <= 8; i++) { // a page of clips, enough for the feed to cache the next three
            clips.append(",{\"courseId\":\"sv").append(i).append("\",\"courseName\":\"Clip ").append(i)
                    .append("\",\"playurl\":\"http://127.0.0.1/").append(i).append(".mp4\"}");
        }
        // The closing brackets are appended after the loop so the list JSON is well formed.
        app.data("v1/video/shortVideo", clips.append("]}").toString());
        FragmentHolderActivity home = app.open(CourseNewFragment.class, new android.os.Bundle());
        app.request("v1/home/homeIndex");
        List<String> texts = CourseScreenRule.texts(home.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Short clips") && texts.contains("Oil change in 60s"));

        // The tap goes to the row that holds the module title, the direct child of the
        // RecyclerView, rather than to the title text.
        Tap.tap(rowOf(CourseScreenRule.find(home.getWindow().getDecorView(), "Short clips")));
        ShadowLooper.idleMainLooper();
        Intent grid = shadowOf(home).getNextStartedActivity();
        assertEquals(ShortVideoListFragment.class.getName(), grid.getStringExtra("fragment_name"));

        FragmentHolderActivity list = app.open(grid);
        String body = app.request("v1/video/shortVideo").body;
        // The first grid request must carry page 1 as a string.
        assertTrue(body, body.contains("\"page\":\"1\""));
        View root = list.getWindow().getDecorView();
        assertTrue(CourseScreenRule.texts(root).contains("Short clips"));
        RecyclerView gridList = list.findViewById(net.belrivo.cjr.android.R.id.recycler_short_video_list);
        assertEquals("the grid opens at its top", 0, gridList.computeVerticalScrollOffset());
        com.chad.library.adapter.base.BaseQuickAdapter gridAdapter = (com.chad.library.adapter.base.BaseQuickAdapter) gridList.getAdapter();
        // Adapter item 1 must be the second clip, Tyre check, so tapping it is expected to pass
        // position 1.
        assertEquals("Tyre check", ((net.belrivo.cjr.android.response.bean.CourseItemBean) gridAdapter.getItem(1)).courseName);
        Tap.tap(rowOf(CourseScreenRule.find(root, "Tyre check")));
        ShadowLooper.idleMainLooper();
        Intent feed = shadowOf(list).getNextStartedActivity();
        assertEquals(FeedPlayerFragment.class.getName(), feed.getStringExtra("fragment_name"));
        assertEquals(1, feed.getBundleExtra("args").getInt("position"));
        // The feed receives every clip loaded in the grid, eight here, not only the tapped one.
        assertEquals(8, feed.getBundleExtra("args").getParcelableArrayList("video_list").size());

        app.open(feed); // the feed starts the tapped clip, which plays
        // Jzvd.CURRENT_JZVD must be playing b.mp4, the URL of the tapped clip, not that of the
        // first clip.
        assertEquals("http://127.0.0.1/b.mp4", cn.jzvd.Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl().toString());
        assertEquals(cn.jzvd.Jzvd.STATE_PLAYING, cn.jzvd.Jzvd.CURRENT_JZVD.state);
    }

    /**
     * Climbs parents until the parent is a RecyclerView and returns that item view; the view must
     * sit inside one, since above the root getParent is no View and the cast throws.
     */
    private static View rowOf(View view) {
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }
}
