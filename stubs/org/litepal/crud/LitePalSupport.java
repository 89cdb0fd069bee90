/*
 * Stand-in for LitePal's model base class (org.litepal.crud, not served by any registry): a model
 * is stored in Android's SQLite as one row of a table named after its class, one column per
 * declared field of a simple type, and one child table per list field. The work is done by
 * LitePalStore. Only the members the app calls.
 */
package org.litepal.crud;

public class LitePalSupport {

    /** Id of the row this object was saved to or loaded from; 0 while it has not been stored. */
    long baseObjId;

    /**
     * Inserts a new row, or updates this object's row when it was saved or loaded before.
     * Returns false (and logs the cause) when the database write fails.
     */
    public boolean save() {
        return LitePalStore.save(this);
    }

    /**
     * Without conditions, the same as save(). With conditions ({@code "name = ? and age > ?", "Tom",
     * "3"}: a where clause, then its arguments, passed as SQL parameters), every matching row is
     * updated with this object's values, and a new row is inserted when none matches.
     */
    public boolean saveOrUpdate(String... conditions) {
        return LitePalStore.saveOrUpdate(this, conditions);
    }
}
