package net.belrivo.cjr.android.customization.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.ViewGroup;

import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import net.belrivo.cjr.android.MainActivity;
import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.customization.AreaScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Study tab of MainActivity: its modules, "guess you like", and the plan banner. */
@RunWith(RobolectricTestRunner.class)
public class StudyTabTest extends AreaScreens {
    @Test
    public void studyTabShowsIconsPlanAndRecommendationsAndThePlanBannerOpensThePlan() throws Exception {
        server.writeData("v1/home/learn/feature", "{\"list\":["
                + "{\"model_type\":\"2\",\"model_name\":\"Tools\",\"model_list\":[{\"item_id\":\"t1\",\"title\":\"Exam hub\",\"icon\":\"http://127.0.0.1/i.png\","
                + "\"scheme\":\"bqzkcjr://exam_center_index.com?params={}\"}]},"
                + "{\"model_type\":\"7\",\"model_name\":\"My plan\",\"proc\":\"0.5\",\"model_list\":[{\"item_id\":\"c5\",\"title\":\"Wiring\"}]}]}");
        server.writeData("v1/home/learn/like", "{\"list\":[{\"item_id\":\"c8\",\"title\":\"Clutch care\",\"type\":\"1\"}]}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("type_brand_type", "0")).setup().get();
        settle();
        ((QMUITabSegment) ((ViewGroup) main.findViewById(R.id.fl_tab_container)).getChildAt(0)).selectTab(1);
        settle();
        assertNotNull(server.requests().toString(), text(main, "Tools"));
        assertNotNull(text(main, "Exam hub"));
        assertNotNull(text(main, "My plan"));
        assertNotNull(server.requests().toString(), text(main, "Clutch care"));

        main.findViewById(R.id.shade_view).performClick();
        assertEquals(StudyPlanFragment.class.getName(), nextPage(main));
    }
}
