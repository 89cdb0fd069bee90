/*
 * Plain name and value pair; RankOptionData uses it for both its type and cycle lists.
 */
package net.belrivo.cjr.android.response.bean.rank;

public class OptionItemBean {

    public String name;
    public String value;
}
