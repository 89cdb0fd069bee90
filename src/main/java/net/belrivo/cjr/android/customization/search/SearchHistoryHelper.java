/*
 * Keeps search history as a list of words in the first LitePal row of HomeSearchDBDao, newest
 * first and at most ten long. Every method fetches that row through getDao, edits its searchList
 * in place and saves the row back. When no row exists, saves and removals do nothing and
 * getHistory returns null.
 */
package net.belrivo.cjr.android.customization.search;

import android.text.TextUtils;

import java.util.List;

import net.belrivo.cjr.android.db.HomeSearchDBDao;

import org.litepal.LitePal;

/**
 * <des>搜索历史</des>
 **/
public class SearchHistoryHelper {

    /**
     * 加入搜索历史
     *
     * @param text keyword
     */
    public static void saveHistory(String text) {
        // Example: with ten words a to j stored, saving "k" drops j from index 9 and puts k first.
        // Saving "c" instead moves c to the front and leaves the size at ten. An empty word or a
        // null list is ignored.
        HomeSearchDBDao searchDBDao = getDao();
        if (searchDBDao != null) {
            List<String> searchList = searchDBDao.searchList;
            if (searchList == null || TextUtils.isEmpty(text)) {
                return;
            }
            int index = -1;
            if (searchList.size() == 10) {
                for (String item : searchList) {
                    if (TextUtils.equals(item, text)) {
                        index = searchList.indexOf(item);
                        break;
                    }
                }
                if (index >= 0) {
                    searchList.remove(index);
                } else {
                    // The list is full and the word is new, so the oldest entry at the end is
                    // dropped.
                    searchList.remove(9);
                }
            } else {
                for (String item : searchList) {
                    if (TextUtils.equals(item, text)) {
                        index = searchList.indexOf(item);
                        break;
                    }
                }
                if (index >= 0) {
                    searchList.remove(index);
                }
            }
            searchList.add(0, text);
            searchDBDao.saveOrUpdate();
        }
    }

    public static List<String> getHistory() {
        HomeSearchDBDao searchDBDao = getDao();
        if (searchDBDao != null) {
            return searchDBDao.searchList;
        }
        return null;
    }

    public static void clearHistory() {
        HomeSearchDBDao searchDBDao = getDao();
        if (searchDBDao != null) {
            searchDBDao.searchList.clear();
            searchDBDao.saveOrUpdate();
        }
    }

    /**
     * 查询数据表
     */
    public static HomeSearchDBDao getDao() {
        return LitePal.findFirst(HomeSearchDBDao.class);
    }

    /**
     * 删除一条搜索历史
     * @param keyword  keyword
     */
    public static void removeHistory(String keyword) {
        if (!TextUtils.isEmpty(keyword)){
            HomeSearchDBDao searchDBDao = getDao();
            if (searchDBDao != null && searchDBDao.searchList != null && searchDBDao.searchList.size() > 0) {
                List<String> searchList = searchDBDao.searchList;
                int index = -1;
                // The loop has no break, so the last matching index is kept. The row is saved even
                // when the word was not found.
                for (String item : searchList) {
                    if (TextUtils.equals(item, keyword)) {
                        index = searchList.indexOf(item);
                    }
                }
                if (index >= 0 && index < searchList.size()) {
                    searchList.remove(index);
                }
                searchDBDao.saveOrUpdate();
            }
        }
    }
}
