/*
 * Carries the two Aliyun error numbers as fields and builds a readable message from them.
 */
package net.belrivo.lib_video.aliyun;

/**
 * An error the Aliyun player reported, handed to the VideoView's onError: what is the AliPlayer
 * error code, extra a further value (-1 when there is none).
 */
public class PlayerException extends Exception {

    private final int what;
    private final int extra;

    public PlayerException(int what, int extra) {
        // The extra is shown only when set: (3, -1) gives "AliPlayer error 3" and (3, 7) gives
        // "AliPlayer error 3 (7)".
        super("AliPlayer error " + what + (extra != -1 ? " (" + extra + ")" : ""));
        this.what = what;
        this.extra = extra;
    }

    public int getWhat() {
        return what;
    }

    public int getExtra() {
        return extra;
    }
}
