/*
 * Stand-in for DanmakuFlameMaster (master.flame.danmaku, not served): what a parser
 * knows of the screen the danmakus are drawn on.
 */
package master.flame.danmaku.danmaku.model;

public interface IDisplayer {

    float getDensity();

    int getWidth();

    int getHeight();
}
