/*
 * Builds the real MainActivity and checks the Study tab against stubbed feature and "guess you
 * like" responses. It also checks the taps that leave the tab: the plan banner, the flower button,
 * a daily survey answer and the scanner. Every stub is written before the activity is built, and
 * settle and passFirstRun run before any text is looked up. Posted bodies are then read back from
 * the server.
 */
package net.belrivo.cjr.android.customization.study;

import net.belrivo.cjr.android.Tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;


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
        // Two modules are served, "Tools" with one icon item that carries a scheme, and "My plan"
        // with proc "0.5" and course c5; each module name must appear as a heading on the tab.
        server.writeData("v1/home/learn/feature", "{\"list\":["
                + "{\"model_type\":\"2\",\"model_name\":\"Tools\",\"model_list\":[{\"item_id\":\"t1\",\"title\":\"Exam hub\",\"icon\":\"http://127.0.0.1/i.png\","
                + "\"scheme\":\"bqzkcjr://exam_center_index.com?params={}\"}]},"
                + "{\"model_type\":\"7\",\"model_name\":\"My plan\",\"proc\":\"0.5\",\"model_list\":[{\"item_id\":\"c5\",\"title\":\"Wiring\"}]}]}");
        // The recommendation list is served separately from the feature modules, so "Clutch care"
        // appearing shows that both requests were made.
        server.writeData("v1/home/learn/like", "{\"list\":[{\"item_id\":\"c8\",\"title\":\"Clutch care\",\"type\":\"1\"}]}");
        // The activity is built with type_brand_type "0" in its intent, the same extra the other
        // Study tab test uses.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("type_brand_type", "0")).setup().get();
        settle();
        passFirstRun(main, 1);
        assertNotNull(server.requests().toString(), text(main, "Tools"));
        assertNotNull(text(main, "Exam hub"));
        assertNotNull(text(main, "My plan"));
        assertNotNull(server.requests().toString(), text(main, "Clutch care"));

        // The plan banner is tapped through the shade_view overlay, and the next started page must
        // be the study plan.
        Tap.tap(main.findViewById(R.id.shade_view));
        assertEquals(StudyPlanFragment.class.getName(), nextPage(main));
    }
    @Test
    public void flowerIsCollectedDailyQuestionAnsweredAndScanOpensTheScanner() throws Exception {
        // The feature list holds only a daily survey s1 with options o1 "Yes" and o2 "No", so the
        // question text is the only module to check.
        server.writeData("v1/home/learn/feature", "{\"list\":[{\"model_type\":\"3\",\"model_name\":\"Daily\",\"survey\":{"
                + "\"survey_id\":\"s1\",\"question\":\"Check tyres weekly?\",\"option\":[{\"option_id\":\"o1\",\"option_content\":\"Yes\"},"
                + "{\"option_id\":\"o2\",\"option_content\":\"No\"}]}}]}");
        server.writeData("v1/home/learn/like", "{\"list\":[]}");
        // The flower stub reports collected "0", which lets the tab offer the collect button used
        // below.
        server.writeData("v1/user/flower", "{\"collected\":\"0\",\"flowerStep\":\"2\",\"time\":\"700\"}");
        // The receive endpoint returns an envelope with code 200 and a message, and that message
        // is what the toast must show.
        server.writeEnvelope("v1/user/flowerReceive", 200, "Flower collected", "{}");
        server.writeData("v1/common/addSurvey", "{\"info\":{\"survey_id\":\"s1\",\"question\":\"Check tyres weekly?\","
                + "\"user_option\":\"o1\",\"option\":[{\"option_id\":\"o1\",\"option_content\":\"Yes\",\"percent\":\"80%\"}]}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("type_brand_type", "0")).setup().get();
        settle();
        passFirstRun(main, 1);
        assertNotNull(server.requests().toString(), text(main, "Check tyres weekly?"));

        Tap.tap(main.findViewById(R.id.btn_study_flower));
        settle();
        // Collecting posts type "1" to flowerReceive.
        assertTrue(body("v1/user/flowerReceive").contains("\"type\":\"1\""));
        // The toast uses a custom view, so its text is read from text_error_toast rather than from
        // a plain toast message.
        assertEquals("Flower collected", ((android.widget.TextView) org.robolectric.shadows.ShadowToast.getLatestToast()
                .getView().findViewById(R.id.text_error_toast)).getText().toString());

        // Choosing "Yes" posts survey s1 with option o1, and the reply's percent "80%" then
        // appears on the answered card.
        clickRow(text(main, "Yes"));
        settle();
        String answer = body("v1/common/addSurvey");
        assertTrue(answer, answer.contains("\"survey_id\":\"s1\"") && answer.contains("\"option_id\":\"o1\""));
        assertNotNull("the answered card shows the share", text(main, "80%"));

        // The scan button opens CustomScanActivity, the same screen that ScanTest drives directly.
        Tap.tap(main.findViewById(R.id.btn_study_scan));
        assertEquals(net.belrivo.cjr.android.discover.CustomScanActivity.class.getName(), nextPage(main));
    }
}
