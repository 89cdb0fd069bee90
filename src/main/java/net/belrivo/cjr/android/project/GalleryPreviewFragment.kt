/*
 * Shows photos in a horizontal pager that snaps one photo per page, starting from a list and
 * position passed in the arguments, and fetches further pages from the presenter as the user nears
 * the end. initArguments fills the fields, initView builds the list, and each settled scroll
 * updates curIndex, redraws the "n/total" header and bottom panel, and may call loadMore, whose
 * results arrive in showGallery. The delete button sends the current item's ids to the presenter,
 * and showError then removes that item and sets the deleted flag, which makes onDestroyView post a
 * refresh event. A long press asks for storage permission and can save the photo.
 */
package net.belrivo.cjr.android.project

import android.Manifest
import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.zenlenix.utils.FileUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener
import com.luck.picture.lib.tools.PictureFileUtils
import net.belrivo.cjr.android.R
import net.belrivo.cjr.android.base.BaseFragment
import net.belrivo.cjr.android.base.IBaseFragment
import net.belrivo.cjr.android.base2.PagingParams
import net.belrivo.cjr.android.project.adapter.GalleryPreviewAdapter
import net.belrivo.cjr.android.project.classlist.ClassPhotoPresenter
import net.belrivo.cjr.android.project.classlist.ProjectContract
import net.belrivo.cjr.android.response.bean.project.GalleryData
import net.belrivo.cjr.android.response.bean.project.GalleryItem
import net.ralmevio.android.utils.DialogManager
import net.ralmevio.android.utils.LogUtils
import net.ralmevio.android.utils.PermissionSettingsUtils
import net.ralmevio.android.utils.StringUtils
import org.greenrobot.eventbus.EventBus
import java.util.HashMap

/**
 * Description: 展示图片画廊页面
 */
