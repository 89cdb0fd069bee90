/*
 * Binds each tip string to a text view and turns the privacy tip into text with two tappable
 * links. bindTips finds the two bracketed titles in the text and colors each one with the main
 * color. Tapping the first title opens the user protocol screen, and tapping the second opens a
 * web view at the privacy policy URL. Tips without the privacy title are shown as plain text.
 */
package net.belrivo.cjr.android.login

import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zenlenix.weight.ColorClickableSpan
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import net.belrivo.cjr.android.R
import net.belrivo.cjr.android.WebViewFragment
import net.belrivo.cjr.android.base2.UrlConfig
import net.ralmevio.android.utils.NavigationUtils

/**
 * @describe 隐私政策提示列表
 *
 */
class PrivateTipsAdapter(private val layoutId: Int) : BaseQuickAdapter<String, BaseViewHolder>(layoutId) {

    override fun convert(helper: BaseViewHolder, item: String) {
        bindTips(helper, item)
    }

    /**
     * Resolved once on first use and shared by both link spans.
     */
    private val tipsColor by lazy { ContextCompat.getColor(context, R.color.colorMain) }

    protected fun bindTips(helper: BaseViewHolder, tips: String?) {
        val txtTips = helper.getView<TextView>(R.id.txt_private_tips)
        // A null tip leaves the text view unchanged.
        if (tips == null) {
            return
        }
        // Only the privacy title is checked here; the user agreement span is placed wherever
        // indexOf finds that title.
        if (tips.contains("《隐私政策》")) {
            val style = SpannableString(tips)
            val startIndex1 = tips.indexOf("《青橙汇用户服务协议》")
            val startIndex2 = tips.indexOf("《隐私政策》")
            val clickableSpan1 = object : ColorClickableSpan(tipsColor) {
                override fun onClick(widget: View) {
                    NavigationUtils.openFragment(context, UserProtocolFragment::class.java)
                }
            }
            style.setSpan(clickableSpan1, startIndex1, startIndex1 + "《青橙汇用户服务协议》".length, 18)
            val clickableSpan2 = object : ColorClickableSpan(tipsColor) {
                override fun onClick(widget: View) {
                    val bundle = Bundle()
                    bundle.putString(
                        "h5_url",
                        UrlConfig.PRIVACY_POLICY
                    )
                    NavigationUtils.openFragment(context, WebViewFragment::class.java.name, bundle)
                }
            }
            // The end is the start plus 6, the length of the privacy title with its brackets, so
            // the span covers exactly that title.
            style.setSpan(clickableSpan2, startIndex2, startIndex2 + 6, 18)
            txtTips.text = style
            // Needed so that taps on the spans reach their onClick handlers.
            txtTips.movementMethod = LinkMovementMethod.getInstance()
        } else {
            txtTips.text = tips
        }
    }

}
