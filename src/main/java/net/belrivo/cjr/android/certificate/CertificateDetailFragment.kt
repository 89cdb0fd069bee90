/*
 * Shows one certificate. The code read in initArguments is passed by loadData to the presenter's
 * showMessage. The presenter answers through showCertificateDetail with the data, or through
 * loadCertificateDetail on failure. The detailLoaded flag is shared by those two callbacks and by
 * shareCertificate, so a late failure cannot cover a drawn certificate and sharing waits for the
 * data. Sharing captures the template view into a bitmap, saves it as a JPEG, and hands the bitmap
 * or the file path to the target picked in the share dialog.
 */
package net.belrivo.cjr.android.certificate

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.zenlenix.utils.BitmapFileUtils
import net.belrivo.cjr.android.R
import net.belrivo.cjr.android.base.IBaseFragment
import net.belrivo.cjr.android.certificate.contract.CertificateContract
import net.belrivo.cjr.android.certificate.contract.CertificateDetailPresenter
import net.belrivo.cjr.android.certificate.view.CertificateTemplateView
import net.belrivo.cjr.android.dialog.LoadStateListener
import net.belrivo.cjr.android.response.bean.certificate.CertificateDetailData
import net.belrivo.cjr.android.share.QQShareHelper
import net.belrivo.cjr.android.share.WBShareActivity
import net.belrivo.cjr.android.wxapi.WxShareUtils
import net.ralmevio.android.utils.DeviceUtils
import net.ralmevio.android.utils.DialogManager

/**
 * 证书详情: draws one certificate from its template. Opened from the certificate list and from the
 * study_certificate_detail deep link, both with the certificate's code under "certificate_id".
 */
class CertificateDetailFragment : IBaseFragment<CertificateContract.DetailPresenter>(),
        CertificateContract.DetailScreen {

    private var certificateId: String? = null

    /**
     * False until the detail arrives; the share icon stays hidden until then.
     */
    private var detailLoaded = false

    override fun getLayoutId() = R.layout.fragment_certificate_detail

    override fun initArguments() {
        certificateId = arguments?.getString("certificate_id")
    }

    override fun loadData() {
        // Without a code nothing is requested and the page stays empty.
        certificateId?.let {
            // An empty string is treated like a missing code, so no request goes out.
            if (it.isNotEmpty()) {
                presenter.showMessage(it)
            }
        }
    }

    override fun initView(view: View) {
        view.findViewById<TextView>(R.id.text_title_name).text = "证书详情"
        view.findViewById<ImageView>(R.id.image_title_back).apply {
            setImageResource(R.drawable.icon_player_back)
            setOnClickListener { exitHost() }
        }
        view.findViewById<ImageView>(R.id.image_title_send).apply {
            setImageResource(R.drawable.drawable_medal_share)
            // INVISIBLE rather than GONE keeps the icon's space in the title bar, so showing it
            // later does not shift the other title views.
            visibility = View.INVISIBLE
            setOnClickListener { shareCertificate() }
        }
    }

    override fun showCertificateDetail(certificateDetailData: CertificateDetailData) {
        // Set before drawing, so any failure callback that follows returns early instead of
        // replacing the certificate.
        detailLoaded = true
        requireView().findViewById<CertificateTemplateView>(R.id.certificate_template_view)
                .setTemplateData(certificateDetailData)
        requireView().findViewById<ImageView>(R.id.image_title_send).visibility = View.VISIBLE
    }

    /**
     * The failure state: the presenter calls this after its error handling has shown the message.
     */
    override fun loadCertificateDetail() {
        if (detailLoaded) return
        // When showEmptyView gives null, the method stops here and the scroll view stays visible.
        val emptyView = showEmptyView("证书加载失败", R.drawable.icon_empty_certificate_list) ?: return
        // The scroll view is hidden so that the empty view added to the same frame shows in its
        // place.
        requireView().findViewById<View>(R.id.scroll_certificate_detail).visibility = View.GONE
        requireView().findViewById<FrameLayout>(R.id.fl_certificate_detail).addView(emptyView)
    }

    /**
     * Shares the drawn certificate as an image, once every template image has loaded (the same
     * targets as the medal card: WeChat session, moments, QQ, Weibo).
     */
    private fun shareCertificate() {
        val templateView = requireView().findViewById<CertificateTemplateView>(R.id.certificate_template_view)
        if (!detailLoaded || !templateView.isAllImagesLoaded()) {
            showToast("图片生成中，请稍后")
            return
        }
        // The bitmap goes to both WeChat calls, and the saved JPEG path goes to QQ and Weibo.
        val bitmap = DeviceUtils.captureView(templateView)
        val picPath = BitmapFileUtils.saveBitmapAsJpeg(baseActivity, bitmap)
        DialogManager.getInstance().showShareDialog(childFragmentManager, object : LoadStateListener {
            override fun onStart() {
                // The two WeChat calls are identical except for the last flag, which is true here
                // and false in onLoading.
                WxShareUtils.share(baseActivity, null, null, "share_type_image", null, null, bitmap, R.mipmap.icon_share_file, null, null, true)
            }

            override fun onLoading() {
                WxShareUtils.share(baseActivity, null, null, "share_type_image", null, null, bitmap, R.mipmap.icon_share_file, null, null, false)
            }

            override fun onSuccess() {
                QQShareHelper.shareToQQ(baseActivity, "share_type_local_image", null, picPath, null, null, null, null)
            }

            override fun onFailure() {
                // Weibo sharing runs in WBShareActivity, which receives the share type and the
                // saved file path as extras.
                val intent = Intent(baseActivity, WBShareActivity::class.java)
                intent.putExtra("share_type", "share_type_img")
                intent.putExtra("img_url", picPath)
                startActivity(intent)
            }
        })
    }

    /**
     * The passed presenter is ignored; the fragment always builds its own.
     */
    override fun setPresenter(presenter: CertificateContract.DetailPresenter?) {
        this.presenter = CertificateDetailPresenter(this)
    }
}
