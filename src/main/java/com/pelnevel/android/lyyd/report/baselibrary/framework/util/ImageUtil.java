/*
 * Builds an ImageOptions from the five display settings, passing each one unchanged in constructor
 * order.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.util;

import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.image.ImageOptions;

public class ImageUtil {

    public static ImageOptions buildImageOptions(int radius, int loadingRes, int failRes, int emptyRes,
            boolean cache) {
        return new ImageOptions(radius, loadingRes, failRes, emptyRes, cache);
    }
}
