/*
 * Flower balance and progress values, plus a list of flower records, each with an amount, time,
 * type name and consume type.
 */
package net.belrivo.cjr.android.response.bean;

import java.util.List;

import net.belrivo.cjr.android.base2.NoticePopContainer;

public class FlowerData extends NoticePopContainer {

    public String collected;
    public String scoreQuantity;
    public String score;
    public String time;
    public String flowerStepCount;
    public String levelUpTime;
    public String flowerStep;
    public List<ListBean> list;
    /**
     * Private with no SerializedName, yet Gson still fills it from the offset key by reflection.
     */
    private String offset;

    public static class ListBean {

        public String scoreNum;
        public String createTime;
        public String typeName;
        public String consumeType;
        public String type;
    }
}
