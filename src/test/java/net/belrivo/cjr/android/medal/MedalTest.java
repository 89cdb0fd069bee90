/*
 * Robolectric tests drive the medal wall and the medal detail screen through AreaScreens, which
 * holds the BackendServer and opens a fragment in a FragmentHolderActivity with the given args.
 * Each test writes canned JSON for the medal endpoints, opens a screen and waits for a text that
 * shows the reply was bound. It then taps and checks a started intent, a request body, or a dialog
 * fragment looked up by its class's simple name. setUp re-enables ButterKnife clicks first, and
 * tearDown idles before stopping the server.
 */
package net.belrivo.cjr.android.medal;

import net.belrivo.cjr.android.Tap;
import static net.belrivo.cjr.android.exam.AreaScreens.args;
import static net.belrivo.cjr.android.exam.AreaScreens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.FragmentHolderActivity;
import net.belrivo.cjr.android.dialog.ShareDialog;
import net.belrivo.cjr.android.exam.AreaScreens;
import net.belrivo.cjr.android.login.AccountTest;
import net.belrivo.cjr.android.share.WBShareActivity;
import net.belrivo.cjr.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

/** The medal wall (own and another user's), a medal's detail, wearing a medal and sharing its card. */
@RunWith(RobolectricTestRunner.class)
public class MedalTest {
    /**
     * One obtained medal, m1, under Obtain and one not obtained, m2, under medal; the wall shows
     * both, but the choose dialog offers only m1.
     */
    private static final String OWN_WALL = "{\"userInfo\":{\"uid\":\"u1\",\"nickname\":\"Li\"},\"medalNum\":\"1\","
            + "\"Obtain\":[{\"medalId\":\"m1\",\"medalTitle\":\"Starter\",\"isObtain\":\"1\"}],"
            + "\"medal\":[{\"medalId\":\"m2\",\"medalTitle\":\"Expert\",\"isObtain\":\"0\"}]}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private AreaScreens app;

    @Before
    public void setUp() throws Exception {
        AccountTest.enableClicks();
        app = new AreaScreens(folder.getRoot());
    }

    @After
    public void tearDown() {
        AreaScreens.idle();
        app.server.stop();
    }

    @Test
    public void ownMedalWallShowsMedalsAndOpensADetail() throws Exception {
        app.server.writeData("v1/medal/list", OWN_WALL);
        FragmentHolderActivity host = app.open(MedalListFragment.class, null);
        assertNotNull("header not shown", waitForText(host, "Li"));
        // The own wall sends an empty JSON body; another user's wall sends uid.
        assertEquals("{}", app.request("v1/medal/list").body);
        assertNotNull(AreaScreens.findText(host.getWindow().getDecorView(), "Starter"));
        assertNotNull(AreaScreens.findText(host.getWindow().getDecorView(), "Expert"));
        assertEquals("佩戴勋章", ((TextView) host.findViewById(R.id.btn_wear_medal)).getText().toString());

        RecyclerView list = host.findViewById(R.id.medal_list);
        // Position 2 opens m2's detail and position 1 is used in the next test, so the unobtained
        // medal follows the obtained one in the list; the own wall passes no user_id.
        Tap.tap(list.findViewHolderForAdapterPosition(2).itemView);
        Intent detail = AreaScreens.nextStarted(host);
        assertEquals(MedalDetailFragment.class.getName(), detail.getStringExtra("fragment_name"));
        assertEquals("m2", detail.getBundleExtra("args").getString("medal_id"));
        assertNull(detail.getBundleExtra("args").getString("user_id"));
    }

    @Test
    public void anotherUsersWallPassesTheUserOnAndLinksToMyOwn() throws Exception {
        // The same wall reply, with uid u2.
        app.server.writeData("v1/medal/list", OWN_WALL.replace("\"uid\":\"u1\"", "\"uid\":\"u2\""));
        FragmentHolderActivity host = app.open(MedalListFragment.class, args("user_id", "u2"));
        assertNotNull("header not shown", waitForText(host, "Li"));
        assertTrue(app.request("v1/medal/list").body.contains("\"uid\":\"u2\""));
        TextView button = host.findViewById(R.id.btn_wear_medal);
        // On another user's wall the wear button reads 我的勋章 and opens the user's own wall.
        assertEquals("我的勋章", button.getText().toString());

        RecyclerView list = host.findViewById(R.id.medal_list);
        Tap.tap(list.findViewHolderForAdapterPosition(1).itemView);
        assertEquals("u2", AreaScreens.nextStarted(host).getBundleExtra("args").getString("user_id"));
        Tap.tap(button);
        Intent mine = AreaScreens.nextStarted(host);
        assertEquals(MedalListFragment.class.getName(), mine.getStringExtra("fragment_name"));
        // The own wall is opened with no args, the same as the first test's screen.
        assertNull(mine.getBundleExtra("args"));
    }

