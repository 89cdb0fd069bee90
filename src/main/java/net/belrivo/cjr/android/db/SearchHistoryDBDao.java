/*
 * LitePal model that stores a list of search-history strings, which starts out as an empty list.
 */
package net.belrivo.cjr.android.db;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.LitePalSupport;

/**
 * 搜索数据库
 */
public class SearchHistoryDBDao extends LitePalSupport {
    public List<String> searchList = new ArrayList<>();
}
