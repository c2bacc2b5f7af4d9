package com.pelnevel.android.report.mobile_campus.module.app;

import static com.pelnevel.android.lyyd.report.baseapp.common.util.misc.ImageUrlBuilder.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.module.my.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.*;
import java.util.function.Function;

@RunWith(RobolectricTestRunner.class)
public class UrlBuildersTest {

    private static final String SERVER = "http://127.0.0.1:18765";

    @Test
    public void configsAndApisJoinTheSettingWithTheirParts() {
        // Null or empty parts drop the last segment. buildClickUrl(null, "") gives ~/api, and
        // buildStoreUrl(null) ends at /market.
        List<String> urls = asList(new ApiUrlConfig().buildSchoolUrl("getAppList"),
                new SchoolUrlConfig().buildSchoolUrl("login"), new SsoUrlConfig().buildSchoolUrl("login"),
                new ClickInfoUrlConfig().buildClickUrl("app", ClickInfoUrlConfig.clickInfoMethod),
                new ClickInfoUrlConfig().buildClickUrl(null, ""), new AppStoreUrlConfig().buildStoreUrl("list"),
                new AppStoreUrlConfig().buildStoreUrl(null), new BindDeviceApi().buildUrl("checkDevice"),
                new BindPhoneApi().buildUrl("getPhoneStatus"), new CommonOpenApi().buildUrl("getConfig"),
                new DownloadApi().buildUrl(""), new RatepayingApi().buildUrl("pay"));
        // ~ = server_url + "/mobileapi", ^ = sso_url
        assertEquals("~/api/app/getAppList ~/open/app/login ~/open/appsso/login ~/api/app/sendAppClickInfo ~/api "
                + "^/appstores/open/market/list ^/appstores/open/market ~/api/bindDevice/checkDevice "
                + "~/api/bindPhone/getPhoneStatus ~/open/common/getConfig ~/open/download ~/api/ratepaying/pay",
                String.join(" ", urls).replace(SERVER + "/mobileapi", "~").replace(SERVER, "^"));
    }

    @Test
    public void imageUrlsPassUrlsThroughAndFallBackToTheServer() {
        List<Function<String, String>> all = asList(u -> buildImageUrl(u), u -> buildImageUrlDefault(u),
                u -> buildLocalizedImageUrl(u), u -> buildPictureUrl(u), u -> buildLocalizedPictureUrl(u),
                u -> buildOriginalOrPictureUrl(u, true), u -> buildOriginalOrPictureUrl(u, false),
                u -> buildPictureUrlAuto(u));
        for (Function<String, String> builder : all) {
            // Every builder returns a full http URL unchanged and turns null into "".
            assertEquals(asList("http://a/b", ""), asList(builder.apply("http://a/b"), builder.apply(null)));
        }
        // Null and empty base URLs both fall back to the server address.
        setImageBaseUrl(null);
        setPictureBaseUrl("");
        assertUrls(all, SERVER, SERVER);
        // An id starting with net- gets -origin from buildPictureUrlAuto, while "a" gives the
        // plain picture URL.
        assertEquals(SERVER + "/mobileapi/open/common/post/picture?uuid=net-a-origin", buildPictureUrlAuto("net-a"));
        setImageBaseUrl("http://img");
        setPictureBaseUrl("http://pic");
        assertUrls(all, "http://img", "http://pic");

        var options = getImageOptions();
        // The default options have radius 0, ic_empty for the loading, failure and empty images,
        // and caching on.
        assertEquals(asList(0, R.drawable.ic_empty, R.drawable.ic_empty, R.drawable.ic_empty, true),
                asList(options.radius, options.loadingRes, options.failRes, options.emptyRes, options.cache));
    }

    /**
     * Builds each function's URL for id "a". The first three use the image base and /open/image/,
     * and the rest use the picture base. Only buildOriginalOrPictureUrl(u, false) adds -origin.
     */
    private static void assertUrls(List<Function<String, String>> all, String image, String picture) {
        image += "/mobileapi/open/image/a";
        picture += "/mobileapi/open/common/post/picture?uuid=a";
        List<String> built = new ArrayList<>();
        for (Function<String, String> builder : all) {
            built.add(builder.apply("a"));
        }
        assertEquals(asList(image, image, image, picture, picture, picture, picture + "-origin", picture), built);
    }
}
