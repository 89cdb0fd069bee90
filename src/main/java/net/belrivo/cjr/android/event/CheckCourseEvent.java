package net.belrivo.cjr.android.event;

/**
 * 学习页面被选中
 */

public class CheckCourseEvent {
}
