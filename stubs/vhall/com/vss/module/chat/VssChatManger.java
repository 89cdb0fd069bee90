/*
 * Stand-in for the Vhall live SDK (com.vhall.* / vhall.com.vss.*, not served by any registry):
 * room chat. There is no chat server: the chat list is empty (posted on the main thread). Only the
 * members the app calls.
 */
package vhall.com.vss.module.chat;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import vhall.com.vss.CallBack;
import vhall.com.vss.data.ResponseChatInfo;

public class VssChatManger {
    private static final VssChatManger INSTANCE = new VssChatManger();

    private final Handler main = new Handler(Looper.getMainLooper());

    private VssChatManger() {
    }

    public static VssChatManger getInstance() {
        return INSTANCE;
    }

    public void chatList(String page, String limit, String anchor, final CallBack<List<ResponseChatInfo>> callBack) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onSuccess(new ArrayList<ResponseChatInfo>());
                }
            }
        });
    }
}
