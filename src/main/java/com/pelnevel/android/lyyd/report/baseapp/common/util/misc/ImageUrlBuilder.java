/*
 * Turns image identifiers into download URLs. Each builder returns "" for empty input and returns
 * the input unchanged when UrlUtil treats it as a URL. Otherwise it joins a base URL, a path and
 * the identifier. The base comes from the static setters and falls back to ServerAddress defaults
 * when empty. Image builders use imageBaseUrl with /open/image/ paths, picture builders use
 * pictureBaseUrl with the post/picture query endpoint, and getImageOptions lazily builds one
 * shared options object.
 */
package com.pelnevel.android.lyyd.report.baseapp.common.util.misc;

import android.text.TextUtils;

import com.pelnevel.android.lyyd.report.baseapp.R;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstants;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.ServerAddress;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.BaseApplication;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.image.ImageOptions;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.ImageUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.UrlUtil;

public class ImageUrlBuilder extends ImageUtil {

    /**
     * Set from outside; when null or empty, the image builders use
     * ServerAddress.getDefaultImageBaseUrl instead.
     */
    private static String imageBaseUrl;
    /**
     * When null or empty, the picture builders use ServerAddress.getDefaultBaseUrl instead.
     */
    private static String pictureBaseUrl;
    /**
     * volatile so that the double-checked build in getImageOptions hands other threads a fully
     * constructed object.
     */
    private static volatile ImageOptions imageOptions;
    private static final Object urlLock = new Object();
    private static final Object optionsLock = new Object();

    public static String getImageBaseUrl() {
        return imageBaseUrl;
    }

    public static void setImageBaseUrl(String imageBaseUrl) {
        ImageUrlBuilder.imageBaseUrl = imageBaseUrl;
    }

    public static String getPictureBaseUrl() {
        return pictureBaseUrl;
    }

    public static void setPictureBaseUrl(String pictureBaseUrl) {
        ImageUrlBuilder.pictureBaseUrl = pictureBaseUrl;
    }

    public static ImageOptions getImageOptions() {
        // The unlocked check skips locking once the options exist; the check inside the lock stops
        // two threads from both building them.
        if(imageOptions == null){
            synchronized(optionsLock){
                if(imageOptions == null){
                    imageOptions = buildImageOptions(0, R.drawable.ic_empty, R.drawable.ic_empty, R.drawable.ic_empty, true);
                }
            }
        }
        return imageOptions;
    }

    public static String buildImageUrl(String uuid){
        String returnUrl = "";
        if(!TextUtils.isEmpty(uuid)) {
            if (UrlUtil.isUrl(uuid)) {
                returnUrl = uuid;
            } else {
                // Uses the fixed path /mobileapi/open/image/, unlike buildImageUrlDefault.
                // Example: base B and uuid abc give B/mobileapi/open/image/abc.
                returnUrl = (TextUtils.isEmpty(getImageBaseUrl()) ? ServerAddress.getDefaultImageBaseUrl() : getImageBaseUrl()) + "/mobileapi/open/image/" + uuid;
            }
        }
        return returnUrl;
    }

    public static String buildPictureUrl(String uuid) {
        String returnUrl = "";
        if(!TextUtils.isEmpty(uuid)) {
            if(UrlUtil.isUrl(uuid)){
                returnUrl = uuid;
            }else{
                // Example: base B and uuid abc give B/ plus NetConstants.BASE_URL plus
                // /open/common/post/picture?uuid=abc.
                returnUrl = (TextUtils.isEmpty(getPictureBaseUrl()) ? ServerAddress.getDefaultBaseUrl() : getPictureBaseUrl()) + "/" + NetConstants.BASE_URL + "/open/common/post/picture?uuid=" + uuid;
            }
        }
        return returnUrl;
    }

    public static String buildLocalizedPictureUrl(String uuid) {
        String returnUrl = "";
        if (!TextUtils.isEmpty(uuid)) {
            if (UrlUtil.isUrl(uuid)) {
                returnUrl = uuid;
            } else {
                // Same shape as buildPictureUrl, but the path segment is read from the mobile_api
                // string resource, so the application instance must exist.
                returnUrl = (TextUtils.isEmpty(getPictureBaseUrl()) ? ServerAddress.getDefaultBaseUrl() : getPictureBaseUrl())
                        + "/" + BaseApplication.getApplication().getString(R.string.mobile_api) + "/open/common/post/picture?uuid=" + uuid;
            }
        }
        return returnUrl;
    }

