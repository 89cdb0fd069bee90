/*
 * Wraps a report response whose list key holds StudyModelItem entries, alongside fields inherited
 * from NoticePopContainer.
 */
package net.belrivo.cjr.android.response.bean.plan;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import net.belrivo.cjr.android.base2.NoticePopContainer;
import net.belrivo.cjr.android.response.bean.StudyModelItem;

public class StudyReportData extends NoticePopContainer {

    @SerializedName("list")
    public List<StudyModelItem> reportList;
}
