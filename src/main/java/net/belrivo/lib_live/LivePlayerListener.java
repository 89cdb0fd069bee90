package net.belrivo.lib_live;

import com.vhall.document.DocumentView;

import net.belrivo.lib_live.chat.ChatMessage;
import vhall.com.vss.data.ResponseRoomInfo;

/**
 * Callbacks from the player views to their host. TinyPlayerView only calls onDocumentRemoved,
 * onDocumentSwitch and onPlayEnd, and it always calls them from a null-checked listener.
 */
public interface LivePlayerListener {
    //提示消息
    void showToast(String message);

    //进入房间成功
    void onEnterRoomSuccess(ResponseRoomInfo roomInfo);

    //隐藏键盘
    void hideKeyboard();

    //聊天消息
    void onChatMessage(ChatMessage message);

    //禁言状态改变
    void onBannedChanged(boolean banned, String message);

    //用户进入直播间
    void onUserJoin(ChatMessage message);

    //主屏文档激活
    void onDocumentActive(DocumentView view);

    //用户离开直播间
    void onUserLeave(ChatMessage message);

    //开始播放
    void onPlayStart();

    //小屏文档激活
    void onDocumentRemoved(DocumentView view);

    //全屏切换，第二个参数为是否横屏
    void onFullScreenChange(boolean isFull, boolean isLandscape);

    //签到
    void onSignIn(String signId, String signShowTime);

    //播放出错
    void onPlayError();

    //公告
    void onAnnouncement(String notice);

    //文档开关
    void onDocumentSwitch(String typeSwitch);

    //点击发送弹幕
    void onSendDanmuClick();

    //点击返回
    void onBackClick();

    //评论发送成功
    void onCommentSent(ChatMessage message);

    //直播结束
    void onLiveOver();

    //房间就绪，加载聊天记录
    void onRoomReady();

    //分享
    void onShareClick();

    void onShareWechat();

    void onShareMoments();

    void onShareQq();

    void onShareWeibo();

    //出错后重试
    void onErrorRetry();

    //被踢出房间
    void onKickedOut();

    //回放播放完成
    void onPlayEnd();
}
