package net.belrivo.cjr.android.event;

/**
 * 提交后刷新
 */

public class BonusAnswerEvent {
}
