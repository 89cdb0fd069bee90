/*
 * Topic-post result read by field name: first-time flag, title, content, record id and creation
 * time.
 */
package net.belrivo.cjr.android.response.bean;

import net.belrivo.cjr.android.base2.NoticePopContainer;

public class TalkData extends NoticePopContainer {

    public String isFirst;

    public String topic_title;
    public String content;

    public String topic_record_id;
    public String topic_create_time;
}
