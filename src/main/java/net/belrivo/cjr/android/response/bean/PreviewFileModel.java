/*
 * Carries one preview file address, read from the JSON key url into fileUrl.
 */
package net.belrivo.cjr.android.response.bean;

import com.google.gson.annotations.SerializedName;

import net.belrivo.cjr.android.base2.NoticePopContainer;

public class PreviewFileModel extends NoticePopContainer {
    @SerializedName("url")
    public String fileUrl;
}
