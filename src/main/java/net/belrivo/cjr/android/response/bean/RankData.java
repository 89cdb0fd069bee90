/*
 * One page of entries that can feed a wheel picker through IWheelEntity, with total, size and page
 * kept as Strings.
 */
package net.belrivo.cjr.android.response.bean;

import com.zyyoona7.wheel.IWheelEntity;

import java.util.List;

import net.belrivo.cjr.android.base2.NoticePopContainer;

public class RankData extends NoticePopContainer {
    public String total;
    public String size;
    public String page;
    public List<ListBean> list;

    public static class ListBean implements IWheelEntity {
        public String id;
        public String name;
        public String html_name;
        public boolean isSelected;

        /**
         * Returns name, or an empty string when name is null, so the wheel never receives null
         * text.
         */
        @Override
        public String getWheelText() {
            return name == null ? "" : name;
        }
    }
}
