/*
 * Binds the fragment's single RecyclerView from the inflated layout by id and clears it again in
 * unbind, which may run only once.
 */
package net.belrivo.cjr.android.discover;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.belrivo.cjr.android.R;

public class BonusDetailsTypeFragment_ViewBinding implements Unbinder {
    private BonusDetailsTypeFragment target;

    public BonusDetailsTypeFragment_ViewBinding(BonusDetailsTypeFragment target, View source) {
        this.target = target;

        // Throws with the given description if the layout has no view with this id.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_bonus_type, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        BonusDetailsTypeFragment target = this.target;
        // Thrown on a second unbind, since the first one nulls target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRecyclerView = null;
    }
}
