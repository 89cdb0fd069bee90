/*
 * Gson fills one page of favourites. Field names match the JSON keys exactly, including the mix of
 * snake_case and camelCase, so renaming one silently leaves it null. Both kinds of row share
 * CollectItemBean, so the other kind's fields stay null. list is null when the reply has none.
 */
package net.belrivo.cjr.android.response.bean;

import java.util.List;

import net.belrivo.cjr.android.base2.NoticePopContainer;

/**
 * One page of favourites (v1/attention/collectList for courses, columns and originals,
 * v1/attention/resourcesList for library files); each kind fills only its own fields.
 */
public class CollectData extends NoticePopContainer {

    private List<CollectItemBean> list;

    public List<CollectItemBean> getList() {
        return list;
    }

    /**
     * One favourite row. All values are kept as the strings received, so counts, sizes and times
     * must be parsed by whoever displays them.
     */
    public static class CollectItemBean {
        // course, column and original rows
        private String course_id;
        private String column_id;
        private String column_type;
        private String type;
        private String course_rule;
        private String cover_img_url;
        private String name;
        private String collect_time;
        // library file rows
        private String resourcesId;
        private String title;
        private String size;
        private String createTime;
        private String format;
        private String reviewNum;
        private String downloadNum;
        /**
         * Selection in the list's edit mode; local only, never read from JSON.
         */
        private transient boolean checked;

        public String getCourse_id() {
            return course_id;
        }

        public String getColumn_id() {
            return column_id;
        }

        public String getColumn_type() {
            return column_type;
        }

        public String getType() {
            return type;
        }

        public String getCourse_rule() {
            return course_rule;
        }

        public String getCover_img_url() {
            return cover_img_url;
        }

        public String getName() {
            return name;
        }

        public String getCollect_time() {
            return collect_time;
        }

        public String getResourcesId() {
            return resourcesId;
        }

        public String getTitle() {
            return title;
        }

        public String getSize() {
            return size;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getFormat() {
            return format;
        }

        public String getReviewNum() {
            return reviewNum;
        }

        public String getDownloadNum() {
            return downloadNum;
        }

        public boolean isChecked() {
            return checked;
        }

        /**
         * The only place checked changes. Every freshly parsed row starts unchecked, because Gson
         * skips transient fields.
         */
        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
