/*
 * Dialog that uploads a list of photo paths one at a time and shows overall progress. initView
 * starts the first upload and hands uploadHandler to the presenter with it. Each onPhotoUploaded
 * advances currentIndex and starts the next photo. After the last one it posts a gallery success
 * map on EventBus and dismisses. showProgress turns the current photo's fraction into an overall
 * percentage that only moves forward. A network monitor is registered in initView and unregistered
 * in onDismiss, and a disconnect ends the run early.
 */
package net.belrivo.cjr.android.project

import android.content.DialogInterface
import android.os.Handler
import android.os.Message
import android.view.Gravity
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.zenlenix.utils.NetworkMonitor
import net.belrivo.cjr.android.R
import net.belrivo.cjr.android.base.IBaseDialog
import net.belrivo.cjr.android.base.BaseDialog
import net.belrivo.cjr.android.project.classlist.ProjectContract
import net.belrivo.cjr.android.project.classlist.UploadPresenter
import net.ralmevio.android.utils.LogUtils
import com.zenlenix.utils.ToastUtils
import org.greenrobot.eventbus.EventBus
import java.util.HashMap

class UploadPhotoDialog : IBaseDialog<ProjectContract.ClassPhotoUploadPresenter>, ProjectContract.ClassPhotoUploadView {
    private var projectId: String
    private var classId: String
    private var photoList: List<String>
    /**
     * Index of the photo being uploaded. Setting it to photoList.size marks the run finished,
     * which makes later callbacks and progress updates return early.
     */
    private var currentIndex: Int = 0
    /**
     * Highest percentage shown so far. Late or out-of-order progress messages cannot move the bar
     * back.
     */
    private var maxProgress: Int = 0

    companion object

    /**
     * Created on first use in initView, once the dialog has a context.
     */
    private val helper by lazy { NetworkMonitor(context) }

    constructor(projectId: String, classId: String, photoList: List<String>) {
        this.projectId = projectId
        this.classId = classId
        this.photoList = photoList
    }

    override fun setPresenter(presenter: ProjectContract.ClassPhotoUploadPresenter?) {
        // The presenter passed in is ignored, and a new UploadPresenter bound to this view is
        // always created.
        this.presenter = UploadPresenter(this)
    }

    override fun onPhotoUploaded() {
        // Ignores completion callbacks that arrive after the run has ended, for example after a
        // disconnect has set currentIndex to photoList.size.
        if (currentIndex >= photoList.size) return
        currentIndex++
        if (currentIndex < photoList.size) {
            uploadNextPhoto()
        } else {
            // Drops any queued progress messages so that none are handled after dismissal.
            uploadHandler.removeMessages(1)
            postGallerySuccessEvent()
            this@UploadPhotoDialog.dismiss()
        }
    }

    override fun getTheme(): Int {
        return BaseDialog.themeDefault
    }

    override fun initView(rootView: View) {
        helper.register()
        // The counter shows 0 of N until uploadNextPhoto updates it.
        requireView().findViewById<TextView>(R.id.txt_upload_num).text = String.format(
            getString(R.string.str_project_photo_upload_num_tips),
            0, photoList.size
        )
        requireView().findViewById<TextView>(R.id.txt_upload_progress).text = "0%"
        // Starts the chain; each later upload is started from onPhotoUploaded, not from here.
        uploadNextPhoto()
        helper.setConnectionListener(object : NetworkMonitor.ConnectionListener {
            override fun onConnected(isConnected: Boolean) {

            }

            override fun onDisconnected() {
                ToastUtils.showToast(context, "网络走丢了~")
                // Marks every photo as done, so callbacks from uploads still in flight are
                // ignored. The same success event as a full run is then posted before dismissing.
                currentIndex = photoList.size
                uploadHandler.removeMessages(1)
                postGallerySuccessEvent()
                this@UploadPhotoDialog.dismiss()
            }

        })
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        helper.unregister()
    }


    // what == 1 carries the upload fraction of the current photo as a Float
    private val uploadHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == 1) {
                val p = msg.obj as Float
                showProgress(p)
            }
        }

    }

    private fun showProgress(p: Float) {
        if (currentIndex >= photoList.size) return
        // With 4 photos, index 1 and p 0.5, this gives (1 + 0.5) / 4 * 100 = 37.5, which is
        // truncated to 37.
        val progress = ((currentIndex + p) / photoList.size * 100).toInt()
        LogUtils.logInfo("rowan","========uploadProgress========="+progress)
        if (progress > maxProgress) {
            requireView().findViewById<ProgressBar>(R.id.upload_progress).progress = progress
            requireView().findViewById<TextView>(R.id.txt_upload_progress).text = "${progress}%"
            maxProgress = progress
        }
    }


    private fun uploadNextPhoto() {
        if (currentIndex < photoList.size) {
            val i = photoList[currentIndex]
            presenter.uploadClassPhoto(projectId, classId, i, uploadHandler)
            // Shows the 1-based position of the photo just started, for example 2 of 4 when
            // currentIndex is 1.
            requireView().findViewById<TextView>(R.id.txt_upload_num).text = String.format(
                getString(R.string.str_project_photo_upload_num_tips),
                currentIndex + 1, photoList.size
            )
        }
    }

    private fun postGallerySuccessEvent() {
        val map = HashMap<String, String>()
        map["action"] = "action_upload_gallery_success"
        EventBus.getDefault().post(map)
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_upload_photo
    }

    override fun getGravity(): Int {
        return Gravity.CENTER
    }

    override fun isCancelableOnTouch(): Boolean {
        return false
    }

    override fun isFullScreen(): Boolean {
        return false
    }
}
