/*
 * About-page reply carrying a list of entries, each with a name, version, logo and contact email,
 * all as strings.
 */
package net.belrivo.cjr.android.response.bean;

import java.util.List;

import net.belrivo.cjr.android.base2.NoticePopContainer;

public class AboutData extends NoticePopContainer{
    public List<AboutInfoBean> about_info;

    public static class AboutInfoBean {
        public String name;
        public String version;
        public String logo;
        public String email;
    }
}
