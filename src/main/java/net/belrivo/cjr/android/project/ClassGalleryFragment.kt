/*
 * Shows a class's photos in a three-column grid grouped under date headers, with pull-to-refresh,
 * paged loading and photo upload. Refresh and load-more call the presenter's uploadGallery with a
 * page number and the last photo id seen. Results come back through showGallery, which rebuilds or
 * extends both the adapter rows and a flat imageList of photos. Header rows span the whole grid
 * width, photo rows take one cell, and each photo records how many headers precede it so that a
 * tap can map its row back to imageList for the preview screen. The add button opens the image
 * picker once the storage permission is granted, limited by the upload count from the last
 * response, and passes the chosen file paths to an upload dialog; EventBus messages with an
 * "action" key start a new refresh.
 */
package net.belrivo.cjr.android.project

import android.Manifest
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager

import com.zenlenix.weight.MyItemDecoration
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.luck.picture.lib.style.PictureParameterStyle
import com.luck.picture.lib.tools.PictureFileUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import kotlinx.android.synthetic.main.fragment_class_gallery.*

import net.belrivo.cjr.android.R
import net.belrivo.cjr.android.base.BaseFragment
import net.belrivo.cjr.android.base.IBaseFragment
import net.belrivo.cjr.android.base2.PagingParams
import net.belrivo.cjr.android.project.adapter.ClassGalleryAdapter
import net.belrivo.cjr.android.project.classlist.ProjectContract
import net.belrivo.cjr.android.project.classlist.ProjectGalleryPresenter
import net.belrivo.cjr.android.project.entity.GalleryMultiItem
import net.belrivo.cjr.android.response.bean.project.GalleryData
import net.belrivo.cjr.android.response.bean.project.GalleryItem
import net.ralmevio.android.utils.DialogManager
import net.ralmevio.android.utils.LogUtils
import net.ralmevio.android.utils.NavigationUtils
import net.ralmevio.android.utils.PermissionSettingsUtils
import net.ralmevio.android.utils.StringUtils
import com.zenlenix.utils.ToastUtils
import net.belrivo.cjr.android.utils.image.ImageLoader

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as its own item-click and refresh/load-more listener, and as the view that the presenter
 * reports back to through showGallery and showError.
 */
