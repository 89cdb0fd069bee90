/*
 * Response wrapper whose enterprise key holds one Enterprise object; the field stays null if the
 * key is missing.
 */
package net.belrivo.cjr.android.response.bean;

import com.google.gson.annotations.SerializedName;

import net.belrivo.cjr.android.base2.NoticePopContainer;

public class EnterpriseData extends NoticePopContainer {

    @SerializedName("enterprise")
    public Enterprise enterprise;
}