    @Test
    public void detailShowsTheConditionsAndWearSendsTheMedal() throws Exception {
        // A medal not worn yet, so the button starts by offering to wear it.
        app.server.writeData("v1/medal/detail", "{\"medalId\":\"m1\",\"medalTitle\":\"Starter\","
                + "\"medalConditions\":\"Finish 3 courses\",\"awardTime\":\"2026-01-02\",\"isWear\":\"0\"}");
        // medalWear answers with a JSON null body.
        app.server.writeData("v1/medal/medalWear", "null");
        FragmentHolderActivity host = app.open(MedalDetailFragment.class, args("medal_id", "m1", "from", "from_medal_list"));
        assertNotNull("conditions not shown", waitForText(host, "Finish 3 courses"));
        assertTrue(app.request("v1/medal/detail").body.contains("\"medal_id\":\"m1\""));
        TextView wear = host.findViewById(R.id.btn_medal_wear);
        assertEquals("获得时间：2026-01-02", ((TextView) host.findViewById(R.id.txt_medal_award_time)).getText().toString());
        assertEquals("佩戴勋章", wear.getText().toString());

        Tap.tap(wear);
        BackendServer.Request request = app.request("v1/medal/medalWear");
        assertTrue(request.body, request.body.contains("\"medal_id\":\"m1\"") && request.body.contains("\"status\":\"1\""));
        // The button text changes only after the wear reply is handled, so the test waits for it;
        // the button is then disabled.
        AreaScreens.waitUntil(() -> "佩戴中".equals(wear.getText().toString()));
        assertEquals("佩戴中", wear.getText().toString());
        assertTrue(!wear.isEnabled());
    }

    @Test
    public void wearingFromTheWallSendsTheChosenMedalAndReloadsTheWall() throws Exception {
        app.server.writeData("v1/medal/list", OWN_WALL);
        app.server.writeData("v1/medal/medalWear", "null");
        FragmentHolderActivity host = app.open(MedalListFragment.class, null);
        assertNotNull(waitForText(host, "Starter"));
        Tap.tap(host.findViewById(R.id.btn_wear_medal));
        AreaScreens.idle();
        // The wall is the host's first fragment, and its dialogs go through its child fragment
        // manager under the class's simple name.
        Fragment wall = host.getSupportFragmentManager().getFragments().get(0);
        ChooseMedalDialog dialog = (ChooseMedalDialog) wall.getChildFragmentManager()
                .findFragmentByTag(ChooseMedalDialog.class.getSimpleName());
        assertNotNull("choose dialog not shown", dialog);
        // Views are read from the dialog's window when the fragment has one, else from its view.
        View root = dialog.getDialog() != null ? dialog.getDialog().getWindow().getDecorView() : dialog.getView();
        RecyclerView medals = root.findViewById(R.id.rv_medals);
        // Only m1 is offered, since m2 is not obtained.
        assertEquals("only obtained medals offered", 1, medals.getAdapter().getItemCount());
        Tap.tap(medals.findViewHolderForAdapterPosition(0).itemView);
        AreaScreens.idle();
        Tap.tap(root.findViewById(R.id.btn_finish));
        BackendServer.Request request = app.request("v1/medal/medalWear");
        assertTrue(request.body, request.body.contains("\"medal_id\":\"m1\"") && request.body.contains("\"status\":\"1\""));
        // Wearing reloads the wall, so the count reaches 2 including the first load.
        AreaScreens.waitUntil(() -> app.server.requests().stream().filter(r -> r.path.equals("v1/medal/list")).count() == 2);
        assertEquals(2, app.server.requests().stream().filter(r -> r.path.equals("v1/medal/list")).count());
    }

    @Test
    public void sharingTheMedalCardSendsItsImageToWeibo() throws Exception {
        // Installs a package named like the Weibo app so the share menu's Weibo option has a
        // target.
        PackageInfo weibo = new PackageInfo();
        weibo.packageName = "com.sina.weibo";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weibo);
        File png = folder.newFile("medal.png");
        // Writes the decoded bytes to medal.png, whose path serves as both the medal image and the
        // avatar, so the card loads them from disk.
        Files.write(png.toPath(), Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg=="));
        app.server.writeData("v1/medal/detail", "{\"medalId\":\"m1\",\"medalTitle\":\"Starter\",\"medalImg\":\"" + png + "\","
                + "\"medalConditions\":\"Finish 3 courses\",\"awardTime\":\"2026-01-02\",\"isWear\":\"1\","
                + "\"userInfo\":{\"uid\":\"u1\",\"nickname\":\"Li\",\"avatar\":\"" + png + "\"}}");
        FragmentHolderActivity host = app.open(MedalDetailFragment.class, args("medal_id", "m1"));
        assertNotNull(waitForText(host, "Finish 3 courses"));
        ImageView avatar = host.findViewById(R.id.img_medal_share_avatar);
        ImageView icon = host.findViewById(R.id.img_medal_share_icon);
        // Waits until both share-card images are set before tapping share.
        AreaScreens.waitUntil(() -> avatar.getDrawable() != null && icon.getDrawable() != null);
        assertEquals("Li", ((TextView) host.findViewById(R.id.txt_user_name)).getText().toString());

        Tap.tap(host.findViewById(R.id.image_title_send));
        AreaScreens.idle();
        // The share menu is found through the page fragment's child fragment manager by
        // ShareDialog's simple name.
        Fragment page = host.getSupportFragmentManager().getFragments().get(0);
        DialogFragment menu = (DialogFragment) page.getChildFragmentManager().findFragmentByTag(ShareDialog.class.getSimpleName());
        assertNotNull("share menu not shown", menu);
        Tap.tap(menu.getDialog().findViewById(R.id.btn_wei_bo));
        Intent share = AreaScreens.nextStarted(host);
        assertEquals(WBShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("share_type_img", share.getStringExtra("share_type"));
        // img_url must name a non-empty file; the message shows the path if it does not.
        assertTrue(share.getStringExtra("img_url"), new File(share.getStringExtra("img_url")).length() > 0);
    }
}
