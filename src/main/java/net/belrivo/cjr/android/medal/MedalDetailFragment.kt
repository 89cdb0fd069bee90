/*
 * Shows one medal's detail screen and a share card built from the same data. initView asks the
 * presenter to load the medal, and the presenter answers through showMedalDetail and later
 * showWearSuccess. Whether userId is empty or equals the logged-in uid decides which buttons show.
 * For an awarded medal viewed as one's own, showShareContent fills the share card and starts image
 * loads through loadImage. loadImage counts each load in requestCount and each finished load in
 * loadedCount, and the share click handler reads both counters before it captures the card and
 * passes it to the Wx, QQ or WB share paths.
 */
package net.belrivo.cjr.android.medal

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.qmuiteam.qmui.skin.QMUISkinHelper
import com.qmuiteam.qmui.skin.QMUISkinValueBuilder
import com.uuzuche.lib_zxing.activity.CodeUtils

import net.belrivo.cjr.android.R
import net.belrivo.cjr.android.base.IBaseFragment
import net.belrivo.cjr.android.dialog.LoadStateListener
import net.belrivo.cjr.android.medal.mvp.MedalContract
import net.belrivo.cjr.android.medal.mvp.MedalDetailPresenter
import net.belrivo.cjr.android.response.bean.medal.MedalDetailData
import net.belrivo.cjr.android.share.QQShareHelper
import net.belrivo.cjr.android.share.WBShareActivity
import net.ralmevio.android.utils.DialogManager
import net.ralmevio.android.utils.DeviceUtils
import net.ralmevio.android.utils.NavigationUtils
import net.ralmevio.android.utils.ScreenUtils2
import net.ralmevio.android.utils.UserDataUtils
import net.ralmevio.android.utils.LogUtils
import net.belrivo.cjr.android.wxapi.WxShareUtils
import com.zenlenix.utils.BitmapFileUtils
import com.zenlenix.utils.GlideUtils

import org.greenrobot.eventbus.EventBus

/**
 * Works as the view side of the medal detail contract: it sends requests to presenter and the
 * presenter calls back into showMedalDetail and showWearSuccess.
 */
class MedalDetailFragment : IBaseFragment<MedalContract.MedalDetailPresenterContract>(), MedalContract.MedalDetailView {

    /**
     * Read once in initArguments. When it is null, no detail is requested and the wear click does
     * nothing.
     */
    private var medalId: String? = null
    /**
     * A null or empty value is treated like the logged-in user's own id in every visibility check
     * below.
     */
    private var userId: String? = null
    private var from: String? = null
    /**
     * Number of share-card image loads started. Only loadImage changes it, and it is never reset.
     */
    private var requestCount = 0
    /**
     * Goes up once per finished load, whether the load succeeded or failed, so it catches up with
     * requestCount even when an image fails.
     */
    private var loadedCount = 0
    /**
     * Missing argument keys leave the matching field null.
     */
    override fun initArguments() {
        arguments?.apply {
            medalId = getString("medal_id", null)
            userId = getString("user_id", null)
            from = getString("from")
        }
    }


