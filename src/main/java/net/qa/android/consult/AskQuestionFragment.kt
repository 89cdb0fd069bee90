/*
 * Runs a screen for writing a new question or editing an existing one. A question has a title, a
 * description, up to three images and up to five topics. loadData reads questionId and topicItem
 * from the arguments, and initView uses them to choose between seeding an empty form and waiting
 * for showQuestionDetail to fill it. Images picked from the gallery are kept as local paths. On
 * submit they are uploaded one at a time, with presenter.uploadImage and showQuestionId
 * alternating and collecting the returned URLs in uploadedImages, and then submitQuestion sends
 * the joined URLs and topic ids. In the topic list a header entity of type 1 stays at position 0,
 * followed by type 2 entries that mirror topicList.
 */
package net.qa.android.consult

import android.Manifest
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import net.belrivo.cjr.android.R
import net.belrivo.cjr.android.base.BaseFragment
import net.belrivo.cjr.android.base.IBaseFragment
import net.belrivo.cjr.android.consult.adapter.AddImageListAdapter
import net.belrivo.cjr.android.consult.adapter.AddTopicAdapter
import net.qa.android.consult.adapter.ImageItemEntity
import net.qa.android.consult.adapter.TopicItemEntity
import net.belrivo.cjr.android.consult.presenter.QuestionPresenter
import net.belrivo.cjr.android.databinding.FragmentAskQuestionBinding
import net.belrivo.cjr.android.response.bean.consult.QuestionDetailData
import net.belrivo.cjr.android.response.bean.consult.TopicItem
import net.belrivo.cjr.android.response.bean.project.GalleryItem
import net.ralmevio.android.utils.ActivityNavigator
import net.ralmevio.android.utils.DialogManager
import net.ralmevio.android.utils.TextLimitWatcher
import net.ralmevio.android.utils.PermissionSettingsUtils
import com.zenlenix.utils.ToastUtils
import net.belrivo.cjr.android.utils.image.ImageLoader
import java.util.ArrayList

class AskQuestionFragment : IBaseFragment<QuestionDetailPresenter>(), TopicSelectionListener, QuestionDetailView {
    /**
     * A non-empty value means edit mode; showQuestionDetail overwrites it with the id the server
     * returns.
     */
    private var questionId: String? = null
    private lateinit var binding: FragmentAskQuestionBinding
    /**
     * Topic passed in by the caller; it is only used to pre-fill a new question.
     */
    private var topicItem: TopicItem? = null

    //标题的文字长度
    private var titleLength: Int = 0

    /**
     * 已上传成功的本地图片数量，同时是下一张待上传图片的索引。
     */
    private var uploadIndex: Int = 0

    /**
     * 添加/编辑 时已经上传图片成功的地址。供之后调用"提交问题"时使用。
     */
    private val uploadedImages = ArrayList<String>()

    /**
     * 添加/编辑 图片时，手机上的图片地址
     */
    private val imagePaths = ArrayList<String>()

    /**
     * 最多添加几张图片，默认是3张
     */
    private var maxImageCount = 3

    /**
     * 话题适配器。
     */
    private val topicAdapter: AddTopicAdapter by lazy {
        AddTopicAdapter()
    }

    /**
     * 图片适配器。
     */
    private val imageAdapter: AddImageListAdapter by lazy {
        AddImageListAdapter()
    }

    /**
     * 图片列表的 尾部
     */
    private val footView: View by lazy { createFootView() }

    /**
     * 添加/编辑 时已经添加过的话题列表
     */
    private var topicList = ArrayList<TopicItem>()

    override fun getLayoutId(): Int = R.layout.fragment_ask_question

    override fun loadData() {
        arguments?.let {
            questionId = it.getString("question_id")
            topicItem = it.getParcelable("topic_item")
            // Only an edit passes the id on; the form is filled later through showQuestionDetail.
            if (!TextUtils.isEmpty(questionId)) {
                presenter.bindQuestionId(questionId!!)
            }
        }
    }

