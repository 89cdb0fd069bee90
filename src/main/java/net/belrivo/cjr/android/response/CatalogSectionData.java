/*
 * One section row in a course catalog; every value, including counts, flags and times, stays a
 * string as sent.
 */
package net.belrivo.cjr.android.response;

public class CatalogSectionData {
    public String sort;
    public String type;
    public String sectionId;
    public String sectionStatus;
    public String sectionName;
    public String hasLike;
    public String likeNum;
    public String commentNum;
    public String viewNum;
    public String sectionTime;
    public String hasExam;
    public String examStatus;
    public String studyStatus;
    public String name;
    public String reportLimit;
    public String newSectionStatus;
}