class GalleryPreviewFragment : IBaseFragment<ProjectContract.GalleryPresenter?>(), OnItemChildClickListener,
    OnItemChildLongClickListener, ProjectContract.GalleryView {
    /**
     * Both ids come from the arguments, and loadMore does nothing while either is null.
     */
    private var projectId: String? = null
    private var classId: String? = null
    /**
     * lastPhotoId is the id of the last item in the adapter and is sent as the paging cursor.
     * requestedPhotoId is the cursor already sent, so the same page is not requested twice while
     * lastPhotoId has not changed.
     */
    private var lastPhotoId: String? = null
    private var requestedPhotoId: String? = null
    /**
     * curIndex and total are kept as strings and parsed with safeParseInt at each use. curIndex is
     * the zero-based position of the shown photo.
     */
    private var curIndex: String? = null
    private var total: String? = null
    private var galleryList: ArrayList<GalleryItem>? = null
    /**
     * Set once a photo has been removed, so the gallery list is told to refresh when this view is
     * destroyed.
     */
    private var deleted = false

    // 存储权限
    private val storagePermissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)

    // 懒初始化适配器
    private val adapter: GalleryPreviewAdapter by lazy {
        // Created on first access in setupRecyclerView, and the same instance is then used by
        // every other method.
        AdapterFactory.createAdapter()
    }

    // 懒初始化PagerSnapHelper
    private val snapHelper: PagerSnapHelper by lazy {
        SnapHelperFactory.createSnapHelper()
    }

    // 分页状态
    private val pagingState: PagingParams by lazy {
        PagingStateFactory.createPagingState()
    }

    // 适配器工厂
    private object AdapterFactory {
        /**
         * Each page of the pager is inflated from item_gallery_preview.
         */
        fun createAdapter(): GalleryPreviewAdapter = GalleryPreviewAdapter(R.layout.item_gallery_preview)
    }

    // SnapHelper工厂
    private object SnapHelperFactory {
        fun createSnapHelper(): PagerSnapHelper = PagerSnapHelper()

    }

    // 分页状态工厂
    private object PagingStateFactory {
        fun createPagingState(): PagingParams = PagingParams()

    }

    /**
     * When total equals the size of the passed list, there are no more pages; for example, total
     * "12" with 12 items sets noMoreData. If no list is passed, noMoreData keeps its default.
     */
    override fun initArguments() {
        arguments?.let {
            projectId = it.getString("project_id")
            classId = it.getString("class_id")
            curIndex = it.getString("cur_index")
            total = it.getString("total")

            // 初始化分页状态
            pagingState.page = it.getInt("page", 1)
            
            // 获取初始图片列表
            galleryList = it.getParcelableArrayList("image_list")
            
            // 检查是否还有更多数据
            galleryList?.let { list ->
                pagingState.noMoreData = StringUtils.safeParseInt(total) == list.size
            }
        }
    }

    override fun loadData() {
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_gallery_preview
    }

    /**
     * The adapter must be filled before the scroll listener and refreshHeader run, because
     * refreshHeader reads the adapter item at curIndex.
     */
    override fun initView(view: View) {
        setupTitleBar(view)
        val linearLayoutManager = setupRecyclerView(view)
        applyGalleryList()
        setupScrollListener(view, linearLayoutManager)
        setupDeleteButton(view)
        refreshHeader()
    }
    
    /**
     * 设置标题栏
     */
    private fun setupTitleBar(view: View) {
        // Tapping back leaves the gallery through exitHost.
        view.findViewById<ImageView>(R.id.image_title_back).setOnClickListener { exitHost() }
        view.findViewById<ImageView>(R.id.image_title_back).setImageResource(R.drawable.icon_player_back)
        view.findViewById<TextView>(R.id.text_title_name).setTextColor(
            ContextCompat.getColor(
                baseActivity, R.color.standardWhite
            )
        )
        
    }
    
    /**
     * 设置RecyclerView
     */
    private fun setupRecyclerView(view: View): LinearLayoutManager {
        // A horizontal, non-reversed layout, so position 0 is the leftmost photo.
        val linearLayoutManager = LinearLayoutManager(baseActivity, RecyclerView.HORIZONTAL, false)
        view.findViewById<RecyclerView>(R.id.rv_gallery_preview).layoutManager = linearLayoutManager
        view.findViewById<RecyclerView>(R.id.rv_gallery_preview).adapter = adapter
        // The snap helper lets the scroll listener find the single settled page with findSnapView.
        snapHelper.attachToRecyclerView(view.findViewById(R.id.rv_gallery_preview))
        adapter.setOnItemChildLongClickListener(this)
        adapter.setOnItemChildClickListener(this)
        return linearLayoutManager
    }
    
    /**
     * 设置滚动监听器
     */
    private fun setupScrollListener(view: View, linearLayoutManager: LinearLayoutManager) {
        view.findViewById<RecyclerView>(R.id.rv_gallery_preview).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Returns early when no page is snapped, for example when the list is empty, so
                // curIndex keeps its value.
                val snapView = snapHelper.findSnapView(linearLayoutManager) ?: return
                val position = linearLayoutManager.getPosition(snapView)
                curIndex = position.toString()
                refreshHeader()
                // Loading starts when the snapped page is second to last, so the next page arrives
                // before the user reaches the end. With 20 items, that is position 18. The noMoreData
                // check stops requests once the server has no more pages.
                if (position == adapter.itemCount - 2 && !pagingState.noMoreData) {
                    LogUtils.logInfo("warner", "===========onScrollStateChanged=========")
                    loadMore()
                }
            }
        })
    }
    
    /**
     * 设置删除按钮
     */
    private fun setupDeleteButton(view: View) {
        view.findViewById<ImageView>(R.id.btn_delete).setOnClickListener { onDeleteClick() }
    }

    /**
     * 删除按钮点击
     */
    private fun onDeleteClick() {
        // Indexes at or past itemCount are ignored, so a stale curIndex cannot read outside the
        // adapter.
        val curPos = StringUtils.safeParseInt(curIndex)
        if (curPos < adapter.itemCount) {
            val galleryItem = adapter.getItem(curPos)
            if (galleryItem?.projectId != null && galleryItem.classId != null && galleryItem.photoId != null) {
                // Nothing is sent unless the item and all three ids are non-null. The item is
                // removed later, in showError, not here.
                presenter?.fetchGallery(galleryItem.projectId!!, galleryItem.classId!!, galleryItem.photoId!!)
            }
        }
    }

    /**
     * Also clamps curIndex so that it is at most total - 1. For example, total "5" with curIndex
     * "7" becomes "4", and the header then shows 5 of 5.
     */
    private fun refreshHeader() {
        // 更新页码显示
        val totalCount = StringUtils.safeParseInt(total)
        if (totalCount > 0) {
            val currentPos = StringUtils.safeParseInt(curIndex)
            if (currentPos + 1 >= StringUtils.safeParseInt(total)
            ) {
                curIndex = (StringUtils.safeParseInt(total) - 1).toString()
            }
            view?.findViewById<TextView>(R.id.text_title_name)?.visibility = View.VISIBLE
            val numTips = getString(R.string.str_project_photo_num_tips)
            val numContent = String.format(numTips, ((StringUtils.safeParseInt(curIndex) + 1)).toString(), total)
            view?.findViewById<TextView>(R.id.text_title_name)?.text = numContent
        } else {
            view?.findViewById<TextView>(R.id.text_title_name)?.visibility = View.INVISIBLE
        }
        
        // 更新底部信息
        val currentPosition = StringUtils.safeParseInt(curIndex)
        // The bottom panel is only updated when an item exists at curIndex. It is hidden when the
        // uploader or time is missing.
        if (currentPosition < adapter.itemCount) {
            val item = adapter.getItem(currentPosition)
            if (item != null) {
                if (item.uploader != null && item.createTime != null) {
                    view?.findViewById<ConstraintLayout>(R.id.bottom_view)?.visibility = View.VISIBLE
                    view?.findViewById<ImageView>(R.id.btn_delete)?.visibility =
                        if (TextUtils.equals(item.delRule, "1")) View.VISIBLE else View.INVISIBLE
                    val uploadTips = getString(R.string.str_project_photo_upload_user_tips)
                    val uploadContent = String.format(uploadTips, item.uploader, item.createTime)
                    view?.findViewById<TextView>(R.id.txt_upload_info)?.text = uploadContent
                } else {
                    view?.findViewById<ConstraintLayout>(R.id.bottom_view)?.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Increments the page before the request and records the cursor after it. For example, with
     * lastPhotoId "p20" the first call asks for page 2 and stores "p20", and a repeat trigger
     * before new items arrive is skipped. If both ids are null, TextUtils.equals treats them as
     * equal, so nothing is requested.
     */
    private fun loadMore() {
        if (projectId != null && classId != null && !TextUtils.equals(requestedPhotoId, lastPhotoId)) {
            pagingState.page = pagingState.page + 1
            presenter?.saveGallery(
                projectId!!, classId!!, lastPhotoId,
                pagingState.page.toString(), pagingState.pageSize.toString()
            )
            requestedPhotoId = lastPhotoId
        }
    }


    private fun applyGalleryList() {
        galleryList?.let { data ->
            if (data.isNotEmpty()) {
                // Replaces the adapter's data with the passed list, and the last item's id becomes
                // the first paging cursor.
                adapter.setNewData(data)
                lastPhotoId = data[data.size - 1].photoId
                
                // 设置当前显示位置
                val currentPageIndex = StringUtils.safeParseInt(curIndex)
                // Scrolls only when the start index falls inside the list.
                if (currentPageIndex < data.size) {
                    requireView().findViewById<RecyclerView>(R.id.rv_gallery_preview)
                        .scrollToPosition(StringUtils.safeParseInt(curIndex))
                }
                
                // 检查是否需要预加载更多数据
                val lastVisiblePosition = StringUtils.safeParseInt(curIndex)
                // Starting on the last item starts loading at once, because the scroll listener
                // only runs once the user scrolls.
                if (lastVisiblePosition == data.size - 1 && !pagingState.noMoreData) {
                    loadMore()
                }
            }
        }
    }

    /**
     * Ignores the argument and binds a new ClassPhotoPresenter to this view.
     */
    override fun setPresenter(galleryPresenter: ProjectContract.GalleryPresenter?) {
        presenter = ClassPhotoPresenter(this)
    }

    /**
     * A null galleryData leaves all state unchanged.
     */
    override fun showGallery(galleryData: GalleryData?) {
        if (galleryData != null) {
            // 处理图片列表数据
            galleryData.galleryList?.let { newPhotos ->
                if (newPhotos.isNotEmpty()) {
                    adapter.addData(newPhotos)
                    lastPhotoId = newPhotos[newPhotos.size - 1].photoId
                    
                    // 检查是否到达末尾
                    if (newPhotos.size < pagingState.pageSize) {
                        pagingState.noMoreData = true
                    }
                } else {
                    pagingState.noMoreData = true
                }
            } ?: run {
                pagingState.noMoreData = true
            }
            
            // 更新标题显示
            if (pagingState.noMoreData) {
                // Once the last page has arrived, total is replaced by the number of loaded items,
                // so the header agrees with what can actually be paged through.
                total = adapter.itemCount.toString()
                val totalCount = StringUtils.safeParseInt(total)
                if (totalCount > 0) {
                    requireView().findViewById<TextView>(R.id.text_title_name).visibility = View.VISIBLE
                    val numTips = getString(R.string.str_project_photo_num_tips)
                    val numContent = String.format(numTips, ((StringUtils.safeParseInt(curIndex) + 1)).toString(), total)
                    requireView().findViewById<TextView>(R.id.text_title_name).text = numContent
                } else {
                    requireView().findViewById<TextView>(R.id.text_title_name).visibility = View.INVISIBLE
                }
            }
        }
    }

    /**
     * Removes the photo at curIndex and lowers total by one. For example, total "3" with curIndex
     * "2" removes item 2, total becomes "2", and refreshHeader clamps curIndex to "1". When total
     * reaches 0, the gallery is closed.
     */
    override fun showError() {
        // 删除成功后移除当前图片
        val position = StringUtils.safeParseInt(curIndex)
        if (position < adapter.itemCount) {
            deleted = true
            adapter.remove(StringUtils.safeParseInt(curIndex))
            total = (StringUtils.safeParseInt(total) - 1).toString()
            
            val newTotal = StringUtils.safeParseInt(total)
            if (newTotal > 0) {
                refreshHeader()
                // 检查是否需要预加载更多数据
                val remainingItems = adapter.itemCount
                // With fewer than two items left, the itemCount - 2 scroll trigger may never fire,
                // so more items are requested directly.
                if (remainingItems < 2 && !pagingState.noMoreData) {
                    loadMore()
                }
            } else {
                exitHost()
            }
        }
    }

    
    /**
     * 下载图片并保存
     */
    private fun previewImage(url: String) {
        // 处理图片保存操作
        Glide.with(baseActivity)
            .asBitmap()
            .load(url)
            .listener(object : RequestListener<Bitmap?> {
                // On a failed load nothing is saved and no message is shown. Returning false lets
                // Glide go on with its own handling.
                override fun onLoadFailed(e: GlideException?, model: Any, target: Target<Bitmap?>, isFirstResource: Boolean): Boolean {
                    return false
                }

                override fun onResourceReady(resource: Bitmap?, model: Any, target: Target<Bitmap?>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    // The bitmap is only saved after the load succeeds. preload means it is never
                    // shown in a view.
                    FileUtils.saveToPictures(baseActivity, resource)
                    return false
                }

            })
            .preload()
    }

    
    override fun onDestroy() {
        // Clears the picture selector's cache directories when the fragment is destroyed.
        super.onDestroy()
        // 清理图片选择器缓存
        PictureFileUtils.deleteAllCacheDirFile(baseActivity)
    }

    /**
     * The callback keeps the pressed item so that it can be saved once permission is granted.
     */
    override fun onItemChildLongClick(
        adapter: BaseQuickAdapter<*, *>, view: View, position: Int
    ): Boolean {
        // 长按保存图片
        val galleryItem = adapter.getItem(position) as GalleryItem
        
        // 权限申请回调
        val permissionCallback = StoragePermissionCallback(galleryItem, this)
        
        // 请求存储权限
        requestPermissions(storagePermissions, permissionCallback)
        // Returning true consumes the long press.
        return true
    }

    /**
     * A click on any child view of a page closes the gallery.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        exitHost()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The refresh event is posted only if at least one photo was removed while this view
        // existed.
        if (deleted) {
            notifyGalleryRefresh()
        }
    }
    
    /**
     * 通知图库刷新
     */
    private fun notifyGalleryRefresh() {
        // Subscribers match on the "action" key of this map.
        val event = HashMap<String, String>()
        event["action"] = "action_refresh_gallery_list"
        EventBus.getDefault().post(event)
    }
    

    /**
     * 存储权限回调
     */
    class StoragePermissionCallback(
        private val item: GalleryItem,
        private val fragment: GalleryPreviewFragment
    ) : BaseFragment.PermissionCallback {
        
        /**
         * Shows a confirm dialog only when coverPath is non-null. The image is downloaded when the
         * dialog returns 1 and the path is not empty.
         */
        override fun onGranted() {
            if (item.coverPath != null) {
                DialogManager.getInstance().showSavePictureDialog(fragment.baseActivity) {
                                 if (it.toInt() == 1 && !TextUtils.isEmpty(item.coverPath)) {
                    fragment.previewImage(item.coverPath!!)
                }
                    }
            }
        }
        
        /**
         * After a permanent denial, a dialog offers the settings screen, which opens when the
         * dialog returns 1. Otherwise a toast asks the user to grant the permission.
         */
        override fun onDenied(isDontAskAgain: Boolean) {
            if (isDontAskAgain) {
                DialogManager.getInstance().showCommonTipDialog(
                    fragment.childFragmentManager,
                    false,
                    "存储卡未开启，请前往设置中开启",
                    "取消",
                    "设置"
                ) {
                    if (it.toInt() == 1) {
                            PermissionSettingsUtils.openAppSettings(fragment.context)
                        }
                }
            } else {
                fragment.showToast("请授予存储权限")
            }
        }
    }
}
