package net.belrivo.cjr.android.base2;

/**
 * 分页状态
 * <p>
 * A list screen keeps one of these: the page to ask for (from 1) and its size, which the screen
 * sends as the "page" and "size" request parameters (String.valueOf(page), String.valueOf(pageSize));
 * whether a pull-to-refresh or a load-more is under way; and whether the last page has been
 * reached (a page shorter than pageSize ends the list).
 */
public class PagingParams {

    /**
     * 当前页码, from 1
     */
    public int page = 1;
    /**
     * 每页条数
     */
    public int pageSize = 10;
    /**
     * 正在下拉刷新
     */
    public boolean refreshing;
    /**
     * 正在加载更多
     */
    public boolean loadingMore;
    /**
     * 没有更多数据
     */
    public boolean noMoreData;
}
