/*
 * Covers the label row of the class detail page and what each label opens. The first test follows
 * the sign-in label to the records list and the class-circle label to the photo album, previews a
 * photo there and deletes it. The second taps the exam, research and materials labels in turn and
 * checks that each list asks for this class's items. The third opens an empty album directly and
 * uploads a picked photo. Layout and row lookup come from ProjectListTest's static helpers, the
 * rest from AreaScreens, and every answer is written to the server before its page opens.
 */
package net.belrivo.cjr.android.project;

import net.belrivo.cjr.android.Tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.FragmentHolderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The class-detail labels: sign-in records and album entries; the class photo album. */
@RunWith(RobolectricTestRunner.class)
public class ClassLabelsTest extends AreaScreens {

    @Test
    public void labelsOpenSignInRecordsAndTheAlbum() throws Exception {
        // Label type "5" leads to the sign-in records and type "3" to the class circle, the album;
        // they are listed in this order, so row 0 is sign-in and row 1 the album.
        server.writeData("v1/project/2.0/classDetail", "{\"project_id\":\"p1\",\"class_id\":\"c1\",\"class_name\":\"一班\","
                + "\"class_status\":\"1\",\"user_sign_status\":\"1\",\"teacher\":{\"name\":\"王老师\"},\"label\":[{\"name\":\"签到\",\"type\":\"5\"},"
                + "{\"name\":\"班级圈\",\"type\":\"3\"}]}");
        // One photo, with 5 of 9 uploads left.
        server.writeData("v1/project/2.0/classPhotoList", "{\"surplus_upload_num\":\"5\",\"total_upload_num\":\"9\",\"total\":\"1\","
                + "\"list\":[{\"photo_id\":\"ph1\",\"project_id\":\"p1\",\"class_id\":\"c1\",\"img_path\":\"http://127.0.0.1/a.jpg\","
                + "\"format_time\":\"2026年3月1日\",\"uploader\":\"小李\",\"create_time\":\"03-01\",\"del_rule\":\"1\"}]}");
        // The checkin entry must show as "报到成功" (check-in succeeded) and the list entry as "签到成功"
        // (sign-in succeeded).
        server.writeData("v1/project/2.0/signinList", "{\"checkin\":[{\"signin_type\":\"1\",\"signin_time\":\"09:00\"}],"
                + "\"list\":[{\"signin_type\":\"1\",\"signin_time\":\"09:05\"}]}");
        server.writeData("v1/project/2.0/classPhotoDel", "{}");
        FragmentHolderActivity detail = open(route("project_class_detail", "{\"class_id\":\"c1\"}"));
        ProjectListTest.layOut(detail.findViewById(R.id.ry_class_detail));
        RecyclerView labels = detail.findViewById(R.id.ry_label);
        assertTrue(texts(labels).toString(), texts(labels).toString().contains("班级圈"));

        Tap.tap(ProjectListTest.row(labels, 0));
        Intent signIn = next(detail);
        assertEquals(ClassSignInListFragment.class.getName(), signIn.getStringExtra("fragment_name"));
        // The records page is opened from the intent the label started, not by a new route.
        FragmentHolderActivity records = open(signIn);
        assertTrue(request("v1/project/2.0/signinList").body.contains("\"class_id\":\"c1\""));
        String shown = texts(records.findViewById(R.id.rv_sign_in_list)).toString();
        assertTrue(shown, shown.contains("报到成功") && shown.contains("签到成功"));
        // Lets the records page finish its work before the next label on the detail page is
        // tapped.
        settle();
        Tap.tap(ProjectListTest.row(labels, 1));
        Intent album = next(detail);
        assertEquals(ClassGalleryFragment.class.getName(), album.getStringExtra("fragment_name"));
        // The album page gets the class id from the detail page.
        assertEquals("c1", album.getBundleExtra("args").getString("class_id"));

        FragmentHolderActivity photos = open(album);
        assertTrue(request("v1/project/2.0/classPhotoList").body.contains("\"class_id\":\"c1\""));
        RecyclerView grid = photos.findViewById(R.id.rv_gallery);
        ProjectListTest.layOut(grid);
        assertTrue(texts(grid).toString(), texts(grid).toString().contains("2026年3月1日"));
        // One photo gives two grid items, the date text being shown alongside, so the photo itself
        // is at position 1.
        assertEquals(2, grid.getAdapter().getItemCount());

        Tap.tap(ProjectListTest.row(grid, 1));
        FragmentHolderActivity preview = open(next(photos));
        // The preview's counter reads "1/1", photo one of one.
        assertTrue(texts(preview.getWindow().getDecorView()).toString().contains("1/1"));
        Tap.tap(preview.findViewById(R.id.btn_delete));
        settle();
        String deleted = request("v1/project/2.0/classPhotoDel").body;
        // Delete sends both the photo id and the class id.
        assertTrue(deleted, deleted.contains("\"photo_id\":\"ph1\"") && deleted.contains("\"class_id\":\"c1\""));
    }
    @Test
    public void examResearchAndMaterialLabelsListTheClassesOwn() throws Exception {
        server.writeData("v1/project/2.0/classDetail", "{\"project_id\":\"p1\",\"class_id\":\"c1\",\"class_name\":\"一班\","
                + "\"class_status\":\"1\",\"user_sign_status\":\"1\",\"teacher\":{\"name\":\"王老师\"},\"label\":[{\"name\":\"考试\",\"type\":\"1\"},"
                + "{\"name\":\"调研\",\"type\":\"2\"},{\"name\":\"资料\",\"type\":\"4\"}]}");
        FragmentHolderActivity detail = open(route("project_class_detail", "{\"class_id\":\"c1\"}"));
        ProjectListTest.layOut(detail.findViewById(R.id.ry_class_detail));
        RecyclerView labels = detail.findViewById(R.id.ry_label);
        // Same order as the labels in the JSON, exam type "1", research "2", materials "4", each
        // paired with the list path it must call.
        String[] paths = {"v1/project/2.0/getExamList", "v1/project/2.0/researchList", "v1/project/2.0/resourcesList"};
        for (int i = 0; i < paths.length; i++) {
            Tap.tap(ProjectListTest.row(labels, i));
            // Opening the started page makes its list request, which must name c1.
            open(next(detail));
            assertTrue(paths[i] + " in " + server.requests(), request(paths[i]) != null && request(paths[i]).body.contains("c1"));
        }
    }
    @Test
    public void emptyAlbumUploadsThePickedPhotos() throws Exception {
        // An empty list with uploads left, so the add button leads to the chooser.
        server.writeData("v1/project/2.0/classPhotoList", "{\"surplus_upload_num\":\"5\",\"total_upload_num\":\"9\",\"list\":[]}");
        server.writeData("v1/project/2.0/classPhotoUpload", "{}");
        android.os.Bundle args = new android.os.Bundle();
        args.putString("project_id", "p1");
        args.putString("class_id", "c1");
        // Opens the album directly with the fragment_name and args extras that a route would set.
        FragmentHolderActivity photos = open(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), FragmentHolderActivity.class)
                .putExtra("fragment_name", ClassGalleryFragment.class.getName()).putExtra("args", args));
        // The storage permission is granted before the tap, so the add flow gets past its
        // permission check to the chooser dialog.
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Tap.tap(photos.findViewById(R.id.btn_add_photo));
        settle();
        GalleryDialog choose = null;
        for (androidx.fragment.app.Fragment page : photos.getSupportFragmentManager().getFragments()) {
            // Keeps the first fragment whose child manager holds the dialog tagged GalleryDialog.
            choose = choose != null ? choose : (GalleryDialog) page.getChildFragmentManager().findFragmentByTag("GalleryDialog");
        }
        Tap.tap(choose.getView().findViewById(R.id.btn_choose_photo));
        com.luck.picture.lib.entity.LocalMedia photo = new com.luck.picture.lib.entity.LocalMedia(); // what the gallery hands back
        java.io.File picked = java.io.File.createTempFile("class", ".jpg");
        photo.setCompressPath(picked.getPath());
        // The selector keeps its result listener in a static field; calling it directly delivers
        // the pick with the temp file as the compressed photo.
        com.luck.picture.lib.config.PictureSelectionConfig.listener.onResult(java.util.Collections.singletonList(photo));
        settle();
        String upload = request("v1/project/2.0/classPhotoUpload").body;
        // The upload must carry the picked file's name together with the class and project ids.
        assertTrue(upload, upload.contains(picked.getName()) && upload.contains("c1") && upload.contains("p1"));
    }
}
