package net.belrivo.cjr.android.mine;

import net.belrivo.cjr.android.Tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.FragmentHolderActivity;
import net.belrivo.cjr.android.profile.NewProfileFragment;
import net.belrivo.cjr.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A follow list (opened from a profile's follow count with method "followList"): rows, unfollow, open a profile. */
@RunWith(RobolectricTestRunner.class)
public class FollowFansListTest extends MineTestSupport {

    @Test
    public void followListShowsUsersUnfollowsAndOpensTheirProfile() throws Exception {
        server.writeData("v1/attention/followList", "{\"list\":[{\"uid\":\"u3\",\"nickname\":\"Carol\",\"rel_status\":\"2\"}]}");
        server.writeData("v1/attention/unfollow", "{}");
        Bundle args = new Bundle();
        args.putString("method", "followList");
        args.putString("user_id", "u1");
        FragmentHolderActivity page = open(FollowFansListFragment.class, args);
        assertTrue(request("v1/attention/followList").body, request("v1/attention/followList").body.contains("u1"));
        View first = row(page.findViewById(R.id.rv_follow_fans_list), 0);
        assertEquals("Carol", text(first, R.id.tv_nickname));

        Tap.tap(first.findViewById(R.id.btn_attention_status));
        BackendServer.Request unfollow = awaitRequest("v1/attention/unfollow");
        assertNotNull(unfollow);
        assertTrue(unfollow.body, unfollow.body.contains("u3"));

        Tap.tap(row(page.findViewById(R.id.rv_follow_fans_list), 0).findViewById(R.id.iv_avatar));
        Intent profile = opened(page);
        assertEquals(NewProfileFragment.class.getName(), profile.getStringExtra("fragment_name"));
        assertEquals("u3", profile.getBundleExtra("args").getString("user_id"));
    }
}
