/*
 * Stand-in for LitePal (org.litepal, not served by any registry: it is published only on
 * JitPack/jcenter). Stores the app's LitePalSupport models in Android's SQLite; the work is done by
 * org.litepal.crud.LitePalStore. Only the members the app calls.
 */
package org.litepal;

import android.content.Context;

import org.litepal.crud.LitePalStore;

public class LitePal {

    private LitePal() {
    }

    /** Hands over the context the database is opened with; must run before any other call. */
    public static void initialize(Context context) {
        LitePalStore.initialize(context);
    }

    /** The stored row of the model with the smallest id, or null when the table is empty. */
    public static <T> T findFirst(Class<T> modelClass) {
        return LitePalStore.findFirst(modelClass);
    }
}
