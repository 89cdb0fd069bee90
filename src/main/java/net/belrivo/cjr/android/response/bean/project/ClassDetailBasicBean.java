/*
 * Carries the basic details of a class as private string fields, each read and written only
 * through its paired getter and setter.
 */
package net.belrivo.cjr.android.response.bean.project;

/**
 * 班课详情基础信息
 */
public class ClassDetailBasicBean {

    /**
     * No field here has a SerializedName annotation, so under Gson's default naming each JSON key
     * is the field name exactly as spelled.
     */
    private String className;

    private String coverImg;

    private String classStatus;

    /**
     * Kept as a string, so a caller must parse it before doing arithmetic on it.
     */
    private String signedNum;
    /**
     * 授课老师
     */
    private String teacherName;
    /**
     * 授课老师头像
     */
    private String teachrIcon;

    private String teacherIntroduce;

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public String getClassStatus() {
        return classStatus;
    }

    public void setClassStatus(String classStatus) {
        this.classStatus = classStatus;
    }

    public String getSignedNum() {
        return signedNum;
    }

    public void setSignedNum(String signedNum) {
        this.signedNum = signedNum;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    /**
     * The accessor names follow the field's spelling, so getTeachrIcon, setTeachrIcon and the
     * field must be renamed together.
     */
    public String getTeachrIcon() {
        return teachrIcon;
    }

    public void setTeachrIcon(String teachrIcon) {
        this.teachrIcon = teachrIcon;
    }

    public String getTeacherIntroduce() {
        return teacherIntroduce;
    }

    public void setTeacherIntroduce(String teacherIntroduce) {
        this.teacherIntroduce = teacherIntroduce;
    }
}
