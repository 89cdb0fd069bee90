/*
 * Wraps one row of the project list. The constructor used decides which single payload is set: a
 * whole project, a text or a course. itemType picks the row layout, and the getters for the other
 * payloads return null.
 */
package net.belrivo.cjr.android.project.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import net.belrivo.cjr.android.response.bean.ProjectData;

/**
 * 项目列表adapter中的多种布局类型所封装的数据
 */
public class ProjectItem implements MultiItemEntity {
    private int itemType;
    private ProjectData projectData;
    private String text;
    private ProjectData.CourseListBean course;


    public ProjectItem(int itemType, ProjectData projectData) {
        this.itemType = itemType;
        this.projectData = projectData;
    }

    public ProjectItem(int itemType, String text) {
        this.itemType = itemType;
        this.text = text;
    }

    /**
     * Course rows carry only the course, so getProjectData returns null for them.
     */
    public ProjectItem(int itemType, ProjectData.CourseListBean course) {
        this.itemType = itemType;
        this.course = course;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public ProjectData getProjectData() {
        return projectData;
    }

    public String getText() {
        return text;
    }

    public ProjectData.CourseListBean getCourse() {
        return course;
    }
}
