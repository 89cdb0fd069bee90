/*
 * Tests the attachment pages the section player opens: email sending, online preview and picture
 * pages. Each test stages server responses through CourseScreenRule, then opens the page with the
 * argument bundle the player would build. It then taps through and checks the recorded request
 * bodies and the intents started. The pages are opened directly, not through the player.
 */
package net.belrivo.cjr.android.course;

import net.belrivo.cjr.android.Tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.FragmentHolderActivity;
import net.belrivo.cjr.android.response.bean.course.AttachmentItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

/**
 * C15-C17: the pages the section player opens for attachments, with the arguments it builds.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseAttachmentTest {
    @Rule
    public CourseScreenRule app = new CourseScreenRule();

    @Test
    public void sendToMyEmailPostsTheSectionAndAddress() throws Exception {
        // The send page posts to this path, so an empty JSON object is staged for it.
        app.data("v1/course/action/sendAttachment", "{}");
        FragmentHolderActivity host = app.open(SendEmailFragment.class, CourseScreenRule.args("section_id", "s3", "course_id", "c1"));
        ((EditText) host.findViewById(R.id.edit_send_email)).setText("li@example.com");
        Tap.tap(host.findViewById(R.id.text_send_email));
        app.settle();
        String body = app.request("v1/course/action/sendAttachment").body;
        // The request carries both the section from the arguments and the typed address.
        assertTrue(body, body.contains("\"section_id\":\"s3\"") && body.contains("\"email\":\"li@example.com\""));
    }

    @Test
    public void onlinePreviewAsksForTheFile() throws Exception {
        app.data("v1/resource/downloadUrl", "{\"fileUrl\":\"\"}");
        Bundle args = CourseScreenRule.args("section_id", "s3", "course_id", "c1", "pdf_id", "f1", "preview_type", "1",
                "preview_has_download", "d1");
        // Set as a boolean because the page reads this flag as one, unlike the string arguments
        // above.
        args.putBoolean("is_click_online", false);
        FragmentHolderActivity host = app.open(PreviewAdjunctFragment.class, args);
        // Opening the preview asks the server for the file by the pdf id and preview type.
        String body = app.request("v1/resource/downloadUrl").body;
        assertTrue(body, body.contains("\"id\":\"f1\"") && body.contains("\"type\":\"1\""));
        // With "preview_has_download" set, the download button is shown.
        assertEquals(View.VISIBLE, host.findViewById(R.id.btn_download).getVisibility());
        Tap.tap(host.findViewById(R.id.btn_download));
        // Download does not fetch the file; it opens the email page for the same section.
        Intent email = shadowOf(host).getNextStartedActivity();
        assertEquals(SendEmailFragment.class.getName(), email.getStringExtra("fragment_name"));
        assertEquals("s3", email.getBundleExtra("args").getString("section_id"));
    }

    @Test
    public void picturePagesCompleteTheSectionAndOpenTheGallery() throws Exception {
        app.data("v1/course/action/complete", "{}");
        // Built with Gson from the same JSON shape the server returns, so the item is filled as it
        // would be in the app.
        AttachmentItem picture = new com.google.gson.Gson().fromJson(
                "{\"url\":\"http://127.0.0.1/p1.png\",\"width\":\"100\",\"height\":\"50\"}", AttachmentItem.class);
        ArrayList<AttachmentItem> pictures = new ArrayList<>();
        pictures.add(picture);
        Bundle args = CourseScreenRule.args("title", "Wiring diagram", "section_id", "s4");
        // The pictures travel as a parcelable list under "img_list".
        args.putParcelableArrayList("img_list", pictures);
        FragmentHolderActivity host = app.open(PictureDetailFragment.class, args);
        // Opening the picture page alone marks the section complete.
        assertTrue(app.request("v1/course/action/complete").body.contains("\"section_id\":\"s4\""));
        // The first image inside the picture list; tapping it opens the gallery.
        Tap.tap(host.findViewById(R.id.img_list).findViewById(R.id.image_view));
        ShadowLooper.idleMainLooper();
        assertEquals(net.belrivo.cjr.android.project.GalleryPreviewFragment.class.getName(),
                shadowOf(host).getNextStartedActivity().getStringExtra("fragment_name"));
    }
}
