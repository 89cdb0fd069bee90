/*
 * Gson model of one page of ClassListBean rows in a project category, plus the ClassBean the user
 * already holds.
 */
package net.belrivo.cjr.android.response.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import net.belrivo.cjr.android.base2.NoticePopContainer;
import net.belrivo.cjr.android.response.bean.project.ClassBean;
import net.belrivo.cjr.android.response.bean.project.ClassListBean;

/**
 * 项目某一分类的班级，一页 (v1/project/2.0/classList), with the class the user already holds in
 * the project.
 */
public class ProjectSignUpClassListData extends NoticePopContainer {

    private List<ClassListBean> list;

    /**
     * Named classX because class is a Java keyword; the annotation maps it to the JSON key
     * "class".
     */
    @SerializedName("class")
    private ClassBean classX;

    public List<ClassListBean> getList() {
        return list;
    }

    public ClassBean getClassX() {
        return classX;
    }
}
