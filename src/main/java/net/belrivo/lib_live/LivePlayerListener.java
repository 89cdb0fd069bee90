package net.belrivo.lib_live;

import com.vhall.document.DocumentView;

import net.belrivo.lib_live.chat.ChatMessage;
import vhall.com.vss.data.ResponseRoomInfo;

/**
 * Callbacks from the player view to its host. TinyPlayerView only calls onDocumentRemoved,
 * onOperateEvent and onPlayEnd, and it always calls them from a null-checked listener.
 */
public interface LivePlayerListener {
    void onNotice(String message);
    void onRoomInfo(ResponseRoomInfo roomInfo);
    void onLoading();
    void onAnswerChanged(ChatMessage message);
    void onStatusChanged(boolean isDisable, String message);
    void onQuestionReceived(ChatMessage message);
    void onDocumentLoaded(DocumentView view);
    void onQuestionRemoved(ChatMessage message);
    void onStart();
    void onDocumentRemoved(DocumentView view);
    void onModeChanged(boolean playAudio, boolean isPortrait);
    void onMessage(String type, String message);
    void onPause2();
    void onSwitchUpdated(String message);
    void onOperateEvent(String type);
    void onRefresh();
    void onResume2();
    void onOperateChanged(ChatMessage message);
    void onShow();
    void onStop();
    void onHide();
    void onEnable();
    void onDisable();
    void onRetry();
    void onFullscreen();
    void onClose();
    void onExitFullscreen();
    void onPlayEnd();
}
