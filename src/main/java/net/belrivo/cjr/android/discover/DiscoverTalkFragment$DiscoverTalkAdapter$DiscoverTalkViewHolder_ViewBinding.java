/*
 * Binds the view holder's two TextViews from an inflated item view by id, and unbind undoes it.
 * The constructor fails if either id is missing or is not a TextView. unbind may run once only,
 * since it clears target first and throws on a second call.
 */
package net.belrivo.cjr.android.discover;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.belrivo.cjr.android.R;

public class DiscoverTalkFragment$DiscoverTalkAdapter$DiscoverTalkViewHolder_ViewBinding implements Unbinder {
    private DiscoverTalkFragment.DiscoverTalkAdapter.DiscoverTalkViewHolder target;

    public DiscoverTalkFragment$DiscoverTalkAdapter$DiscoverTalkViewHolder_ViewBinding(DiscoverTalkFragment.DiscoverTalkAdapter.DiscoverTalkViewHolder target, View source) {
        this.target = target;

        // The quoted description names the field in the error raised when the view is missing or
        // is of another type.
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_item_discover_talk_title, "field 'mTextTitle'", TextView.class);
        target.mTextContent = Utils.findRequiredViewAsType(source, R.id.text_item_discover_talk_content, "field 'mTextContent'", TextView.class);
    }

    @Override
    public void unbind() {
        DiscoverTalkFragment.DiscoverTalkAdapter.DiscoverTalkViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTextTitle = null;
        target.mTextContent = null;
    }
}
