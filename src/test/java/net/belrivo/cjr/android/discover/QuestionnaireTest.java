/*
 * Opens a class questionnaire through the question deep link, checks how the question is shown,
 * picks the first option and submits. The info stub is then replaced so that the read-only view
 * opened from the success panel shows the stored answers. The same list serves both views, so it
 * is laid out again after each load.
 */
package net.belrivo.cjr.android.discover;

import net.belrivo.cjr.android.Tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.FragmentHolderActivity;
import net.belrivo.cjr.android.project.AreaScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Class questionnaire (scheme question): the question shown, an option chosen, the answers submitted and looked at. */
@RunWith(RobolectricTestRunner.class)
public class QuestionnaireTest extends AreaScreens {

    @Test
    public void chosenOptionIsSubmitted() throws Exception {
        // One question is served with type "1", op_type "1" and options a1 and a2.
        server.writeData("v1/question/info", "{\"isFirst\":\"1\",\"question\":[{\"title\":\"课程是否有帮助\",\"type\":\"1\","
                + "\"op_type\":\"1\",\"op\":[{\"oid\":\"a1\",\"title\":\"有\"},{\"oid\":\"a2\",\"title\":\"没有\"}]}]}");
        server.writeData("v1/question/add", "null");
        Intent intent = route("question", "{\"project_id\":\"p1\",\"class_id\":\"c1\",\"course_id\":\"k1\",\"question_id\":\"n1\"}");
        assertEquals(QuestionnaireFragment.class.getName(), intent.getStringExtra("fragment_name"));
        FragmentHolderActivity page = open(intent);

        // The info request carries question_id n1 from the deep link params.
        assertTrue(request("v1/question/info").body.contains("\"question_id\":\"n1\""));
        assertEquals("问卷调查", SignInTest.text(page, R.id.text_title));
        // On a first visit the page is titled "问卷调查" and its button reads "提交".
        assertEquals("提交", SignInTest.text(page, R.id.btn_next));
        RecyclerView list = page.findViewById(R.id.rv_question_list);
        BonusTest.layOut(list);
        // In answer mode the question title is prefixed with its number as "1. ".
        assertTrue(texts(list).toString(), texts(list).toString().contains("1. 课程是否有帮助"));

        // Adapter position 1 is the first option row, a1, because position 0 holds the question;
        // the submitted user_op confirms this.
        Tap.tap(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cl_text_answer_root));
        settle();
        Tap.tap(page.findViewById(R.id.btn_next));
        settle();
        String body = request("v1/question/add").body;
        // The submit body carries the chosen option a1 and class_id c1 from the link params.
        assertTrue(body, body.contains("\"user_op\":\"a1\"") && body.contains("\"class_id\":\"c1\""));

        // "查看问卷" on the success view shows the answered questionnaire, read only.
        server.writeData("v1/question/info", "{\"isFirst\":\"0\",\"question\":[{\"title\":\"课程是否有帮助\",\"type\":\"1\","
                + "\"op_type\":\"1\",\"op\":[{\"oid\":\"a1\",\"title\":\"有\",\"selected\":\"1\"},{\"oid\":\"a2\",\"title\":\"没有\"}]}]}");
        // The stub written just before is what this tap loads, so the stub must be replaced before
        // the tap.
        Tap.tap(page.findViewById(R.id.text_discover_submit_look));
        settle();
        BonusTest.layOut(list);
        assertEquals("查看问卷", SignInTest.text(page, R.id.text_title));
        String answers = texts(list).toString();
        // The read-only view numbers the title as "1、" and appends a question-type label, and it
        // lists every option, including the unchosen a2.
        assertTrue(answers, answers.contains("1、课程是否有帮助（单选题）") && answers.contains("没有"));
    }
}
