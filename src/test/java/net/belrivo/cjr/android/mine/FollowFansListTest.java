/*
 * Opens the follows-and-fans page from the Mine tab with stubbed follow-list, unfollow and
 * user-info replies, then drives the first row of the follows tab. The row must show the stubbed
 * nickname, its follow button must send an unfollow for that row's uid, and its avatar must open
 * the profile page for that user. The followList helper finds the tab's RecyclerView by walking
 * the activity's fragments and then their child fragments, because the tab fragments are children
 * of the page fragment.
 */
package net.belrivo.cjr.android.mine;

import net.belrivo.cjr.android.Tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.FragmentHolderActivity;
import net.belrivo.cjr.android.profile.NewProfileFragment;
import net.belrivo.cjr.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My follows (the Mine tab's follows-and-fans row, first tab): rows, unfollow, open a profile. */
@RunWith(RobolectricTestRunner.class)
public class FollowFansListTest extends MineTestSupport {

    @Test
    public void followListShowsUsersUnfollowsAndOpensTheirProfile() throws Exception {
        server.writeData("v1/attention/followList", "{\"list\":[{\"uid\":\"u3\",\"nickname\":\"Carol\",\"rel_status\":\"2\"}]}");
        server.writeData("v1/attention/unfollow", "{}");
        server.writeData("v1/user/personalUserInfo", "{\"userInfo\":{\"uid\":\"u1\",\"nickname\":\"Me\"}}");
        FragmentHolderActivity page = openMineRow("关注与粉丝");
        // The list request is checked for u1, the uid given only by the stubbed personalUserInfo
        // reply.
        assertTrue(request("v1/attention/followList").body, request("v1/attention/followList").body.contains("u1"));
        View first = row(followList(page), 0);
        assertEquals("Carol", text(first, R.id.tv_nickname));

        Tap.tap(first.findViewById(R.id.btn_attention_status));
        BackendServer.Request unfollow = awaitRequest("v1/attention/unfollow");
        assertNotNull(unfollow);
        // The unfollow request must name the tapped row's user, u3.
        assertTrue(unfollow.body, unfollow.body.contains("u3"));

        // The row is looked up again after the unfollow instead of reusing first, since the list
        // may have rebound its views.
        Tap.tap(row(followList(page), 0).findViewById(R.id.iv_avatar));
        Intent profile = opened(page);
        assertEquals(NewProfileFragment.class.getName(), profile.getStringExtra("fragment_name"));
        assertEquals("u3", profile.getBundleExtra("args").getString("user_id"));
    }

    /** The first tab's list (my follows) of the follows-and-fans page. */
    private static RecyclerView followList(FragmentHolderActivity page) {
        // Two fragment levels are searched, and the follows tab is told apart from its sibling
        // tabs by its method argument being followList; the first match is returned.
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                if (child instanceof FollowFansListFragment && "followList".equals(child.getArguments().getString("method"))) {
                    return child.getView().findViewById(R.id.rv_follow_fans_list);
                }
            }
        }
        // An AssertionError reports the missing list as a test failure rather than as a null
        // pointer further on.
        throw new AssertionError("no follow list");
    }
}
