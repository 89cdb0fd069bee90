/*
 * Exercises the two profile screens. A user's profile is reached as a user reaches it, through the
 * Mine tab's follows list, and is checked for its stats, the follow request and the chat and fans
 * pages it opens. A teacher's profile is opened directly with user_type "0" and checked for its
 * intro and the flower request. Each screen's data is JSON written to the server before the page
 * opens, and each action is checked by the request body sent or the intent started.
 */
package net.belrivo.cjr.android.profile;

import net.belrivo.cjr.android.Tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.FragmentHolderActivity;
import net.belrivo.cjr.android.mine.ChatDetailFragment;
import net.belrivo.cjr.android.mine.FollowFansListFragment;
import net.belrivo.cjr.android.mine.MineTestSupport;
import net.belrivo.cjr.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A user's profile (NewProfileFragment, reached from the Mine tab's follows) and a teacher's profile (ProfileFragment,
 * user_type "0", as course screens open it).
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends MineTestSupport {

    @Test
    public void userProfileShowsStatsFollowsAndOpensChatAndFans() throws Exception {
        // fol_num feeds the fans count and att_num the follows count, as the asserts on
        // tv_fans_num and tv_follow_num show; sex_id "1" makes the gender icon visible.
        server.writeData("v1/user/userDetails", "{\"userInfo\":{\"uid\":\"u2\",\"nickname\":\"Bob\",\"fol_num\":\"10\","
                + "\"att_num\":\"4\",\"province\":\"浙江\",\"sex_id\":\"1\",\"rel_status\":\"1\"}}");
        server.writeData("v1/attention/follow", "{}");
        // Reached the way a user does from the Mine tab: follows and fans, then a followed user's avatar.
        server.writeData("v1/attention/followList", "{\"list\":[{\"uid\":\"u2\",\"nickname\":\"Bob\",\"rel_status\":\"2\"}]}");
        // The row is found by its shown label ("follows and fans").
        FragmentHolderActivity follows = openMineRow("关注与粉丝");
        // Row 0 of the follows tab is Bob (u2); tapping his avatar starts his profile page.
        FragmentHolderActivity page = tapAndFollow(follows, row(followList(follows), 0).findViewById(R.id.iv_avatar));
        assertEquals(NewProfileFragment.class.getName(), page.getIntent().getStringExtra("fragment_name"));
        View root = page.getWindow().getDecorView();
        // The details request must name the user whose avatar was tapped.
        assertTrue(request("v1/user/userDetails").body, request("v1/user/userDetails").body.contains("u2"));
        assertEquals("Bob", text(root, R.id.tv_user_name));
        assertEquals("10", text(root, R.id.tv_fans_num));
        assertEquals("4", text(root, R.id.tv_follow_num));
        assertEquals("浙江", text(root, R.id.tv_address));
        assertEquals(View.VISIBLE, root.findViewById(R.id.iv_gender).getVisibility());

        // Following from the profile sends u2 to the follow endpoint.
        Tap.tap(root.findViewById(R.id.iv_follow));
        BackendServer.Request follow = awaitRequest("v1/attention/follow");
        assertNotNull(follow);
        assertTrue(follow.body, follow.body.contains("u2"));

        Tap.tap(root.findViewById(R.id.iv_send_msg));
        Intent chat = opened(page);
        assertEquals(ChatDetailFragment.class.getName(), chat.getStringExtra("fragment_name"));
        // The chat page gets the profile owner's id under user_id.
        assertEquals("u2", chat.getBundleExtra("args").getString("user_id"));
        Tap.tap(root.findViewById(R.id.tv_fans_num));
        Intent fans = opened(page);
        assertEquals(FollowFansListFragment.class.getName(), fans.getStringExtra("fragment_name"));
        // Tapping the fans count opens the same list fragment the follows tab uses, here with
        // method fanList and the profile owner's id.
        assertEquals("fanList", fans.getBundleExtra("args").getString("method"));
        assertEquals("u2", fans.getBundleExtra("args").getString("user_id"));
    }

    @Test
    public void teacherProfileShowsTheIntroAndGivesAFlower() throws Exception {
        server.writeData("v1/user/teacherDetails", "{\"teacherId\":\"t1\",\"name\":\"Prof. Li\",\"score\":\"8\","
                + "\"short_introduce\":\"Welding\",\"detailed_introduce\":\"<p>long</p>\"}");
        server.writeData("v1/user/flower/teacherConsume", "{}");
        Bundle args = new Bundle();
        args.putString("user_id", "t1");
        // user_type "0" makes the page show the teacher group and load the teacher's data.
        args.putString("user_type", "0");
        FragmentHolderActivity page = open(ProfileFragment.class, args);
        // The teacher's header is the first row of the profile list, not a fixed view.
        View root = row(page.findViewById(R.id.rv_profile), 0);
        assertEquals("Prof. Li", text(root, R.id.txt_profile_teacher_nickname));
        assertEquals("Welding", text(root, R.id.txt_profile_teacher_short_desc));
        assertEquals(View.VISIBLE, root.findViewById(R.id.group_teacher).getVisibility());
        // The page asks v1/course/view/teacher for the teacher, and that request must carry t1.
        assertTrue(request("v1/course/view/teacher").body, request("v1/course/view/teacher").body.contains("t1"));

        // Tapping the flower sends a teacherConsume request naming the teacher.
        Tap.tap(root.findViewById(R.id.txt_profile_flower));
        BackendServer.Request flower = awaitRequest("v1/user/flower/teacherConsume");
        assertNotNull(flower);
        assertTrue(flower.body, flower.body.contains("t1"));
    }

    /** The follows tab's list of the follows-and-fans page. */
    private static androidx.recyclerview.widget.RecyclerView followList(FragmentHolderActivity page) {
        // Searches two levels, the activity's fragments and each one's children, because the tab
        // lists sit in a parent fragment's child manager. The first FollowFansListFragment whose
        // method argument is followList wins; no match fails the test.
        for (androidx.fragment.app.Fragment f : page.getSupportFragmentManager().getFragments()) {
            for (androidx.fragment.app.Fragment child : f.getChildFragmentManager().getFragments()) {
                if (child instanceof FollowFansListFragment && "followList".equals(child.getArguments().getString("method"))) {
                    return child.getView().findViewById(R.id.rv_follow_fans_list);
                }
            }
        }
        throw new AssertionError("no follow list");
    }
}
