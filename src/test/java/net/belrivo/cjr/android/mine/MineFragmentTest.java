package net.belrivo.cjr.android.mine;

import net.belrivo.cjr.android.Tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import net.belrivo.cjr.android.MainActivity;
import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.profile.NewProfileFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Mine tab (MainActivity tab 3): header, unread badge, rows, and the pages its icons and rows open. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest extends MineTestSupport {

    private MineFragment openMineTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("type_brand_type", "0")).setup().get();
        QMUITabSegment tabs = (QMUITabSegment) ((ViewGroup) main.findViewById(R.id.fl_tab_container)).getChildAt(0);
        tabs.selectTab(3);
        settle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                layout(f.getView().findViewById(R.id.rv_mine));
                return (MineFragment) f;
            }
        }
        throw new AssertionError("no MineFragment");
    }

    @Test
    public void showsTheUserTheRowTipsAndTheUnreadBadge() throws Exception {
        server.writeData("v1/user/personalUserInfo", "{\"userInfo\":{\"uid\":\"u1\",\"nickname\":\"Alice\","
                + "\"att_num\":\"3\",\"fol_num\":\"7\",\"col_num\":\"4\",\"score\":\"12\"}}");
        server.writeData("v1/message/unread", "{\"totalUnreadNum\":\"5\",\"system\":\"2\",\"fans\":\"1\"}");
        MineFragment mine = openMineTab();
        View root = mine.getView();
        assertEquals("Alice", ((TextView) root.findViewById(R.id.tv_mine_nickname)).getText().toString());
        String info = ((TextView) root.findViewById(R.id.tv_mine_info)).getText().toString();
        assertTrue(info, info.contains("3") && info.contains("7"));
        TextView badge = root.findViewById(R.id.tv_msg_num);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("5", badge.getText().toString());
        assertEquals("12朵", rowRightTips(mine, "我的花圃"));
        assertEquals("4", rowRightTips(mine, "我的收藏"));
    }

    @Test
    public void iconsHeaderAndRowsOpenTheirPages() throws Exception {
        server.writeData("v1/user/personalUserInfo", "{\"userInfo\":{\"uid\":\"u1\",\"nickname\":\"Alice\",\"email\":\"a@b.c\"}}");
        MineFragment mine = openMineTab();
        View root = mine.getView();
        android.app.Activity main = mine.requireActivity();

        Tap.tap(root.findViewById(R.id.image_mine_setting));
        Intent setting = opened(main);
        assertEquals(SettingFragment.class.getName(), setting.getStringExtra("fragment_name"));
        assertEquals("a@b.c", setting.getBundleExtra("args").getString("email"));
        settle();
        Tap.tap(root.findViewById(R.id.image_mine_msg));
        assertEquals(MessagePageFragment.class.getName(), opened(main).getStringExtra("fragment_name"));

        RecyclerView list = root.findViewById(R.id.rv_mine);
        Tap.tap(((ViewGroup) list.findViewHolderForAdapterPosition(0).itemView).getChildAt(0));
        Intent profile = opened(main);
        assertEquals(NewProfileFragment.class.getName(), profile.getStringExtra("fragment_name"));
        assertEquals("u1", profile.getBundleExtra("args").getString("user_id"));

        String[][] rows = {{"学习记录", StudyRecordFragment.class.getName()}, {"我的收藏", CollectFragment.class.getName()},
                {"我的花圃", FlowerFragment.class.getName()}, {"关注与粉丝", FollowFansPageFragment.class.getName()},
                {"邀请有礼", InviteFragment.class.getName()}, {"帮助与客服", ServiceHelpFragment.class.getName()}};
        for (String[] row : rows) {
            Tap.tap(rowView(mine, row[0]));
            Intent intent = opened(main);
            assertNotNull(row[0], intent);
            assertEquals(row[0], row[1], intent.getStringExtra("fragment_name"));
        }
        Tap.tap(rowView(mine, "我的课程"));
        assertEquals("type_list_course", opened(main).getBundleExtra("args").getString(CommonListFragment.LIST_TYPE));
    }

    private static View rowView(MineFragment mine, String title) {
        RecyclerView list = mine.getView().findViewById(R.id.rv_mine);
        for (int i = 1; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            layout(list);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && title.equals(((TextView) holder.itemView.findViewById(R.id.btn_mine_item)).getText().toString())) {
                return holder.itemView;
            }
        }
        throw new AssertionError("no row " + title);
    }

    private static void layout(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
    }

    private static String rowRightTips(MineFragment mine, String title) {
        return ((TextView) rowView(mine, title).findViewById(R.id.tv_right_tips)).getText().toString();
    }
}
