/*
 * Connects a ProfileFragment to its layout. The constructor fills the list, refresh layout and
 * chat button fields, and sends clicks on the chat and back buttons to onViewClicked. unbind
 * clears those fields and listeners; header views that the fragment inflates itself are not
 * handled here.
 */
package net.belrivo.cjr.android.profile;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlenix.weight.CustomRefreshLayout;

import net.belrivo.cjr.android.R;

public class ProfileFragment_ViewBinding implements Unbinder {
    private ProfileFragment target;
    private View btnChatView;
    private View backButtonView;

    public ProfileFragment_ViewBinding(ProfileFragment target, View source) {
        this.target = target;
        View view;
        target.mRvProfile = Utils.findRequiredViewAsType(source, R.id.rv_profile, "field 'mRvProfile'", RecyclerView.class);
        target.mProfileRefresh = Utils.findRequiredViewAsType(source, R.id.profile_refresh, "field 'mProfileRefresh'", CustomRefreshLayout.class);
        // The chat view is looked up once and used both for the mBtnChat field and for the click
        // listener. castView then only checks that it is an ImageView.
        view = Utils.findRequiredView(source, R.id.btn_profile_chat, "field 'mBtnChat' and method 'onViewClicked'");
        target.mBtnChat = Utils.castView(view, R.id.btn_profile_chat, "field 'mBtnChat'", ImageView.class);
        // Both button views are kept so that unbind can remove their listeners.
        btnChatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Passing the clicked view lets onViewClicked choose the action by its id.
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_profile_back, "method 'onViewClicked'");
        backButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        ProfileFragment target = this.target;
        // Clearing target on the first unbind makes a second call throw instead of touching views
        // that were already let go.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mRvProfile = null;
        target.mProfileRefresh = null;
        target.mBtnChat = null;

        btnChatView.setOnClickListener(null);
        btnChatView = null;
        backButtonView.setOnClickListener(null);
        backButtonView = null;
    }
}