    /**
     * 构建原图、原图品质图片地址
     * @param uuid 图片UUID
     * @param forceCompress 是否直接获取到品质简介后的图片
     */
    public static String buildOriginalOrPictureUrl(String uuid, boolean forceCompress){
        String returnUrl = "";
        if(!TextUtils.isEmpty(uuid)){
            if(UrlUtil.isUrl(uuid)){
                returnUrl = uuid;
            }else{
                // true gives the plain uuid in the query; false appends -origin, so uuid abc
                // becomes uuid=abc-origin.
                if(forceCompress){
                    returnUrl = (TextUtils.isEmpty(getPictureBaseUrl()) ? ServerAddress.getDefaultBaseUrl() : getPictureBaseUrl()) + "/" + NetConstants.BASE_URL + "/open/common/post/picture?uuid=" + uuid;
                }else{
                    returnUrl = (TextUtils.isEmpty(getPictureBaseUrl()) ? ServerAddress.getDefaultBaseUrl() : getPictureBaseUrl()) + "/" + NetConstants.BASE_URL + "/open/common/post/picture?uuid=" + uuid + "-origin";
                }
            }
        }
        return returnUrl;
    }

    /**
     * 获取原图品质图片，判断是否为网络，如果是网络走原图，否走原图品质
     * @param uuid 图片UUID
     */
    public static String buildPictureUrlAuto(String uuid){
        String returnUrl = "";
        if(!TextUtils.isEmpty(uuid)){
            if(UrlUtil.isUrl(uuid)){
                returnUrl = uuid;
            }else{
                // Example: "net-7" gives ...picture?uuid=net-7-origin, while "abc" gives
                // ...picture?uuid=abc.
                if(isNetUrl(uuid)){
                    returnUrl = (TextUtils.isEmpty(getPictureBaseUrl()) ? ServerAddress.getDefaultBaseUrl() : getPictureBaseUrl()) + "/" + NetConstants.BASE_URL + "/open/common/post/picture?uuid=" + uuid + "-origin";
                }else{
                    returnUrl = (TextUtils.isEmpty(getPictureBaseUrl()) ? ServerAddress.getDefaultBaseUrl() : getPictureBaseUrl()) + "/" + NetConstants.BASE_URL + "/open/common/post/picture?uuid=" + uuid;
                }
            }
        }
        return returnUrl;
    }


    /**
     * True only for a non-null string that starts with "net-"; null returns false.
     */
    public static boolean isNetUrl(String checkUrl){
        String netUrlPrefix = "net-";
        if(checkUrl != null && checkUrl.startsWith(netUrlPrefix)){
            return true;
        }else{
            return false;
        }
    }

    public static String buildImageUrlDefault(String uuid){
        String returnUrl = "";
        if(!TextUtils.isEmpty(uuid)){
            if(UrlUtil.isUrl(uuid)){
                returnUrl = uuid;
            }else{
                // Example: base B and uuid abc give B/ plus NetConstants.BASE_URL plus
                // /open/image/abc.
                returnUrl = (TextUtils.isEmpty(getImageBaseUrl()) ? ServerAddress.getDefaultImageBaseUrl() : getImageBaseUrl()) + "/" + NetConstants.BASE_URL + "/open/image/" + uuid;
            }
        }
        return returnUrl;
    }

    public static String buildLocalizedImageUrl(String uuid) {
        String returnUrl = "";
        if(!TextUtils.isEmpty(uuid)){
            if(UrlUtil.isUrl(uuid)){
                returnUrl = uuid;
            }else{
                // Like buildImageUrlDefault, but the path segment comes from the mobile_api string
                // resource, which needs the application instance.
                returnUrl = (TextUtils.isEmpty(getImageBaseUrl()) ? ServerAddress.getDefaultImageBaseUrl() : getImageBaseUrl()) + "/" + BaseApplication.getApplication().getString(R.string.mobile_api) + "/open/image/" + uuid;
            }
        }
        return returnUrl;
    }
}
