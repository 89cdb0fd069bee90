package net.belrivo.cjr.android.mine;

import net.belrivo.cjr.android.Tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.FragmentHolderActivity;
import net.belrivo.cjr.android.login.LoginFragment;
import net.belrivo.cjr.backend.BackendServer;
import net.ralmevio.android.utils.LoginUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Settings (opened from the Mine tab with the user's email and password state), password change and logout. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest extends MineTestSupport {

    private static Bundle settingArgs() {
        Bundle args = new Bundle();
        args.putString("email", "a@b.c");
        args.putString("phone", "13800000000");
        args.putString("has_password", "1");
        return args;
    }

    @Test
    public void showsTheEmailAndItsRowsOpenTheirPages() throws Exception {
        FragmentHolderActivity page = open(SettingFragment.class, settingArgs());
        assertEquals("设置", text(page.getWindow().getDecorView(), R.id.text_title_name));
        assertEquals("a@b.c", text(page.getWindow().getDecorView(), R.id.txt_email));
        int[] buttons = {R.id.btn_setting_psw, R.id.btn_setting_email, R.id.btn_feed_back, R.id.btn_about};
        Class<?>[] pages = {SettingPasswordFragment.class, EmailSettingFragment.class, FeedBackFragment.class, AboutFragment.class};
        for (int i = 0; i < buttons.length; i++) {
            Tap.tap(page.findViewById(buttons[i]));
            Intent intent = opened(page);
            assertNotNull(pages[i].getSimpleName(), intent);
            assertEquals(pages[i].getName(), intent.getStringExtra("fragment_name"));
            settle();
        }
    }

    @Test
    public void logoutTellsTheServerClearsTheUserAndOpensLogin() throws Exception {
        server.writeData("v1/user/logout", "{}");
        FragmentHolderActivity page = open(SettingFragment.class, settingArgs());
        Tap.tap(page.findViewById(R.id.text_setting_logout));
        settle();
        assertNotNull(request("v1/user/logout"));
        assertFalse(LoginUtils.isLoggedIn());
        assertEquals(LoginFragment.class.getName(), opened(page).getStringExtra("fragment_name"));
    }

    @Test
    public void changePasswordWithTheOldOneSendsBothPasswords() throws Exception {
        server.writeData("v1/user/setPassword", "{}");
        FragmentHolderActivity page = open(SettingPasswordFragment.class, settingArgs());
        assertEquals("13800000000", text(page.getWindow().getDecorView(), R.id.tv_account));
        ((EditText) page.findViewById(R.id.et_password_raw)).setText("old123");
        ((EditText) page.findViewById(R.id.et_password_new)).setText("new456");
        ((EditText) page.findViewById(R.id.et_password_new_again)).setText("new456");
        Tap.tap(page.findViewById(R.id.text_title_other));
        settle();
        BackendServer.Request sent = request("v1/user/setPassword");
        assertNotNull(sent);
        assertTrue(sent.body, sent.body.contains("old123") && sent.body.contains("new456") && sent.body.contains("scene"));
    }
}
