/*
 * Nullable notice field that response beans inherit, so Gson fills it from the data object's
 * "noticePop" key wherever it appears.
 */
package net.belrivo.cjr.android.base2;

import net.belrivo.cjr.android.response.TaskNoticePop;

/**
 * 任务提示: base class of the response beans whose data may carry a notice (JSON key
 * "noticePop", {"code": "2", "msg": "..."}); for example the flower award text that the players
 * show for code "2". noticePop is null when the data has none.
 */
public class NoticePopContainer {

    public TaskNoticePop noticePop;
}