    override fun initView(view: View?) {
        requireView().findViewById<ImageView>(R.id.image_title_back).setOnClickListener {
            exitHost()
        }
        requireView().findViewById<ImageView>(R.id.image_title_back).setImageResource(R.drawable.icon_player_back)
        // The presenter request is the only trigger for showMedalDetail. loadData is empty, so a
        // screen opened without medal_id stays unfilled.
        if (null != medalId) {
            presenter.loadDetail(medalId!!, userId)
        }
        requireView().findViewById<ImageView>(R.id.image_title_send).setImageResource(R.drawable.drawable_medal_share)
        // The viewer is treated as another user only when userId is non-empty and differs from the
        // uid. Example: uid "7" and userId "9" hides the share icon and shows the other-medal
        // button. A null userId keeps the own-user layout.
        if (!TextUtils.equals(UserDataUtils.getUid(), userId) && !TextUtils.isEmpty(userId)) {
            requireView().findViewById<ImageView>(R.id.image_title_send).visibility = View.INVISIBLE
            requireView().findViewById<TextView>(R.id.btn_other_medal).visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.btn_other_medal).visibility = View.INVISIBLE
        }
        requireView().findViewById<ImageView>(R.id.image_title_send).setOnClickListener {
            // share only after every requested share image has finished loading
            if (requestCount > 0 && requestCount == loadedCount) {
                // The share card is captured as it is laid out at click time. It is saved as a
                // JPEG once, and that one path is reused by the QQ and WB callbacks.
                val bitmap = DeviceUtils.captureView(requireView().findViewById(R.id.cl_medal_share_root))
                val qqPicPath = BitmapFileUtils.saveBitmapAsJpeg(getBaseActivity(), bitmap)
                // The four listener callbacks serve as four share targets. onStart and onLoading
                // call the same Wx share and differ only in the last flag, true or false.
                // onSuccess shares the saved file to QQ, and onFailure opens WBShareActivity with
                // that file.
                DialogManager.getInstance().showShareDialog(childFragmentManager, object : LoadStateListener {
                    override fun onStart() {
                        WxShareUtils.share(getBaseActivity(), null, null, "share_type_image", null, null, bitmap, R.mipmap.icon_share_file, null, null, true)
                    }

                    override fun onLoading() {
                        WxShareUtils.share(getBaseActivity(), null, null, "share_type_image", null, null, bitmap, R.mipmap.icon_share_file, null, null, false)
                    }

                    override fun onSuccess() {
                        QQShareHelper.shareToQQ(getBaseActivity(), "share_type_local_image", null, qqPicPath, null, null, null, null)
                    }

                    override fun onFailure() {
                        val intent = Intent(getBaseActivity(), WBShareActivity::class.java)
                        intent.putExtra("share_type", "share_type_img")
                        intent.putExtra("img_url", qqPicPath)
                        startActivity(intent)
                    }
                })
            } else {
                showToast("图片生成中，请稍后")
            }
        }
        // This button is only visible for another user's medal. Coming from the medal list, it
        // goes back there; otherwise it opens that user's MedalListFragment. With a null userId it
        // does nothing.
        requireView().findViewById<TextView>(R.id.btn_other_medal).setOnClickListener {
            if (TextUtils.equals(from, "from_medal_list")) {
                exitHost()
            } else {
                if (null != userId) {
                    val bundle = Bundle()
                    bundle.putString("user_id", userId)
                    NavigationUtils.openFragment(getBaseActivity(), MedalListFragment::class.java, bundle)
                }
            }
        }
        // Asks the presenter to wear this medal with the flag "1". On success the presenter calls
        // showWearSuccess, which updates the button.
        requireView().findViewById<TextView>(R.id.btn_medal_wear).setOnClickListener {
            if (!TextUtils.isEmpty(medalId) || null != medalId) {
                presenter.wearMedal3(medalId!!, "1")
            }
        }
    }

    /**
     * An empty or null awardTime means the medal is not yet earned. In that case the icon is
     * dimmed to 0.4 alpha, the wear button is hidden and progress text is shown only for the
     * viewer's own medals. Otherwise the icon is at full alpha and the award time is shown.
     */
    override fun showMedalDetail(medalDetailData: MedalDetailData) {
        requireView().findViewById<TextView>(R.id.txt_medal_conditions).text = medalDetailData?.medalConditions
        if (TextUtils.isEmpty(medalDetailData?.awardTime) || null == medalDetailData?.awardTime) {
            requireView().findViewById<TextView>(R.id.txt_medal_award_time).text = "暂未获得"
            requireView().findViewById<TextView>(R.id.btn_medal_wear).visibility = View.INVISIBLE
            requireView().findViewById<ImageView>(R.id.img_medal_icon).alpha = 0.4f
            requireView().findViewById<TextView>(R.id.txt_medal_progress).visibility = if (TextUtils.equals(UserDataUtils.getUid(), userId)) {
                View.VISIBLE
            } else {
                if (TextUtils.isEmpty(userId)) {
                    View.VISIBLE
                } else {
                    View.INVISIBLE
                }
            }
            requireView().findViewById<TextView>(R.id.txt_medal_progress).text = medalDetailData?.schedule
        } else {
            requireView().findViewById<ImageView>(R.id.img_medal_icon).alpha = 1f
            requireView().findViewById<TextView>(R.id.txt_medal_award_time).text = String.format(getString(R.string.str_medal_award_time), medalDetailData?.awardTime)
            requireView().findViewById<TextView>(R.id.txt_medal_progress).visibility = View.INVISIBLE
            // For the viewer's own medal, the wear button, the share icon and the share card are
            // shown. The empty-userId branch below repeats the same steps.
            if (TextUtils.equals(UserDataUtils.getUid(), userId)) {
                requireView().findViewById<TextView>(R.id.btn_medal_wear).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.image_title_send).visibility = View.VISIBLE
                showShareContent(medalDetailData)
                // The button is enabled only when isWear is exactly "0". Any other value,
                // including null, gets the disabled label and the fixed background.
                requireView().findViewById<TextView>(R.id.btn_medal_wear).isEnabled = TextUtils.equals(medalDetailData?.isWear, "0")
                if (TextUtils.equals(medalDetailData?.isWear, "0")) {
                    requireView().findViewById<TextView>(R.id.btn_medal_wear).text = getString(R.string.str_medal_wear_tips)
                    // The builder is acquired and released in pairs around setSkinValue, so the
                    // background comes from the current skin attribute.
                    val builder = QMUISkinValueBuilder.acquire()
                    builder.background(R.attr.app_skin_medal_wear_bg)
                    QMUISkinHelper.setSkinValue(requireView().findViewById<TextView>(R.id.btn_medal_wear), builder)
                    builder.release()
                } else {
                    requireView().findViewById<TextView>(R.id.btn_medal_wear).text = getString(R.string.str_medal_wear_tips1)
                    requireView().findViewById<TextView>(R.id.btn_medal_wear).background = ContextCompat.getDrawable(getBaseActivity(), R.drawable.drawable_color_101524_left_corner_bg)
                }
            } else {
                if (TextUtils.isEmpty(userId)) {
                    requireView().findViewById<TextView>(R.id.btn_medal_wear).visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.image_title_send).visibility = View.VISIBLE
                    showShareContent(medalDetailData)
                    requireView().findViewById<TextView>(R.id.btn_medal_wear).isEnabled = TextUtils.equals(medalDetailData?.isWear, "0")
                    if (TextUtils.equals(medalDetailData!!.isWear, "0")) {
                        requireView().findViewById<TextView>(R.id.btn_medal_wear).text = getString(R.string.str_medal_wear_tips)
                        val builder = QMUISkinValueBuilder.acquire()
                        builder.background(R.attr.app_skin_medal_wear_bg)
                        QMUISkinHelper.setSkinValue(requireView().findViewById<TextView>(R.id.btn_medal_wear), builder)
                        builder.release()
                    } else {
                        requireView().findViewById<TextView>(R.id.btn_medal_wear).text = getString(R.string.str_medal_wear_tips1)
                        requireView().findViewById<TextView>(R.id.btn_medal_wear).background = ContextCompat.getDrawable(getBaseActivity(), R.drawable.drawable_color_101524_left_corner_bg)
                    }
                } else {
                    // For another user's awarded medal, wearing is not offered.
                    requireView().findViewById<TextView>(R.id.btn_medal_wear).visibility = View.INVISIBLE
                }
            }
        }
        // The description, title and icon are set in every branch, after the award-state settings.
        requireView().findViewById<TextView>(R.id.txt_medal_desc).text = String.format(getString(R.string.str_medal_desc), medalDetailData?.medalDescribe)
        requireView().findViewById<TextView>(R.id.txt_medal_name).text = medalDetailData?.medalTitle
        GlideUtils.loadCircleNoPlaceholder(getBaseActivity(), medalDetailData?.medalImg, requireView().findViewById<ImageView>(R.id.img_medal_icon))
    }

    /**
     * Every image that is present adds one to requestCount through loadImage. Example: userInfo is
     * null but medalImg and shareImage are set, so requestCount becomes 2, and sharing waits for
     * two completions.
     */
    private fun showShareContent(medalDetailData: MedalDetailData?) {
        if (medalDetailData?.userInfo != null) {
            val userAvatar = medalDetailData.userInfo!!.avatar
            loadImage(userAvatar, requireView().findViewById(R.id.img_medal_share_avatar), true)
            requireView().findViewById<TextView>(R.id.txt_user_name).text = medalDetailData.userInfo!!.nickName
        }
        if (null != medalDetailData?.QRCodeUrl) {
            // The QR code is made synchronously at 90dp square, converted to pixels and truncated
            // to Int. It is not counted as a load, so it never holds back sharing.
            val qrCodeBitmap = CodeUtils.createImage(medalDetailData.QRCodeUrl!!, ScreenUtils2.dpToPx(90f).toInt(),
                    ScreenUtils2.dpToPx(90f).toInt(), null)
            requireView().findViewById<ImageView>(R.id.img_medal_qr_code).setImageBitmap(qrCodeBitmap)
        }
        requireView().findViewById<TextView>(R.id.txt_medal_share_name).text = medalDetailData?.medalTitle
        requireView().findViewById<TextView>(R.id.txt_medal_name_tip).text = medalDetailData?.medalTitle
        if (null != medalDetailData?.medalImg) {
            loadImage(medalDetailData.medalImg!!, requireView().findViewById(R.id.img_medal_share_icon), false)
        }
        requireView().findViewById<TextView>(R.id.txt_medal_share_desc).text = medalDetailData?.medalConditions
        // Uses the same award-time format string as the detail view.
        requireView().findViewById<TextView>(R.id.txt_medal_share_award_time).text = String.format(getString(R.string.str_medal_award_time), medalDetailData?.awardTime)
        if (null != medalDetailData?.shareImage) {
            loadImage(medalDetailData.shareImage!!, requireView().findViewById(R.id.img_medal_share_root), false)
        }
    }

    /**
     * Posts a map event whose action key tells EventBus subscribers a medal was worn. It then sets
     * the button to the worn state without reloading the detail.
     */
    override fun showWearSuccess() {
        showToast("佩戴成功")
        val data = HashMap<String?, String?>()
        data["action"] = "action_medal_wear_success"
        EventBus.getDefault().post(data)
        requireView().findViewById<TextView>(R.id.btn_medal_wear).text = "佩戴中"
        requireView().findViewById<TextView>(R.id.btn_medal_wear).background = ContextCompat.getDrawable(getBaseActivity(), R.drawable.drawable_color_101524_left_corner_bg)
        // Disabling the button matches the isWear-not-"0" state, so the medal cannot be worn twice
        // from this screen.
        requireView().findViewById<TextView>(R.id.btn_medal_wear).isEnabled = false
    }

    /**
     * The argument is ignored. A new MedalDetailPresenter bound to this view is always created.
     */
    override fun setPresenter(presenter: MedalContract.MedalDetailPresenterContract?) {
        this.presenter = MedalDetailPresenter(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_medal_detail
    }

    /**
     * Left empty because the detail request is made from initView.
     */
    override fun loadData() {}

    /**
     * Used only for share-card images. toCircle adds circleCrop for the avatar. Success and
     * failure both count as finished, so one broken URL does not block sharing forever.
     */
    private fun loadImage(url: String, imageView: ImageView?, toCircle: Boolean) {
        // The counter goes up before Glide starts, so the share gate stays closed until this load
        // finishes, loaded or failed. Each call adds one: avatar, medal icon and share background give at most
        // 3, and a second showShareContent call raises the target again.
        requestCount++
        if (toCircle) {
            // With a FragmentActivity, Glide ties the request to that activity's lifecycle.
            Glide.with(getBaseActivity() as FragmentActivity).load(url).circleCrop().addListener(object : RequestListener<Drawable?> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable?>, isFirstResource: Boolean): Boolean {
                    loadedCount++
                    return false
                }

                override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable?>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    LogUtils.logInfo("template", "=======加载成功=====")
                    loadedCount++
                    return false
                }
            }).into(imageView!!)
        } else {
            Glide.with(getBaseActivity() as FragmentActivity).load(url).addListener(object : RequestListener<Drawable?> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable?>, isFirstResource: Boolean): Boolean {
                    loadedCount++
                    return false
                }

                override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable?>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    LogUtils.logInfo("template", "=======加载成功=====")
                    loadedCount++
                    return false
                }
            }).into(imageView!!)
        }

    }
}
