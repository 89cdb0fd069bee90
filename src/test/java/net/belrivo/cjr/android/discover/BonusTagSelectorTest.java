/*
 * Loads three bonus category tags, taps the first and third, then confirms. The check is that the
 * save body lists only the chosen tags and that the answer page opens next.
 */
package net.belrivo.cjr.android.discover;

import net.belrivo.cjr.android.Tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.FragmentHolderActivity;
import net.belrivo.cjr.android.project.AreaScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Choose bonus-quiz categories: the tags shown, the chosen ones saved, then the quiz opens. */
@RunWith(RobolectricTestRunner.class)
public class BonusTagSelectorTest extends AreaScreens {

    @Test
    public void chosenTagsAreSavedAndTheQuizOpens() throws Exception {
        // Three tags are served: 3, 7 and 9; the middle one, 7, is left unchosen.
        server.writeData("v1/bonus/cate/list", "{\"list\":[{\"tagId\":\"3\",\"tagName\":\"法规\"},"
                + "{\"tagId\":\"7\",\"tagName\":\"保养\"},{\"tagId\":\"9\",\"tagName\":\"急救\"}]}");
        server.writeData("v1/bonus/cate/save", "null");
        FragmentHolderActivity page = open(new Intent(RuntimeEnvironment.getApplication(), FragmentHolderActivity.class)
                .putExtra("fragment_name", BonusTagSelectorFragment.class.getName()));

        request("v1/bonus/cate/list");
        ViewGroup tags = page.findViewById(R.id.tag_flower_layout_bonus_tag_selector);
        String shown = texts(tags).toString();
        assertTrue(shown, shown.contains("法规") && shown.contains("保养") && shown.contains("急救"));
        // Children 0 and 2 of the tag layout are tapped, which picks tag 3 and tag 9.
        Tap.tap(tags.getChildAt(0));
        Tap.tap(tags.getChildAt(2));
        Tap.tap(page.findViewById(R.id.text_bonus_answer));
        settle();

        String body = request("v1/bonus/cate/save").body;
        // The chosen ids and names are each joined with commas in layout order, giving "3,9" and
        // "法规,急救".
        assertTrue(body, body.contains("\"tagId\":\"3,9\"") && body.contains("\"tagName\":\"法规,急救\""));
        // After saving, the next page is the answer page.
        assertEquals(BonusAnswerFragment.class.getName(), next(page).getStringExtra("fragment_name"));
    }
}
