/*
 * Picks the API base URL from environment, then a system property, then the default, and
 * normalises it to end in "/". getBaseUrl also writes BASE_URL and baseUrl as a side effect, so
 * both fields follow the latest call. The H5 constants are built from BASE_URL during class
 * initialisation and don't follow later environment changes.
 */
package net.belrivo.cjr.android.base2;

/**
 * 接口地址配置
 * <p>
 * The API base URL comes from a setting, never from a fixed server address:
 * <ol>
 * <li>{@link #environment}, when it holds a URL (http:// or https://). SplashActivity copies the
 * saved api_environment (SpUtils.getApiEnvironment) into it on start, so saving a URL there points
 * the app at another server. Its first value is the system property {@value #PROPERTY_ENVIRONMENT}.
 * </li>
 * <li>otherwise the system property {@value #PROPERTY_BASE_URL};</li>
 * <li>otherwise {@link #DEFAULT_BASE_URL}, the backend stand-in's default address on this
 * machine.</li>
 * </ol>
 * RetrofitClient reads {@link #getBaseUrl()} each time it creates a service. The H5 page URLs
 * below are set once from the base URL that is in force when this class is first used.
 */
public class UrlConfig {

    public static final String PROPERTY_ENVIRONMENT = "cjr.api.environment";
    public static final String PROPERTY_BASE_URL = "cjr.api.baseUrl";
    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8090/";

    /**
     * 当前环境: a server URL, or a name (any value that is not a URL uses the configured base URL)
     */
    public static String environment = System.getProperty(PROPERTY_ENVIRONMENT, "");

    /**
     * 接口根地址, kept equal to the latest {@link #getBaseUrl()}
     */
    public static String BASE_URL = getBaseUrl();
    /**
     * Same value as BASE_URL (the patch downloader reads this name)
     */
    public static String baseUrl = BASE_URL;

    /**
     * 隐私政策
     */
    public static final String PRIVACY_POLICY = BASE_URL + "h5/privacy.html";
    /**
     * 隐私政策 (login page link)
     */
    public static final String PRIVACY_URL = PRIVACY_POLICY;
    /**
     * 隐私政策 (about page link)
     */
    public static final String PRIVATE_PROTOCOL_URL = PRIVACY_POLICY;
    /**
     * 活动规则 (answer bonus)
     */
    public static final String ACTIVITY_RULE_URL = BASE_URL + "h5/activityRule.html";
    /**
     * 关于小红花 (help page)
     */
    public static final String ABOUT_FLOWER_URL = BASE_URL + "h5/aboutFlower.html";
    /**
     * 小红花规则 (my flowers page)
     */
    public static final String FLOWER_H5_URL = BASE_URL + "h5/flowerRule.html";

    /**
     * The base URL for the current environment, always ending with "/".
     */
    public static String getBaseUrl() {
        String url;
        if (isUrl(environment)) {
            url = environment;
        } else {
            url = System.getProperty(PROPERTY_BASE_URL, DEFAULT_BASE_URL);
            if (!isUrl(url)) {
                url = DEFAULT_BASE_URL;
            }
        }
        url = url.trim();
        if (!url.endsWith("/")) {
            url = url + "/";
        }
        BASE_URL = url;
        baseUrl = url;
        return url;
    }

    private static boolean isUrl(String value) {
        if (value == null) {
            return false;
        }
        String v = value.trim();
        return v.startsWith("http://") || v.startsWith("https://");
    }
}
