/*
 * Holds four string values read from a response and exposes them only through getters and setters.
 */
package net.belrivo.cjr.android.response.bean;

public class CoursePlayerSTSData {

    /**
     * These field names are capitalised and have no SerializedName, so under Gson's default naming
     * the JSON keys must match them exactly, for example AccessKeyId.
     */
    private String AccessKeySecret;
    private String AccessKeyId;
    /**
     * Kept as raw text; nothing here parses or checks it.
     */
    private String Expiration;
    private String SecurityToken;

    public String getAccessKeySecret() {
        return AccessKeySecret;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        AccessKeySecret = accessKeySecret;
    }

    public String getAccessKeyId() {
        return AccessKeyId;
    }

    public void setAccessKeyId(String accessKeyId) {
        AccessKeyId = accessKeyId;
    }

    public String getExpiration() {
        return Expiration;
    }

    public void setExpiration(String expiration) {
        Expiration = expiration;
    }

    public String getSecurityToken() {
        return SecurityToken;
    }

    public void setSecurityToken(String securityToken) {
        SecurityToken = securityToken;
    }
}
