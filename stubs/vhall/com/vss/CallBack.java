/*
 * Stand-in for the Vhall live SDK (com.vhall.* / vhall.com.vss.*, not served by any registry):
 * the VSS request callback.
 */
package vhall.com.vss;

public interface CallBack<T> {
    void onSuccess(T result);

    void onError(int errorCode, String msg);
}
