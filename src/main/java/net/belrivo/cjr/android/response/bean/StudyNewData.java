/*
 * Response whose list key holds the StudyModelItem modules, alongside whatever NoticePopContainer
 * declares.
 */
package net.belrivo.cjr.android.response.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import net.belrivo.cjr.android.base2.NoticePopContainer;

public class StudyNewData extends NoticePopContainer {
    @SerializedName("list")
    public List<StudyModelItem> studyDataList;
}
