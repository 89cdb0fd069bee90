package net.belrivo.cjr.android.event;

/**
 * 两种考试方式
 */

public class KindFragmentEvent {
}
