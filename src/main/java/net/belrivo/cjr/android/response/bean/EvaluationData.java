/*
 * Paged evaluation list with a rules text and EvaluationBean entries that hold timing, count and
 * status strings.
 */
package net.belrivo.cjr.android.response.bean;

import java.util.List;

import net.belrivo.cjr.android.base2.NoticePopContainer;

public class EvaluationData extends NoticePopContainer {

    public String ratingRules;
    public String page;
    public List<EvaluationBean> list;

    public class EvaluationBean {

        public String endTime;
        public String completeTime;
        public String isComplete;
        public String ratingName;
        public String isStart;
        public String peopleConfirmNum;
        public String ratingStatusType;
        public String rid;
        public String ratingTime;
        public String questionEndTime;
        public String ruid;
        public String questionConfirmNum;
        public String ratingStatusName;
        public String questionEnds;
        /**
         * Has no SerializedName and stays false unless the JSON carries a startCountDown key.
         */
        public boolean startCountDown;
    }
}
