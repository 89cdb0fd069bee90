/*
 * Tests BonusAnswerFragment hosted in FragmentHolderActivity, fed canned getQuestion, submit and
 * refresh replies. Each test keeps the ActivityController so it can destroy the page at the end,
 * taps rows of the answer list by adapter position, and checks the JSON bodies sent. In the list,
 * row 0 is the question, rows 1 to n are its n options, and row n+1 is the submit button.
 */
package net.belrivo.cjr.android.discover;

import net.belrivo.cjr.android.Tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.FragmentHolderActivity;
import net.belrivo.cjr.android.project.AreaScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Answer bonus questions: the question shown, an option submitted, a question changed. */
@RunWith(RobolectricTestRunner.class)
public class BonusAnswerTest extends AreaScreens {

    @Test
    public void pickedOptionIsSubmittedAndChangeLoadsAnotherQuestion() throws Exception {
        // Question q1 has two options, o1 and o2, so they sit at rows 1 and 2 and the submit
        // button at row 3.
        server.writeData("v1/bonus/exam/getQuestion", "{\"isNew\":\"0\",\"questionId\":\"q1\",\"title\":\"黄灯亮时应当？\","
                + "\"refreshLimit\":\"2\",\"options\":[{\"optionId\":\"o1\",\"optionName\":\"加速通过\"},"
                + "{\"optionId\":\"o2\",\"optionName\":\"减速停车\"}]}");
        // Submit answers with data "null"; only the request it causes is checked.
        server.writeData("v1/bonus/exam/submit", "null");
        server.writeData("v1/bonus/exam/refresh", "{\"isNew\":\"0\",\"questionId\":\"q2\",\"title\":\"雾天应开什么灯？\","
                + "\"refreshLimit\":\"1\",\"options\":[{\"optionId\":\"o5\",\"optionName\":\"雾灯\"}]}");
        org.robolectric.android.controller.ActivityController<FragmentHolderActivity> controller = org.robolectric.Robolectric
                .buildActivity(FragmentHolderActivity.class, new Intent(RuntimeEnvironment.getApplication(), FragmentHolderActivity.class)
                .putExtra("fragment_name", BonusAnswerFragment.class.getName())).setup();
        FragmentHolderActivity page = controller.get();
        settle();

        RecyclerView list = page.findViewById(R.id.recycler_bonus_answer);
        // Laying the list out binds its rows before texts reads them.
        BonusTest.layOut(list);
        String shown = texts(list).toString();
        assertTrue(shown, shown.contains("黄灯亮时应当？") && shown.contains("减速停车"));

        // Row 2 is the second option, o2, so the submit below must carry optionId o2.
        Tap.tap(row(list, 2).findViewById(R.id.constraint_layout_bonus_answer_question));
        settle();
        Tap.tap(row(list, 3).findViewById(R.id.text_bonus_answer_post));
        settle();
        String body = request("v1/bonus/exam/submit").body;
        assertTrue(body, body.contains("\"questionId\":\"q1\"") && body.contains("\"optionId\":\"o2\""));

        // The change button triggers the refresh request. Its reply, q2, must replace the shown
        // question.
        Tap.tap(page.findViewById(R.id.text_bonus_answer_change));
        settle();
        request("v1/bonus/exam/refresh");
        BonusTest.layOut(list);
        assertTrue(texts(list).toString(), texts(list).toString().contains("雾天应开什么灯？"));
        // closing the page disposes its 5-minute answer timer, which would otherwise fire in a later test
        controller.destroy();
    }

    /** The question after a submit starts with no option chosen: picking one of its fewer options works and is sent. */
    @Test
    public void nextQuestionStartsWithNoOptionChosen() throws Exception {
        // Three options this time, so o3 is at row 3 and the submit button at row 4.
        server.writeData("v1/bonus/exam/getQuestion", "{\"isNew\":\"0\",\"questionId\":\"q1\",\"title\":\"黄灯亮时应当？\","
                + "\"refreshLimit\":\"2\",\"options\":[{\"optionId\":\"o1\",\"optionName\":\"加速通过\"},"
                + "{\"optionId\":\"o2\",\"optionName\":\"鸣笛\"},{\"optionId\":\"o3\",\"optionName\":\"减速停车\"}]}");
        server.writeData("v1/bonus/exam/submit", "null");
        org.robolectric.android.controller.ActivityController<FragmentHolderActivity> controller = org.robolectric.Robolectric
                .buildActivity(FragmentHolderActivity.class, new Intent(RuntimeEnvironment.getApplication(), FragmentHolderActivity.class)
                .putExtra("fragment_name", BonusAnswerFragment.class.getName())).setup();
        FragmentHolderActivity page = controller.get();
        settle();
        RecyclerView list = page.findViewById(R.id.recycler_bonus_answer);
        Tap.tap(row(list, 3).findViewById(R.id.constraint_layout_bonus_answer_question));
        // The getQuestion reply is swapped before submitting, so the question loaded after the
        // submit is q2 with its single option.
        server.writeData("v1/bonus/exam/getQuestion", "{\"isNew\":\"0\",\"questionId\":\"q2\",\"title\":\"雾天应开什么灯？\","
                + "\"refreshLimit\":\"2\",\"options\":[{\"optionId\":\"o5\",\"optionName\":\"雾灯\"}]}");
        Tap.tap(row(list, 4).findViewById(R.id.text_bonus_answer_post));
        settle();

        // q2 has one option, so o5 is at row 1 and the submit button at row 2. The submit must
        // then carry q2 and o5.
        Tap.tap(row(list, 1).findViewById(R.id.constraint_layout_bonus_answer_question));
        Tap.tap(row(list, 2).findViewById(R.id.text_bonus_answer_post));
        settle();
        String body = request("v1/bonus/exam/submit").body;
        assertTrue(body, body.contains("\"questionId\":\"q2\"") && body.contains("\"optionId\":\"o5\""));
        controller.destroy();
    }

    /** Losing the network on the answer page tells the user and closes the page, without a crash. */
    @Test
    public void lostNetworkClosesThePage() throws Exception {
        server.writeData("v1/bonus/exam/getQuestion", "{\"isNew\":\"0\",\"questionId\":\"q1\",\"title\":\"黄灯亮时应当？\","
                + "\"refreshLimit\":\"2\",\"options\":[{\"optionId\":\"o1\",\"optionName\":\"加速通过\"}]}");
        org.robolectric.android.controller.ActivityController<FragmentHolderActivity> controller = org.robolectric.Robolectric
                .buildActivity(FragmentHolderActivity.class, new Intent(RuntimeEnvironment.getApplication(), FragmentHolderActivity.class)
                .putExtra("fragment_name", BonusAnswerFragment.class.getName())).setup();
        FragmentHolderActivity page = controller.get();
        settle();

        // Loses the network as the platform would report it. The active network becomes null and
        // both Wi-Fi and mobile are set to DISCONNECTED. Then CONNECTIVITY_ACTION is broadcast to
        // the page's receivers.
        ConnectivityManager network = (ConnectivityManager) page.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(null);
        for (int type : new int[]{ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            shadowOf(network).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, false, NetworkInfo.State.DISCONNECTED));
        }
        page.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle();
        // The toast carries a custom view, so its text is read from text_error_toast inside that
        // view.
        assertEquals("服务器开小差了，请稍后再试~", ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(R.id.text_error_toast)).getText().toString());
        assertTrue(page.isFinishing());
        controller.destroy();
    }

    /**
     * Short name used by the tests above; the row lookup itself is rowOnScreen.
     */
    private static android.view.View row(RecyclerView list, int position) {
        return rowOnScreen(list, position);
    }
}
