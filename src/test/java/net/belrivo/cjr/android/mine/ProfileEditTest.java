/*
 * Drives profile editing against the test server: profileEdit reaches the field list through the
 * Mine tab and the user's own profile, and each test taps rows and checks the page opened or the
 * request sent. Responses are written before the page that requests them opens, and awaitRequest
 * waits for the app's update or upload before the body is checked.
 */
package net.belrivo.cjr.android.mine;

import net.belrivo.cjr.android.Tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.FragmentHolderActivity;
import net.belrivo.cjr.android.profile.NewProfileFragment;
import net.belrivo.cjr.android.views.CommonEditText;
import net.belrivo.cjr.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Editing my profile: Mine tab header → own NewProfileFragment → edit → the field list, its rows, and the nickname page. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest extends MineTestSupport {

    @Test
    public void ownProfileEditOpensTheFieldListWhoseRowsOpenTheirEditors() throws Exception {
        FragmentHolderActivity edit = profileEdit("{\"uid\":\"u1\",\"nickname\":\"Alice\",\"sex\":\"女\"}");
        // The edit page's fragment_name extra names ProfileFragment.
        assertEquals(ProfileFragment.class.getName(), edit.getIntent().getStringExtra("fragment_name"));
        assertEquals("个人资料", text(edit.getWindow().getDecorView(), R.id.text_title_name));
        RecyclerView list = edit.findViewById(R.id.rv_profile_list);
        View nickname = profileRow(edit, "昵称");
        // The nickname row's right-hand text is the nickname from the userInfo the server answered
        // with.
        assertEquals("Alice", text(nickname, R.id.tv_right_tips));
        Tap.tap(nickname);
        // opened() takes this tap's intent, so the next check sees only the next tap's.
        assertEquals(ModifyNicknameFragment.class.getName(), opened(edit).getStringExtra("fragment_name"));
        // settle between taps lets the page take the next click.
        settle();
        Tap.tap(profileRow(edit, "性别"));
        assertEquals(GenderFragment.class.getName(), opened(edit).getStringExtra("fragment_name"));
        settle();
        Tap.tap(profileRow(edit, "学历"));
        assertEquals(EducationFragment.class.getName(), opened(edit).getStringExtra("fragment_name"));
    }

    @Test
    public void newNicknameIsSentToTheServer() throws Exception {
        // Primed before the page opens; the nickname save posts here.
        server.writeData("v1/user/personalUserUpdate", "{}");
        FragmentHolderActivity page = profileField("{\"uid\":\"u1\",\"nickname\":\"Alice\"}", "昵称");
        // CommonEditText wraps the EditText that is typed into.
        type(((CommonEditText) page.findViewById(R.id.et_nickname)).getEditText(), "Ally");
        // The title bar's text_title_other is the action that saves.
        Tap.tap(page.findViewById(R.id.text_title_other));
        BackendServer.Request sent = awaitRequest("v1/user/personalUserUpdate");
        assertNotNull(sent);
        assertTrue(sent.body, sent.body.contains("\"nickname\":\"Ally\""));
    }

    @Test
    public void newAvatarFromTheGalleryIsUploadedAndKept() throws Exception {
        server.writeData("v1/user/upload", "{\"imgUrl\":\"http://127.0.0.1/me.jpg\"}");
        // Granted first, so choosing a photo does not stop at a permission request.
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
        FragmentHolderActivity edit = profileEdit("{\"uid\":\"u1\",\"nickname\":\"Alice\"}");
        Tap.tap(profileRow(edit, "头像"));
        settle();
        // The avatar row shows a GalleryDialog, whose choose-photo button starts the picker.
        Tap.tap(dialog(edit, net.belrivo.cjr.android.project.GalleryDialog.class).getView().findViewById(R.id.btn_choose_photo));
        com.luck.picture.lib.entity.LocalMedia cropped = new com.luck.picture.lib.entity.LocalMedia(); // what the crop hands back
        cropped.setCutPath(folder.newFile("me.jpg").getPath());
        // Calls the picker's result listener directly with one item whose cut path is an empty
        // temporary file named me.jpg.
        com.luck.picture.lib.config.PictureSelectionConfig.listener.onResult(java.util.Collections.singletonList(cropped));
        BackendServer.Request sent = awaitRequest("v1/user/upload");
        assertNotNull(server.requests().toString(), sent);
        // The upload body carries the file's name.
        assertTrue(sent.body, sent.body.contains("me.jpg"));
        // The stored user's avatar is the imgUrl the upload answered with.
        assertEquals("http://127.0.0.1/me.jpg", net.ralmevio.android.utils.UserDataUtils.getUserDBData().avatar);
    }
}
