/*
 * Verification-code response exposing three private String values through getters and setters: a
 * captcha flag, a token and the countdown length. Gson still fills the private fields by their own
 * names through reflection.
 */
package net.belrivo.cjr.android.response.bean;

import net.belrivo.cjr.android.base2.NoticePopContainer;

public class VerificationCodeData extends NoticePopContainer {
    private String iscaptcha;
    private String token;
    private String limitTime;// 倒计时时长

    public String getIscaptcha() {
        return iscaptcha;
    }

    public void setIscaptcha(String iscaptcha) {
        this.iscaptcha = iscaptcha;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getLimitTime() {
        return limitTime;
    }

    public void setLimitTime(String limitTime) {
        this.limitTime = limitTime;
    }
}
