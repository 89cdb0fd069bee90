/*
 * Gson model of the class categories. list holds one ListBean per category. classX comes from the
 * JSON key "class", a Java keyword, and holds the user's current class, or null.
 */
package net.belrivo.cjr.android.response.bean.project;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import net.belrivo.cjr.android.base2.NoticePopContainer;

/**
 * 班级分类 (v1/project/2.0/classType): the categories, one tab each, and the class the user
 * already holds in the project.
 */
public class ClassClassifyData extends NoticePopContainer {

    /**
     * Null, not empty, when the key is missing, so code that builds the tabs must check it.
     */
    private List<ListBean> list;

    @SerializedName("class")
    private ClassBean classX;

    public List<ListBean> getList() {
        return list;
    }

    public ClassBean getClassX() {
        return classX;
    }

    /**
     * 一个分类：name 为标签名，value 为请求班级列表时的 class_type
     */
    public static class ListBean {
        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }
}
