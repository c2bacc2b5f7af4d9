package com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.image;

/**
 * How an image is shown: corner radius and the drawables for loading, failure and no image.
 */
public class ImageOptions {

    public final int radius;
    public final int loadingRes;
    public final int failRes;
    public final int emptyRes;
    public final boolean cache;

    public ImageOptions(int radius, int loadingRes, int failRes, int emptyRes, boolean cache) {
        this.radius = radius;
        this.loadingRes = loadingRes;
        this.failRes = failRes;
        this.emptyRes = emptyRes;
        this.cache = cache;
    }
}
