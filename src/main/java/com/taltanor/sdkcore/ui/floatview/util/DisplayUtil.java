/*
 * Screen width and height in pixels, taken from the system Resources so no Context is needed.
 */
package com.taltanor.sdkcore.ui.floatview.util;

import android.content.res.Resources;

/**
 * 屏幕尺寸, 单位像素
 */
public class DisplayUtil {

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
