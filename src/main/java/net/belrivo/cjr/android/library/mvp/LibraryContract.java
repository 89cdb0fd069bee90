package net.belrivo.cjr.android.library.mvp;

import java.util.List;

import net.belrivo.cjr.android.base.BasePresenter;
import net.belrivo.cjr.android.base.BaseView;
import net.belrivo.cjr.android.response.bean.LibraryDetailData;
import net.belrivo.cjr.android.response.bean.LibraryListData;
import net.belrivo.cjr.android.response.bean.PrimaryKindModel;

/**
 * description 资料库相关
 */
public class LibraryContract {

    /***
     * 搜索界面
     */
    public interface SearchView extends BaseView<SearchPresenter> {
        /**
         * 展示搜索数据
         * @param listData
         */
        void showSearchResult(LibraryListData listData);

        /***
         * 展示查询历史
         * @param history
         */
        void showHistory(List<String> history);

        /***
         * 查询错误
         */
        void onSearchError();
    }

    /**
     * Results go to showSearchResult and failures to onSearchError. Paging values are passed as
     * strings and sent exactly as given.
     */
    public interface SearchPresenter extends BasePresenter {
        /**
         * 搜索资源
         * @param type
         * @param search
         * @param page
         * @param size
         */
        void searchResources(String type, String search, String page, String size);

        /**
         * 加载历史
         */
        void loadHistory();
    }

    /****
     *最新资源列表
     */
    public interface LatestListView extends BaseView<LatestListPresenter> {

        /**
         * 展示列表
         * @param data
         */
        void showLatestList(LibraryListData data);

        /***
         *  加载错误
         */
        void onLatestListError();
    }

    /**
     * Results go to showLatestList and failures to onLatestListError.
     */
    public interface LatestListPresenter extends BasePresenter {

        /**
         * 加载最新
         * @param type
         * @param page
         * @param size
         */
        void loadLatestList(String type, String page, String size);
    }


    /***
     * 一级目录
     */
    public interface PrimaryKindView extends BaseView<PrimaryKindPresenter> {
        /***
         * 展示一级目录
         */
        void showPrimaryKinds(PrimaryKindModel models);


        /**
         * 展示子级目录
         */
        void showSecondaryKinds(PrimaryKindModel model);


        /**
         * 加载二级目录错误
         */
        void onKindError();
    }

    /**
     * First-level results go to showPrimaryKinds and second-level results to showSecondaryKinds.
     * In the shown implementation, onKindError is raised only when the second-level load fails.
     */
    public interface PrimaryKindPresenter extends BasePresenter {

        /**
         * 加载一级目录
         */
        void loadPrimaryKinds();

        /***
         * 加载二级目录数据
         */
        void loadSecondaryKinds(String page, String size, String cateId);

    }

    /**
     * description 资源列表显示
     */
    public interface ResourceListView extends BaseView<ResourceListPresenter> {
        /***
         * 展示资源列表
         * @param data
         */
        void showResourceList(LibraryListData data);

        /**
         * 加载资源列表错误
         */
        void onResourceListError();

    }

    /***
     * 加载资源列表
     */
    public interface ResourceListPresenter extends BasePresenter {
        /**
         * 加载资源列表
         *
         * @param type 为lib_type_project时加载项目资源，否则加载常规资源
         * @param cateId
         * @param secondCateId
         * @param page
         * @param size
         */
        void loadResourceList(String type, String cateId, String secondCateId, String page, String size);
    }

    /***
     * 详情
     */
    public interface DetailView extends BaseView<DetailPresenter> {
        /**
         * 展示详情数据
         * @param data
         */
        void showDetail(LibraryDetailData data);

        /**
         * 加载错误。
         */
        void onDetailError();

        /***
         * 收藏成功或者失败
         */
        void onCollectSuccess();

        /**
         * Called when adding or cancelling a collection fails.
         */
        void onCollectError();
    }

    /**
     * loadDetail uses the project endpoint only when projectId and classId are both non-empty.
     */
    public interface DetailPresenter extends BasePresenter {

        /***
         * 加载详情
         * @param resourceId
         * @param projectId
         * @param classId
         */
        void loadDetail(String resourceId, String projectId, String classId);

        /**
         * 设置收藏和取消
         * @param resourcesId
         */
        void setCollected(boolean collected, String resourcesId);
    }
}
