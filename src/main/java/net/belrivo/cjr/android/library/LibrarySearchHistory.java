/*
 * Keeps the library search keywords as one list of strings in the first SearchHistoryDBDao row
 * found by LitePal. Saving moves a keyword to the front and holds the list at ten entries once
 * full. Removal drops one entry and clearing empties the list, and each change is written back
 * with saveOrUpdate. saveSearchKeyword changes nothing when no row exists, so the fragment creates
 * the first row itself.
 */
package net.belrivo.cjr.android.library;

import android.text.TextUtils;

import java.util.List;

import net.belrivo.cjr.android.db.SearchHistoryDBDao;

import org.litepal.LitePal;

/**
 * 图书馆搜索记录
 */
public class LibrarySearchHistory {

    /**
     * @param keyword 保存搜索关键字
     */
    public static void saveSearchKeyword(String keyword) {
        SearchHistoryDBDao searchKeyword = findSearchHistoryDao();
        if (null != searchKeyword) {
            List<String> searchList = searchKeyword.searchList;
            // A null list or a blank keyword is ignored.
            if (searchList != null && !TextUtils.isEmpty(keyword)) {
                // Example with a full list a to j: saving k drops j at index 9 and puts k first,
                // while saving c moves c to the front; the list stays at ten either way.
                if (searchList.size() == 10) {
                    // 查询是否 存在 数据库中相同的历史记录
                    int exist = -1;
                    for (String key : searchList) {
                        if (TextUtils.equals(key, keyword)) {
                            exist = searchList.indexOf(key);
                            break;
                        }
                    }
                    // 存在相同的历史记录
                    if (exist >= 0) {
                        searchList.remove(exist);
                    } else {
                        searchList.remove(9);
                    }
                } else {
                    // 查询是否 存在 数据库中相同的历史记录
                    int exist = -1;
                    // Below ten entries, a duplicate moves to the front and a new keyword grows
                    // the list by one.
                    for (String key : searchList) {
                        if (TextUtils.equals(key, keyword)) {
                            exist = searchList.indexOf(key);
                            break;
                        }
                    }
                    // 存在相同的历史记录
                    if (exist >= 0) {
                        searchList.remove(exist);
                    }
                }

                // 将每次的 搜索关键字 都存为第一个搜索项
                searchList.add(0, keyword);
                searchKeyword.saveOrUpdate();
            }
        }
    }




    /**
     * Returns the stored list itself, or null when no row exists.
     */
    public static List<String> getSearchHistory() {
        SearchHistoryDBDao keyword = findSearchHistoryDao();
        if (null != keyword) {
            return keyword.searchList;
        }
        return null;
    }




    public static void clearSearchHistory() {
        SearchHistoryDBDao keyword = findSearchHistoryDao();
        if (keyword != null) {
            keyword.searchList.clear();
            keyword.saveOrUpdate();
        }
    }





    /**
     * LitePal.findFirst returns the first stored row or null when none exists; every method here
     * works on that one row.
     */
    public static SearchHistoryDBDao findSearchHistoryDao() {
        return LitePal.findFirst(SearchHistoryDBDao.class);
    }

    /**
     *  删除搜索历史
     * @param historyItem 历史记录项
     */
    public static void removeSearchKeyword(String historyItem) {
        if (!TextUtils.isEmpty(historyItem)) {


            SearchHistoryDBDao keyword = findSearchHistoryDao();
            if (keyword != null && keyword.searchList != null && keyword.searchList.size() > 0) {
                List<String> searchList = keyword.searchList;

                // 查询是否 存在 数据库中相同的历史记录
                int removeIndex = -1;
                // indexOf gives the first equal entry, so one occurrence is removed; the row is
                // saved even when nothing matched.
                for (String key : searchList) {
                    if (TextUtils.equals(key, historyItem)) {
                        removeIndex = searchList.indexOf(key);
                    }
                }
                if (removeIndex >= 0 && removeIndex < searchList.size()) {
                    // 存在相同的历史记录
                    searchList.remove(removeIndex);
                }

                keyword.saveOrUpdate();
            }
        }
    }
}
