/*
 * Hosts a document view supplied from outside and switches between an empty placeholder and the
 * zoomable document container according to a stored switch state. setSwitchType stores the state
 * and updates visibility at once. showDocument detaches the document from any previous parent,
 * sizes it to the screen width and adds it to the container half a second later. If the views are
 * not bound when showDocument runs, the document is kept and retried from onActivityCreated.
 * Tapping the full-screen button posts an action map on the default EventBus for a subscriber to
 * handle.
 */
package net.belrivo.cjr.android.live;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenlenix.weight.ZoomView;
import com.vhall.document.DocumentView;
import com.vhall.ops.VHOPS;

import java.util.HashMap;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.BaseFragment;
import net.ralmevio.android.utils.ScreenUtils2;

import org.greenrobot.eventbus.EventBus;

public class LiveDocumentFragment extends BaseFragment {
    @BindView(R.id.rl_doc_container)
    ZoomView mRlDocContainer;
    @BindView(2131231279)
    TextView mEmptyView;
    @BindView(R.id.btn_doc_full_screen)
    ImageView mBtnDocFullScreen;

    /**
     * Holds a document that arrived while mRlDocContainer was still null; onActivityCreated hands
     * it back to showDocument.
     */
    private DocumentView pendingDocument = null;
    /**
     * Starts switched off. showDocument reveals the container only after setSwitchType has stored
     * the on state.
     */
    private String docSwitchState = VHOPS.TYPE_SWITCHOFF;

    @Override
    protected void loadData() {
    }

    @Override
    protected void initView(View view) {
        // The views start in the switched-off layout. A later showDocument or setSwitchType with
        // the switch on reveals the container.
        mEmptyView.setVisibility(View.VISIBLE);
        mRlDocContainer.setVisibility(View.GONE);
    }

    public void showDocument(final DocumentView document) {
        // The container is revealed here only when the stored state is on; with the switch off the
        // document is still attached, but the container stays hidden.
        if (TextUtils.equals(docSwitchState, VHOPS.TYPE_SWITCHON)) {
            if (mEmptyView != null && mRlDocContainer != null && mBtnDocFullScreen != null) {
                mEmptyView.setVisibility(View.GONE);
                mRlDocContainer.setVisibility(View.VISIBLE);
                mBtnDocFullScreen.setVisibility(View.VISIBLE);
            }
        }
        if (document != null) {
            // A view can have only one parent, so the document is first removed from wherever it
            // was shown before; addView throws for a child that still has a parent.
            ViewGroup parentView = (ViewGroup) document.getParent();
            if (parentView != null) {
                parentView.removeView(document);
            }
            if (mRlDocContainer != null) {
                // Clears whatever the container showed before, so the new document is not stacked
                // on an older one.
                mRlDocContainer.removeAllViews();
                // The document is as wide as the screen in pixels and as tall as the container,
                // and it is centered in the frame.
                int width = ScreenUtils2.getScreenWidth(getBaseActivity());
                final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.gravity = Gravity.CENTER;
                document.setLayoutParams(layoutParams);
                // The add is deferred by 500 ms. The check inside skips it if the views were
                // unbound in the meantime or the document already has a parent. For example, two
                // showDocument calls with the same document inside the delay post two adds, and
                // only the first one attaches it.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mRlDocContainer != null && document.getParent() == null) {
                            mRlDocContainer.addView(document, layoutParams);
                        }
                    }
                }, 500);
            } else {
                // Views are not bound yet; attach the document in onActivityCreated
                pendingDocument = document;
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs before super, so a document stored by an early showDocument is attached now that
        // the views are bound.
        if (pendingDocument != null) {
            showDocument(pendingDocument);
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_document;
    }

    /**
     * The value is stored even before binding, so a later showDocument still honours it. Only the
     * exact on and off constants change the views; any other string leaves visibility as it was.
     */
    public void setSwitchType(String docSwitchState) {
        this.docSwitchState = docSwitchState;
        if (mEmptyView != null && mRlDocContainer != null) {
            if (TextUtils.equals(docSwitchState, VHOPS.TYPE_SWITCHOFF)) {
                mEmptyView.setVisibility(View.VISIBLE);
                mBtnDocFullScreen.setVisibility(View.GONE);
                mRlDocContainer.setVisibility(View.GONE);
            } else if (TextUtils.equals(docSwitchState, VHOPS.TYPE_SWITCHON)) {
                mEmptyView.setVisibility(View.GONE);
                mBtnDocFullScreen.setVisibility(View.VISIBLE);
                mRlDocContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Posts a map whose "action" key asks for full-screen document display; the screen change is
     * left to whichever EventBus subscriber handles such maps.
     */
    @OnClick(R.id.btn_doc_full_screen)
    public void onViewClicked() {
        HashMap<String, Object> eventData = new HashMap<>();
        eventData.put("action", "action_document_full_screen");
        EventBus.getDefault().post(eventData);
    }

}
