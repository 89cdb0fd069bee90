/*
 * Stand-in for zyyoona7 WheelView 1.0.x (not served): an item that supplies its own wheel text.
 */
package com.zyyoona7.wheel;

public interface IWheelEntity {
    String getWheelText();
}
