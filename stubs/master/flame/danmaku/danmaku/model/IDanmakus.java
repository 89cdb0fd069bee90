/*
 * Stand-in for DanmakuFlameMaster (master.flame.danmaku, not served): a collection of
 * danmakus, kept in time order.
 */
package master.flame.danmaku.danmaku.model;

import java.util.List;

public interface IDanmakus {

    boolean addItem(BaseDanmaku item);

    boolean removeItem(BaseDanmaku item);

    int size();

    boolean isEmpty();

    void clear();

    /** A copy of the items in time order. */
    List<BaseDanmaku> toList();
}
