/*
 * Catalog page of a collection course: column metadata, the current item and time, paging values,
 * and one bean per episode.
 */
package net.belrivo.cjr.android.response.bean;

import java.util.List;

import net.belrivo.cjr.android.base2.NoticePopContainer;

public class ColumnCatalogData extends NoticePopContainer {
    public String columnId;
    public String columnType;
    public String title;
    /**
     * size and page are ints here, while total stays a string.
     */
    public int size;
    public String cover;
    public String currentId;
    public String total;
    public String currentTime;
    public int page;
    public List<ColumnCatalogBean> list;

    /**
     * Reads the same keys that AnthologyItem renames, but keeps them under their raw names.
     */
    public static class ColumnCatalogBean {
        public String sort;
        public String vid;
        public String title;
        public String cover;
        public String sectionTime;
        public String visitors;
        public String recordLimit;
        public String fileId;
    }
}
