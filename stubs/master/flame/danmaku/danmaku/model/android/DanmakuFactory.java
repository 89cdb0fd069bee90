/*
 * Stand-in for DanmakuFlameMaster (master.flame.danmaku, not served): makes danmakus of
 * a given type (1 scroll right to left, 4 fixed bottom, 5 fixed top, 6 scroll left to right).
 */
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class DanmakuFactory {

    /** A new danmaku of the type; null for a type not listed above. */
    public BaseDanmaku createDanmaku(int type) {
        switch (type) {
            case BaseDanmaku.TYPE_SCROLL_RL:
            case BaseDanmaku.TYPE_FIX_BOTTOM:
            case BaseDanmaku.TYPE_FIX_TOP:
            case BaseDanmaku.TYPE_SCROLL_LR:
                return new TypedDanmaku(type);
            // Type 7 also lands here and gives null, whereas the library's factory makes a special
            // danmaku for it.
            default:
                return null;
        }
    }

    private static final class TypedDanmaku extends BaseDanmaku {

        private final int type;

        TypedDanmaku(int type) {
            this.type = type;
        }

        @Override
        public int getType() {
            return type;
        }
    }
}
