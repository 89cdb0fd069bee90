/*
 * Opens the bonus home through its deep link and checks that both the head list and the top list
 * are requested. The leaderboard and the qqNum from the top list must show in one RecyclerView.
 * From there, the answer entry must lead to the category choice and the money entry to the
 * earnings page. layOut is the shared list-layout helper used by the other bonus and questionnaire
 * tests.
 */
package net.belrivo.cjr.android.discover;

import net.belrivo.cjr.android.Tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.FragmentHolderActivity;
import net.belrivo.cjr.android.project.AreaScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Bonus-quiz home (answer_bonus_index): leaderboard, then answer (via the category choice) or the earnings page. */
@RunWith(RobolectricTestRunner.class)
public class BonusTest extends AreaScreens {

    @Test
    public void homeShowsTheLeaderboardAndLeadsToCategoriesAndEarnings() throws Exception {
        server.writeData("v1/bonus/exam/headList", "{\"cateEnable\":\"0\",\"limit\":\"3\","
                + "\"list\":[{\"name\":\"小王\",\"bonus\":\"5\"}]}");
        server.writeData("v1/bonus/exam/topList", "{\"qqNum\":\"123456\",\"list\":[{\"name\":\"老张\",\"bonus\":\"88.8\"}]}");
        // route resolves answer_bonus_index to a holder intent naming BonusFragment, which is
        // checked before the page is opened.
        Intent intent = route("answer_bonus_index", "{}");
        assertEquals(BonusFragment.class.getName(), intent.getStringExtra("fragment_name"));
        FragmentHolderActivity page = open(intent);

        request("v1/bonus/exam/headList");
        request("v1/bonus/exam/topList");
        RecyclerView list = page.findViewById(R.id.recycler_bonus);
        layOut(list);
        String shown = texts(list).toString();
        // The list shows both the top list's entry "老张" and its qqNum "123456".
        assertTrue(shown, shown.contains("老张") && shown.contains("123456"));

        // The answer image leads first to the category selector, not straight to the answer page.
        Tap.tap(list.findViewById(R.id.image_answer_item_bonus));
        Intent answer = next(page);
        assertEquals(BonusTagSelectorFragment.class.getName(), answer.getStringExtra("fragment_name"));
        // The list is settled and laid out again before the money text is looked up, so that
        // item's view can be found.
        settle();
        layOut(list);
        Tap.tap(list.findViewById(R.id.text_answer_money_item_bonus));
        assertEquals(BonusDetailsFragment.class.getName(), next(page).getStringExtra("fragment_name"));
    }

    /**
     * Runs layOutScreen on the list; BonusAnswerTest, BonusDetailsTest and QuestionnaireTest call
     * this too.
     */
    static void layOut(RecyclerView list) {
        layOutScreen(list);
    }
}
