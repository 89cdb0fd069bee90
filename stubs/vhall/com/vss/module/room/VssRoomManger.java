/*
 * Stand-in for the Vhall live SDK (com.vhall.* / vhall.com.vss.*, not served by any registry):
 * the room. There is no room service: enterRoom answers success with a room made from the given
 * room id and token (status 1, nobody banned; the room id also serves as channel and record id),
 * sending a message succeeds with no result, and no room message ever arrives. Callbacks are posted
 * on the main thread. Only the members the app calls.
 */
package vhall.com.vss.module.room;

import android.os.Handler;
import android.os.Looper;

import vhall.com.vss.CallBack;
import vhall.com.vss.data.ResponseRoomInfo;
import vhall.com.vss.module.room.callback.IVssCallBackLister;
import vhall.com.vss.module.room.callback.IVssMessageLister;

public class VssRoomManger {
    private static final VssRoomManger INSTANCE = new VssRoomManger();

    private final Handler main = new Handler(Looper.getMainLooper());
    private IVssMessageLister messageLister;
    private IVssCallBackLister callBackLister;

    private VssRoomManger() {
    }

    public static VssRoomManger getInstance() {
        return INSTANCE;
    }

    public void enterRoom(final String token, final String roomId, final CallBack<ResponseRoomInfo> callBack) {
        main.post(new Runnable() {
            @Override
            public void run() {
                ResponseRoomInfo info = new ResponseRoomInfo(roomId, roomId, roomId, token, 1);
                if (callBack != null) {
                    callBack.onSuccess(info);
                }
            }
        });
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public void sendMsg(String text, String type, final CallBack callBack) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onSuccess(null);
                }
            }
        });
    }

    /** @param serviceType which messages to hear ("service_all": all of them) */
    public void setVssMessageLister(IVssMessageLister lister, String serviceType) {
        this.messageLister = lister;
    }

    public void setVssCallBackLister(IVssCallBackLister lister) {
        this.callBackLister = lister;
    }

    /** Leaves the room and drops its listeners. */
    public static void leaveRoom() {
        INSTANCE.messageLister = null;
        INSTANCE.callBackLister = null;
        INSTANCE.main.removeCallbacksAndMessages(null);
    }
}