class ClassGalleryFragment : IBaseFragment<ProjectContract.ClassGalleryPresenter>(),
    OnItemClickListener, OnRefreshLoadMoreListener, ProjectContract.ClassGalleryView {

    /**
     * Read from the arguments; refresh and load-more send no request while either this or classId
     * is null.
     */
    private var projectId: String? = null
    private var classId: String? = null
    /**
     * Upload allowance from the latest response, parsed as the picker's maximum selection; it is
     * null until the first response arrives, and the add button does nothing while it is null.
     */
    private var uploadNum: String? = null
    /**
     * Only shown in the toast when the allowance is used up.
     */
    private var totalNum: String? = null
    /**
     * Passed unchanged to the preview screen.
     */
    private var total: String? = null
    /**
     * Cursor sent with each request: the photoId of the last item in the latest non-empty batch,
     * and "0" to start from the top.
     */
    private var lastPhotoId = "0"
    /**
     * Number of date headers added so far; every photo row stores the value current when it was
     * added.
     */
    private var groupIndex = 1
    private val permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)

    /**
     * Starts with no data; every row is added by showGallery.
     */
    private val adapter by lazy {
        ClassGalleryAdapter(null)
    }

    /**
     * Holds the page number, page size, and the refreshing and noMoreData flags that the request
     * and result methods share.
     */
    private val pageParams by lazy {
        PagingParams()
    }

    /**
     * Photos only, with no header rows, in load order; this list is what the preview screen
     * receives.
     */
    private val imageList by lazy {
        ArrayList<GalleryItem>()
    }

    private val pictureStyle by lazy {
        PictureParameterStyle()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Registered before super.onCreate so onSubscribe gets the refresh and upload events from
        // the moment the fragment is created.
        enableEventBus()
        super.onCreate(savedInstanceState)
    }

    override fun initArguments() {
        // Also the threshold for the last page: a batch smaller than 10 ends paging.
        pageParams.pageSize = 10
        projectId = arguments?.getString("project_id")
        classId = arguments?.getString("class_id")
    }

    /**
     * Left empty because the first load comes from autoRefresh in initView.
     */
    override fun loadData() {
    }

    override fun initView(layout: View?) {
        image_title_back.setOnClickListener {
            exitHost()
        }
        text_title_name.text = "班级风采"
        val layoutManager = GridLayoutManager(baseActivity, 3)
        rv_gallery.layoutManager = layoutManager
        rv_gallery.adapter = adapter
        rv_gallery.addItemDecoration(MyItemDecoration(baseActivity))
        // Photos (type 2) take one of the three spans and everything else takes the full row, so a
        // date header followed by 4 photos lays out as a full-width header, a row of 3 and a row
        // of 1.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // A position with no item gives a null type and falls through to the full width of
                // 3.
                val itemType = (adapter.getItemOrNull(position) as GalleryMultiItem?)?.itemType
                return if (itemType != null && itemType == 2) {
                    1
                } else {
                    3
                }
            }
        }
        btn_add_photo.setOnClickListener {
            // Text that parses to 0 or less shows the limit toast; for example "0" with totalNum
            // "9" reports a maximum of 9 photos.
            uploadNum?.apply {
                if (StringUtils.safeParseInt(this) > 0) {
                    openGalleryWithPermission()
                } else {
                    showToast("最多只能上传${totalNum}张照片")
                }
            }
        }
        refresh_layout?.apply {
            setOnRefreshLoadMoreListener(this@ClassGalleryFragment)
            // Fires onRefresh, which requests page 1.
            autoRefresh()
        }
        adapter.setOnItemClickListener(this)
    }

    private fun openGalleryWithPermission() {
        requestPermissions(
            permissions,
            object : BaseFragment.PermissionCallback {
                override fun onGranted() {
                    DialogManager.getInstance()
                        .showGalleryDialog(
                            childFragmentManager,
                            false
                        ) {
                            // Only choice 1 opens the picker; any other choice does nothing.
                            if (it == 1) {
                                pictureStyle.isChangeStatusBarFontColor = true
                                pictureStyle.pictureCheckedStyle = R.drawable.picture_checkbox_selector
                                pictureStyle.pictureStatusBarColor = + ContextCompat.getColor(baseActivity, R.color.standardWhite)
                                pictureStyle.pictureTitleBarBackgroundColor = ContextCompat.getColor(baseActivity, R.color.standardWhite)
                                pictureStyle.pictureTitleTextColor = ContextCompat.getColor(baseActivity, R.color.colorBlack2d)
                                pictureStyle.pictureRightDefaultTextColor = ContextCompat.getColor(baseActivity, R.color.colorBlack2d)
                                pictureStyle.pictureBottomBgColor = ContextCompat.getColor(baseActivity, R.color.colorBlack2d)
                                pictureStyle.pictureUnCompleteText=  getString(R.string.picture_done)
                                pictureStyle.pictureUnCompleteTextColor = ContextCompat.getColor(baseActivity, R.color.standardWhite)
                                pictureStyle.pictureCompleteText = getString(R.string.str_picture_sel_done)
                                pictureStyle.pictureCompleteTextColor = ContextCompat.getColor(baseActivity, R.color.standardWhite)
                                pictureStyle.pictureCompleteTextSize = 13
                                pictureStyle.pictureCompleteBackgroundStyle = R.drawable.drawable_common_button_bg
                                pictureStyle.isOpenCompletedNumStyle = true
                                // The selection is capped at the parsed allowance, shows no camera
                                // or GIFs, and compresses at quality 80; images under the
                                // minimumCompressSize of 100 are left uncompressed, which is why
                                // the callback falls back to other paths.
                                PictureSelector.create(baseActivity)
                                    .openGallery(PictureMimeType.ofImage())
                                    .imageEngine(ImageLoader.getInstance())
                                    .setPictureStyle(pictureStyle)
                                    .maxSelectNum(StringUtils.safeParseInt(uploadNum))
                                    .imageSpanCount(4)
                                    .selectionMode(PictureConfig.MULTIPLE)
                                    .isPreviewImage(false)
                                    .isMaxSelectEnabledMask(true)
                                    .isCamera(false)
                                    .isZoomAnim(false)
                                    .isCompress(true)
                                    .compressQuality(80)
                                    .synOrAsy(true)
                                    .isGif(false)
                                    .minimumCompressSize(100)
                                    .forResult(GalleryMediaCallback())
                            }
                        }
                }

                override fun onDenied(isDontAskAgain: Boolean) {
                    // Once the user has chosen not to be asked again, the only way to grant the
                    // permission is the system settings, so a dialog offers them; otherwise a
                    // toast asks again.
                    if(isDontAskAgain) {
                        DialogManager.getInstance()
                            .showCommonTipDialog(
                                fragmentManager,
                                false,
                                "存储卡未开启，请前往设置中开启",
                                "取消",
                                "设置"
                            ) {
                                if (it == 1) {
                                    PermissionSettingsUtils.openAppSettings(context)
                                }
                            }
                    } else {
                        ToastUtils.showToast(baseActivity,"请授予存储权限")
                    }
                }
            }
        )
    }

    override fun setPresenter(presenter: ProjectContract.ClassGalleryPresenter?) {
        // Ignores the argument and always builds a ProjectGalleryPresenter bound to this view.
        this.presenter = ProjectGalleryPresenter(this)
    }

    override fun showGallery(galleryData: GalleryData?) {
        // Must run first: on a refresh it empties the adapter, so the new batch replaces the old
        // rows and the header comparison below starts from an empty list.
        resetListIfNeeded()
        uploadNum = galleryData?.uploadNum
        totalNum = galleryData?.totalNum
        total = galleryData?.total
        galleryData?.galleryList?.apply {
            if (isNotEmpty()) {
                imageList.addAll(this)
                // Only a non-empty photoId moves the cursor; otherwise the previous one is kept.
                val newItem = this[this.size - 1]
                if (!TextUtils.isEmpty(newItem.photoId)) {
                    lastPhotoId = newItem.photoId!!
                }
                // A header is added whenever formatTime differs from the previous photo row. For
                // example, times A, A, B give header A, photo, photo, header B, photo, with
                // groupIndex 1, 1 and 2. The hasEmptyView check keeps an empty-view placeholder
                // from being read as a last row.
                this.forEach { galleryItem ->
                    if (!adapter.hasEmptyView() && adapter.itemCount > 0) {
                        val entity = (adapter.getItem(adapter.itemCount - 1) as GalleryMultiItem?)?.getGalleryItem()
                        entity?.apply {
                            if (!TextUtils.equals(formatTime, galleryItem.formatTime) && !TextUtils.isEmpty(
                                    galleryItem.formatTime
                                )
                            ) {
                                // Incremented before the header is added, so the photos under it
                                // store the new count.
                                this@ClassGalleryFragment.groupIndex++
                                adapter.addData(
                                    GalleryMultiItem(
                                        1,
                                        galleryItem.formatTime!!
                                    )
                                )
                            }
                            galleryItem.groupIndex = this@ClassGalleryFragment.groupIndex
                            adapter.addData(
                                GalleryMultiItem(
                                    2,
                                    galleryItem
                                )
                            )
                        }
                    } else {
                        // Starts the list; groupIndex is already 1 here, counting this first
                        // header.
                        if (!TextUtils.isEmpty(galleryItem.formatTime)) {
                            adapter.addData(
                                GalleryMultiItem(
                                    1,
                                    galleryItem.formatTime!!
                                )
                            )
                        }
                        galleryItem.groupIndex = groupIndex
                        adapter.addData(
                            GalleryMultiItem(
                                2,
                                galleryItem
                            )
                        )
                    }
                }
                // For example, 7 items marks the end and stops load-more, while 10 leaves
                // load-more open.
                if (size < pageParams.pageSize) {
                    pageParams.noMoreData = true
                    refresh_layout?.finishLoadMoreWithNoMoreData()
                } else {
                    refresh_layout?.finishLoadMore()
                }
                // Returns so that a non-empty batch skips the empty-result handling below.
                return
            }
        }
        // An empty or null batch after existing rows only ends paging; with no rows at all, the
        // empty view is shown.
        if (adapter.itemCount > 0) {
            pageParams.noMoreData = true
            refresh_layout?.finishLoadMoreWithNoMoreData()
        } else {
            adapter.setEmptyView(showEmptyView(getString(R.string.str_class_gallery_list_empty),R.drawable.empty_gallery_list))
        }
    }

    /**
     * Handles a failed request the same way as an empty result, after ending any pending refresh.
     */
    override fun showError() {
        resetListIfNeeded()
        if (adapter.itemCount > 0) {
            pageParams.noMoreData = true
            refresh_layout?.finishLoadMoreWithNoMoreData()
        } else {
            adapter.setEmptyView(showEmptyView(getString(R.string.str_class_gallery_list_empty),R.drawable.empty_gallery_list))
        }
    }

    /**
     * Acts only when a refresh is pending, so load-more results append instead; the old rows stay
     * visible until the new data arrives.
     */
    private fun resetListIfNeeded() {
        if (pageParams.refreshing) {
            pageParams.refreshing = false
            adapter.setNewData(null)
            imageList.clear()
            refresh_layout?.finishRefresh()
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        pageParams.apply {
            // Marks the refresh so the next result clears the list, and restarts paging at page 1
            // with the same start values the cursor and header count are declared with.
            refreshing = true
            noMoreData = false
            page = 1
            lastPhotoId = "0"
            groupIndex = 1
        }
        if (projectId != null && classId != null) {
            presenter.uploadGallery(
                projectId!!,
                classId!!,
                lastPhotoId,
                pageParams.page.toString(),
                pageParams.pageSize.toString()
            )
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // After the last page, no request is sent and the footer is closed again.
        if (pageParams.noMoreData) {
            refresh_layout?.finishLoadMoreWithNoMoreData()
        } else {
            // Moves forward before the request and is not moved back if the request fails.
            pageParams.page++
            if (projectId != null && classId != null) {
                presenter.uploadGallery(
                    projectId!!,
                    classId!!,
                    lastPhotoId,
                    pageParams.page.toString(),
                    pageParams.pageSize.toString()
                )
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        adapter.apply {
            if (getItem(position) != null) {
                val galleryData = getItem(position) as GalleryMultiItem
                // For example, headers at positions 0 and 4 with photos at 1 to 3 (groupIndex 1)
                // and 5 (groupIndex 2) give curIndex 0 to 2 and 3, matching their places in
                // imageList.
                if (galleryData.itemType == 2 &&
                    galleryData.getGalleryItem() != null) {
                    // groupIndex counts the date headers before this item, so this gives its index in the image list
                    val curIndex = position -galleryData.getGalleryItem()!!.groupIndex
                    val bundle = Bundle()
                    bundle.putString("project_id",galleryData.getGalleryItem()!!.projectId)
                    bundle.putString("class_id",galleryData.getGalleryItem()!!.classId)
                    bundle.putString("cur_index",curIndex.toString())
                    bundle.putString("total",total)
                    // Tells the preview screen how many pages have been loaded so far.
                    bundle.putInt("page",pageParams.page)
                    bundle.putParcelableArrayList("image_list",imageList)
                    NavigationUtils.openFragment(baseActivity, GalleryPreviewFragment::class.java,bundle)
                }
            }
        }
    }

    /**
     * Receives every HashMap<String, String> posted on the bus while the fragment is registered,
     * and acts only on the two action values below.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSubscribe(params: HashMap<String, String>) {
        if (params.containsKey("action")) {
            when(params["action"]) {
                "action_refresh_gallery_list" -> {
                    refresh_layout?.autoRefresh()
                }
                "action_upload_gallery_success" -> {
                    refresh_layout?.autoRefresh()
                    // The picker writes compressed copies into its cache, which is cleared once
                    // the upload has finished.
                    PictureFileUtils.deleteAllCacheDirFile(baseActivity);
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_class_gallery
    }

    /**
     * Inner class, so it reads the fragment's current projectId and classId when the picker
     * returns.
     */
    inner class GalleryMediaCallback : OnResultCallbackListener<LocalMedia> {
        override fun onResult(result: MutableList<LocalMedia>?) {
            // Compressed paths, or the original path of an image left uncompressed, go to the
            // upload dialog. An empty selection, or missing ids, does nothing.
            if (!result.isNullOrEmpty() && projectId != null && classId != null) {
                val pathList = ArrayList<String>()
                result.forEach {
                    LogUtils.logInfo("dev_gallery", "是否压缩:" + it.isCompressed)
                    LogUtils.logInfo("dev_gallery", "压缩路径:" + it.compressPath)
                    LogUtils.logInfo("dev_gallery", "Android Q 特有Path:" + it.androidQToPath)
                    pathList.add(
                        if (!TextUtils.isEmpty(it.compressPath)) it.compressPath
                        else if (!TextUtils.isEmpty(it.androidQToPath)) it.androidQToPath
                        else it.realPath
                    )
                }
                DialogManager.getInstance().showUploadPhotoDialog(childFragmentManager,projectId!!,classId!!,pathList)
            }
        }

        /**
         * Cancelling the picker only logs; nothing is uploaded.
         */
        override fun onCancel() {
            LogUtils.logInfo("dev_gallery", "========图片选择onCancel=======")
        }
    }
}
