/*
 * One catalog chapter with its name, time and ordered list of section rows.
 */
package net.belrivo.cjr.android.response;

import java.util.List;

public class CatalogTitleData {
    public String sort;
    public String chapterId;
    public String name;
    public String chapterName;
    public String chapterTime;
    public List<CatalogSectionData> sectionList;
}
