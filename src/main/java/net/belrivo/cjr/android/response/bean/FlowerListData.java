/*
 * A page of flower records with an offset string. Its ListBean has the same fields as
 * FlowerData.ListBean but is a separate type.
 */
package net.belrivo.cjr.android.response.bean;

import java.util.List;

public class FlowerListData {

    private String offset;

    public List<ListBean> list;

    public static class ListBean {
        public String scoreNum;
        public String createTime;
        public String type;
        public String consumeType;
        public String typeName;
    }
}