    override fun initView(view: View?) {
        if (view == null) {
            return
        }

        binding = FragmentAskQuestionBinding.bind(view)

        // Replaces the back arrow with a text "cancel" button in the shared header.
        binding.header.findViewById<ImageView>(R.id.image_title_back).visibility = View.GONE
        val cancelText = binding.header.findViewById<TextView>(R.id.text_title_back)
        cancelText.visibility = View.VISIBLE
        cancelText.text = "取消"
        cancelText.setOnClickListener { onCancelClick() }
        binding.header.findViewById<TextView>(R.id.text_title).text = "提问"

        binding.btnAddQuestion.setOnClickListener { onSubmitClick() }
        // Limits the title to 49 characters and reports every length change so the counter and
        // button state follow the text.
        binding.etTitle.addTextChangedListener(
            TextLimitWatcher(baseActivity, binding.etTitle, 49, R.string.str_ask_question_title_limit,
                object : TextLimitWatcher.OnTextLengthListener {
                    override fun onTextChanged(length: Int) {
                        onTitleChanged(length)
                    }
                }))
        binding.etDesc.addTextChangedListener(
            TextLimitWatcher(baseActivity, binding.etDesc, 200, R.string.str_ask_question_desc_limit,
                object : TextLimitWatcher.OnTextLengthListener {
                    override fun onTextChanged(length: Int) {
                        onDescriptionChanged(length)
                    }
                }))
        // Both lists scroll horizontally.
        binding.rvImg.layoutManager = LinearLayoutManager(baseActivity, LinearLayoutManager.HORIZONTAL, false)
        binding.rvImg.adapter = imageAdapter

        //话题列表
        binding.rvTopic.layoutManager = LinearLayoutManager(baseActivity, LinearLayoutManager.HORIZONTAL, false)
        binding.rvTopic.adapter = topicAdapter

        //新建问题：添加图片列表尾部，并初始化话题列表（类型 2：话题，类型 1：话题头部）
        if (TextUtils.isEmpty(questionId)) {
            imageAdapter.addFooterView(footView)
            val cText: String
            if (topicItem != null) {
                topicAdapter.addData(TopicItemEntity(2, topicItem!!))
                topicList.add(topicItem!!)
                // With one topic passed in, the hint gets "1/5".
                cText = getString(R.string.str_add_topic_tips, topicList.size.toString() + "/5")
            } else {
                cText = getString(R.string.str_add_topic_tips,
                    "至少添加一个话题"
                    )
            }
            // Inserted at index 0 so the header comes before any topic; true is passed because at
            // most one topic exists here.
            topicAdapter.addData(0, TopicItemEntity(1, cText, true))
        }


        imageAdapter.setOnItemChildClickListener { adapter, view, position -> onImageItemChildClick(adapter, view, position) }
        topicAdapter.setOnItemChildClickListener { adapter, view, position -> onTopicItemChildClick(adapter, view, position) }
    }

    override fun setPresenter(presenter: QuestionDetailPresenter?) {
        // Builds a QuestionPresenter with this fragment as its view; the argument is not used.
        this.presenter = QuestionPresenter(this)
    }

    private fun onCancelClick() {
        exitHost()
    }

    private fun onSubmitClick() {
        // Submitting does not send the question directly when local images exist. It starts the
        // upload chain at index 0, and showQuestionId carries on until every path is uploaded,
        // then submits. The URLs that an earlier, failed submit uploaded (the last uploadIndex
        // entries) are dropped first, so a retry sends each image once.
        repeat(uploadIndex) { uploadedImages.removeAt(uploadedImages.size - 1) }
        uploadIndex = 0
        if (imagePaths.isNotEmpty()) {
            //图片当成 立刻马上上传的来处理
            presenter.uploadImage(imagePaths[0])
        } else {
            //没有图片就直接提交问题。因为其他的 标题、话题一定不为空
            submitQuestion()
        }
    }

