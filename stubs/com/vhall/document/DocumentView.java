/*
 * Stand-in for the Vhall live SDK (com.vhall.* / vhall.com.vss.*, not served by any registry):
 * the view a synced document (slides) is drawn in. No document is ever drawn here. Only the
 * members the app calls.
 */
package com.vhall.document;

import android.content.Context;
import android.widget.FrameLayout;

public class DocumentView extends FrameLayout {

    public DocumentView(Context context) {
        super(context);
    }
}
