/*
 * Opens settings through the Mine tab for a user who has an e-mail, a phone and a password, then
 * checks what each settings row opens, logout, and the password change form. settings() primes the
 * user's details for every test; responses for logout and the password change are primed before
 * the page opens.
 */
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

    private FragmentHolderActivity settings() throws Exception {
        // has_password "1" gives a user who already has a password, whose password change takes
        // the old one.
        return settingsPage("{\"uid\":\"u1\",\"nickname\":\"Me\",\"email\":\"a@b.c\",\"phone\":\"13800000000\",\"has_password\":\"1\"}");
    }

    @Test
    public void showsTheEmailAndItsRowsOpenTheirPages() throws Exception {
        FragmentHolderActivity page = settings();
        assertEquals("设置", text(page.getWindow().getDecorView(), R.id.text_title_name));
        assertEquals("a@b.c", text(page.getWindow().getDecorView(), R.id.txt_email));
        int[] buttons = {R.id.btn_setting_psw, R.id.btn_setting_email, R.id.btn_feed_back, R.id.btn_about};
        // Buttons and expected pages are paired by index.
        Class<?>[] pages = {SettingPasswordFragment.class, EmailSettingFragment.class, FeedBackFragment.class, AboutFragment.class};
        for (int i = 0; i < buttons.length; i++) {
            Tap.tap(page.findViewById(buttons[i]));
            // opened() takes the intent, so each round sees only its own tap.
            Intent intent = opened(page);
            assertNotNull(pages[i].getSimpleName(), intent);
            assertEquals(pages[i].getName(), intent.getStringExtra("fragment_name"));
            // Lets the next button take its click.
            settle();
        }
    }

    @Test
    public void logoutTellsTheServerClearsTheUserAndOpensLogin() throws Exception {
        server.writeData("v1/user/logout", "{}");
        FragmentHolderActivity page = settings();
        Tap.tap(page.findViewById(R.id.text_setting_logout));
        // One settle covers the logout request and the move to login; no awaitRequest is used.
        settle();
        assertNotNull(request("v1/user/logout"));
        assertFalse(LoginUtils.isLoggedIn());
        assertEquals(LoginFragment.class.getName(), opened(page).getStringExtra("fragment_name"));
    }

    @Test
    public void changePasswordWithTheOldOneSendsBothPasswords() throws Exception {
        server.writeData("v1/user/setPassword", "{}");
        FragmentHolderActivity settings = settings();
        FragmentHolderActivity page = tapAndFollow(settings, settings.findViewById(R.id.btn_setting_psw));
        // The account shown is the phone from the primed user.
        assertEquals("13800000000", text(page.getWindow().getDecorView(), R.id.tv_account));
        type(page.findViewById(R.id.et_password_raw), "old123");
        type(page.findViewById(R.id.et_password_new), "new456");
        type(page.findViewById(R.id.et_password_new_again), "new456");
        Tap.tap(page.findViewById(R.id.text_title_other));
        // One settle, not awaitRequest, is the only wait before the request is read.
        settle();
        BackendServer.Request sent = request("v1/user/setPassword");
        assertNotNull(sent);
        // The body must hold the old and new passwords and a scene field.
        assertTrue(sent.body, sent.body.contains("old123") && sent.body.contains("new456") && sent.body.contains("scene"));
    }
}
