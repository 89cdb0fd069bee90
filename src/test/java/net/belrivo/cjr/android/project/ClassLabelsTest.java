package net.belrivo.cjr.android.project;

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
        server.writeData("v1/project/2.0/classDetail", "{\"project_id\":\"p1\",\"class_id\":\"c1\",\"class_name\":\"一班\","
                + "\"class_status\":\"1\",\"user_sign_status\":\"1\",\"teacher\":{\"name\":\"王老师\"},\"label\":[{\"name\":\"签到\",\"type\":\"5\"},"
                + "{\"name\":\"班级圈\",\"type\":\"3\"}]}");
        server.writeData("v1/project/2.0/classPhotoList", "{\"surplus_upload_num\":\"5\",\"total_upload_num\":\"9\","
                + "\"list\":[{\"photo_id\":\"ph1\",\"img_path\":\"http://127.0.0.1/a.jpg\",\"format_time\":\"2026年3月1日\"}]}");
        FragmentHolderActivity detail = open(route("project_class_detail", "{\"class_id\":\"c1\"}"));
        ProjectListTest.layOut(detail.findViewById(R.id.ry_class_detail));
        RecyclerView labels = detail.findViewById(R.id.ry_label);
        assertTrue(texts(labels).toString(), texts(labels).toString().contains("班级圈"));

        ProjectListTest.row(labels, 0).performClick();
        Intent signIn = next(detail);
        assertEquals(ClassSignInListFragment.class.getName(), signIn.getStringExtra("fragment_name"));
        settle();
        ProjectListTest.row(labels, 1).performClick();
        Intent album = next(detail);
        assertEquals(ClassGalleryFragment.class.getName(), album.getStringExtra("fragment_name"));
        assertEquals("c1", album.getBundleExtra("args").getString("class_id"));

        FragmentHolderActivity photos = open(album);
        assertTrue(request("v1/project/2.0/classPhotoList").body.contains("\"class_id\":\"c1\""));
        RecyclerView grid = photos.findViewById(R.id.rv_gallery);
        ProjectListTest.layOut(grid);
        assertTrue(texts(grid).toString(), texts(grid).toString().contains("2026年3月1日"));
        assertEquals(2, grid.getAdapter().getItemCount());
    }
}