    /**
     * The counter is grey at zero length and darker otherwise; the button state is then re-checked
     * because it depends on titleLength.
     */
    private fun onTitleChanged(length: Int) {
        titleLength = length
        binding.txtInputCount.text = "$length/49"
        if (length <= 0) {
            binding.txtInputCount.setTextColor(ContextCompat.getColor(baseActivity, R.color.color_9b9b9b))
        } else {
            binding.txtInputCount.setTextColor(ContextCompat.getColor(baseActivity, R.color.color_444444))
        }
        updateSubmitEnabled()
    }

    private fun onDescriptionChanged(length: Int) {
        binding.txtDescInputCount.text = "$length/200"
        if (length <= 0) {
            binding.txtDescInputCount.setTextColor(ContextCompat.getColor(baseActivity, R.color.color_9b9b9b))
        } else {
            binding.txtDescInputCount.setTextColor(ContextCompat.getColor(baseActivity, R.color.color_444444))
        }
    }

    /**
     * Type 1 entries are images and type 2 is the add tile; anything that is not an
     * ImageItemEntity is ignored.
     */
    private fun onImageItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val itemToTop = adapter.getItem(position)
        val entity = itemToTop as? ImageItemEntity
        val itemViewType = entity?.itemType
        when (itemViewType) {
            null -> {
                //不知道是什么。不参与处理
            }
            1 -> {
                //图片
                val imagePath = entity!!.imagePath ?: return
                if (view.id == R.id.btn_delete_image) {
                    if (uploadedImages.contains(imagePath)) {
                        uploadedImages.remove(imagePath)
                        imageAdapter.remove(position)
                    }
                    if (imagePaths.contains(imagePath)) {
                        imagePaths.remove(imagePath)
                        imageAdapter.remove(position)
                    }
                    // Example: deleting one of three local images gives 3 - 2 - 0 = 1, so the
                    // footer that was removed at 0 is added back. From 2 or more it is already
                    // shown.
                    maxImageCount = 3 - imagePaths.size - uploadedImages.size
                    if (maxImageCount == 1) {
                        //添加尾部
                        imageAdapter.addFooterView(footView)
                    }
                } else {
                    //预览图片
                    val images = imageAdapter.data
                    if (images.isNotEmpty()) {
                        val needEditImages = ArrayList<GalleryItem>()
                        for (image in images) {
                            if (image.itemType == 1) {
                                val path = (image as ImageItemEntity).imagePath
                                if (!TextUtils.isEmpty(path)) {
                                    val galleryItem = GalleryItem()
                                    galleryItem.coverPath = path
                                    needEditImages.add(galleryItem)
                                }
                            }
                        }
                        // The preview list holds only type 1 entries with a non-empty path, and
                        // the clicked adapter position is passed as a string start index.
                        ActivityNavigator.openGalleryPreview(baseActivity, position.toString(), needEditImages)
                    }
                }
            }
            2 -> {
                //添加图片
                requestGalleryPermission()
            }
        }
    }

    private fun onTopicItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val itemToTop = adapter.getItem(position)
        val entity = itemToTop as? TopicItemEntity
        val itemViewType = entity?.itemType
        when (itemViewType) {
            null -> {
                //不知道是什么。不参与处理
            }
            2 -> {
                //话题
                val topicItemEntity = entity!!.topicItem ?: return
                if (topicList.contains(topicItemEntity)) {
                    topicList.remove(topicItemEntity)
                    topicAdapter.remove(position)
                }

                val hasTopic = if (topicList.size == 0) false else true
                val hasCount = if (topicList.size == 5) false else true
                val countHint: String
                if (hasTopic) {
                    countHint = getString(R.string.str_add_topic_tips, topicList.size.toString()+"/5")
                } else {
                    countHint = getString(R.string.str_add_topic_tips,
                        "至少添加一个话题"
                        )
                }
                // The header is replaced in place at position 0. Example: removing one of two
                // topics leaves a "1/5" hint and a true flag.
                topicAdapter.setData(0, TopicItemEntity(1, countHint, hasCount))

                updateSubmitEnabled()
            }
            1 -> {
                //话题头部：选择话题
                TopicDialog
                    .newInstance(topicList)
                    .apply {
                        show(this@AskQuestionFragment.childFragmentManager, "topic_dialog")
                        setOnTopicChangeListener(this@AskQuestionFragment)
                    }
            }
        }
    }

    /**
     * 创建图片列表的尾部
     */
    private fun createFootView(): View {
        // Inflated with the list's parent for layout params but not attached; the adapter attaches
        // it as a footer.
        val createView = LayoutInflater.from(baseActivity).inflate(R.layout.layout_add_image, binding.rvImg.parent as? ViewGroup, false)
        val imageView = createView.findViewById<AppCompatImageView>(R.id.btn_add_image)
        imageView.setOnClickListener {
            requestGalleryPermission()
        }
        return createView
    }

    private fun updateSubmitEnabled() {
        // Example: a five-character title with one topic enables the button; four characters, or
        // no topic, disables it.
        binding.btnAddQuestion.isEnabled = titleLength > 4 && topicList.size > 0
    }

    //**********P层回调************
    override fun showQuestionDetail(data: QuestionDetailData) {
        questionId = data.question_id
        binding.etTitle.setText(data.title)
        binding.etTitle.setSelection(data.title.length)
        // Set directly so the button check at the end of this method sees the loaded title length.
        titleLength = data.title.length
        binding.etDesc.setText(data.description)
        binding.etDesc.setSelection(data.description.length)

        val imgs = data.imgs
        if (imgs != null && imgs.isNotEmpty()) {
            // Server URLs count as already uploaded, so a submit sends them again without
            // uploading them.
            uploadedImages.clear()
            for (img in imgs) {
                uploadedImages.add(img)
                imageAdapter.addData(ImageItemEntity(1, img))
            }
            // Example: two server images leave maxImageCount at 1 and show the footer; three hide
            // it.
            maxImageCount = 3 - imagePaths.size - uploadedImages.size
            if (imgs.size < 3) {
                //尾部是 自定义的 添加图片View
                imageAdapter.addFooterView(footView)
            }
        } else {
            imageAdapter.addFooterView(footView)
        }

        val topics = data.topics
        if (topics != null && topics.isNotEmpty()) {
            topicList.clear()
            topicList.addAll(topics)
            val containerTopic = if (topics.size == 5) false else true
            val countHint = getString(R.string.str_add_topic_tips, topics.size.toString()+"/5")
            // The header is added first and one type 2 entry follows per topic, which keeps the
            // header at position 0.
            topicAdapter.addData(TopicItemEntity(1, countHint, containerTopic))
            for (to in topics) {
                topicAdapter.addData(TopicItemEntity(2, to))
            }
        } else {
            val countHint = getString(R.string.str_add_topic_tips,
                "至少添加一个话题"
                )
            topicAdapter.addData(TopicItemEntity(1, countHint, true))
        }

        updateSubmitEnabled()
    }

    override fun showQuestionId(imageUrl: String) {
        //执行到这里，说明上传没问题。判断需要上传搞得图片、是否都上传完成了。
        uploadIndex++
        uploadedImages.add(imageUrl)
        // Example with two paths: the first callback makes uploadIndex 1 and uploads paths[1]; the
        // second makes it 2 and submits.
        if (uploadIndex < imagePaths.size) {
            presenter.uploadImage(imagePaths[uploadIndex])
        } else {
            submitQuestion()
        }
    }

    override fun showQuestionStatus(questionId: String) {
        showToast("发布成功")
        // Opens the detail page for the returned id, then closes this screen.
        ActivityNavigator.openQuestionDetail(baseActivity, questionId, null, null, null)
        exitHost()
    }

    /**
     * 提交问题：有问题id时编辑，否则新建。
     */
    private fun submitQuestion() {
        val title = binding.etTitle.text.toString().trim()
        val desc = binding.etDesc.text.toString().trim()

        // URLs are comma-joined and the trailing comma removed, for example "a,b"; an empty list
        // sends an empty string.
        val imgBuilder = StringBuilder()
        if (uploadedImages.isNotEmpty()) {
            for (uploadImage in uploadedImages) {
                imgBuilder.append(uploadImage).append(",")
            }
            imgBuilder.deleteCharAt(imgBuilder.length - 1)
        }
        val topicBuilder = StringBuilder()
        if (topicList.isNotEmpty()) {
            for (topic in topicList) {
                topicBuilder.append(topic.topic_id).append(",")
            }
            topicBuilder.deleteCharAt(topicBuilder.length - 1)
        }
        // With an id the question is updated, otherwise posted as new.
        if (!TextUtils.isEmpty(questionId)) {
            presenter.updateQuestion(questionId!!, title, desc, imgBuilder.toString(), topicBuilder.toString())
        } else {
            presenter.postQuestion(title, desc, imgBuilder.toString(), topicBuilder.toString())
        }
    }

    //**********权限相关************
    //申请权限
    private val permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE) //必须要的权限

    private fun requestGalleryPermission() {
        requestPermissions(permissions, object : BaseFragment.PermissionCallback {
            override fun onGranted() {
                // Only action 1 opens the picker; other dialog actions do nothing here.
                DialogManager.getInstance().showGalleryDialog(childFragmentManager, false) { action ->
                    if (action == 1) {
                        // Picks images only, with no camera or crop, and at most maxImageCount
                        // items.
                        PictureSelector.create(baseActivity).openGallery(PictureMimeType.ofImage())
                            .imageEngine(ImageLoader.getInstance())
                            .selectionMode(PictureConfig.MULTIPLE)
                            .maxSelectNum(maxImageCount)
                            .isSingleDirectReturn(true)
                            .isPreviewImage(false)
                            .isCamera(false)
                            .isEnableCrop(false)
                            .forResult(object : OnResultCallbackListener<LocalMedia> {
                                override fun onResult(result: List<LocalMedia>?) {
                                    if (result != null && result.size > 0) {
                                        for (localMedia in result) {
                                            // Entries with an empty realPath are skipped, so fewer
                                            // images than selected can be added.
                                            if (!TextUtils.isEmpty(localMedia.realPath)) {
                                                imageAdapter.addData(
                                                    ImageItemEntity(
                                                        1
                                                        , localMedia.realPath
                                                    )
                                                )
                                                imagePaths.add(localMedia.realPath)
                                            }
                                        }
                                        maxImageCount = 3 - imagePaths.size - uploadedImages.size
                                        // At zero remaining slots the add-image footer is taken
                                        // off the list.
                                        if (maxImageCount == 0) {
                                            imageAdapter.removeFooterView(footView)
                                            imageAdapter.removeAllFooterView()
                                        }
                                    }
                                }

                                override fun onCancel() {}
                            })
                    }
                }
            }

            override fun onDenied(shouldOpenSettings: Boolean) {
                // When the system will no longer prompt, the dialog offers a jump to app settings
                // (action 1); otherwise only a toast is shown.
                if (shouldOpenSettings) {
                    DialogManager.getInstance().showCommonTipDialog(childFragmentManager, false
                        , "存储卡未开启，请前往设置中开启"
                        , "取消"
                        , "设置") { action ->
                        if (action == 1) {
                            PermissionSettingsUtils.openAppSettings(baseActivity)
                        }
                    }
                } else {
                    ToastUtils.showToast(baseActivity, "请授予相机和存储权限")
                }
            }
        })
    }

    //**********话题回调具体实现************
    override fun onTopicsSelected(topicList: ArrayList<TopicItem>) {
        // Replaces the selection wholesale; setNewData(null) empties the adapter before it is
        // rebuilt from the new list.
        this.topicList.clear()
        this.topicList.addAll(topicList)
        topicAdapter.setNewData(null)
        for (topic in topicList) {
            topicAdapter.addData(TopicItemEntity(2, topic))
        }
        // The header is not yet added and no header or footer views are set on this adapter, so
        // itemCount equals the topic count. For example, 3 topics gives "3/5" and true, while 5
        // gives false.
        val isShow = if (topicAdapter.itemCount <= 4) true else false
        val countText = getString(R.string.str_add_topic_tips, topicAdapter.itemCount.toString() + "/5")
        topicAdapter.addData(0, TopicItemEntity(1, countText, isShow))
        updateSubmitEnabled()
    }
}
