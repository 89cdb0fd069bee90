/*
 * Empty marker event; its type alone is the message.
 */
package net.belrivo.cjr.android.event;

public class ExamRefreshEvent {
    /**
     * 考试后重新考试
     */
}
