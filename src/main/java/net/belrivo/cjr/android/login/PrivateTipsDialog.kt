/*
 * Shows the privacy agreement dialog that must be accepted before the app starts its statistics,
 * push and crash report services. initView fills a list with four fixed tips through
 * PrivateTipsAdapter and wires the two buttons. Disagreeing only shows a toast and leaves the
 * dialog open. Agreeing stores the consent, starts statistics, registers the push channels and
 * sets up crash reporting, and then dismisses the dialog. The dialog is centered and not full
 * screen, and touching outside it does not close it.
 */
package net.belrivo.cjr.android.login

import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.sdk.android.push.CommonCallback
import com.alibaba.sdk.android.push.huawei.HuaWeiRegister
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory
import com.alibaba.sdk.android.push.register.MeizuRegister
import com.alibaba.sdk.android.push.register.MiPushRegister
import com.alibaba.sdk.android.push.register.OppoRegister
import com.alibaba.sdk.android.push.register.VivoRegister
import com.zenlenix.utils.ToastUtils
import com.tencent.bugly.crashreport.CrashReport
import net.belrivo.cjr.android.MyApplicationLike
import net.belrivo.cjr.android.R
import net.belrivo.cjr.android.base.BaseDialog
import net.belrivo.cjr.android.statistics.StatisticsAgent
import net.ralmevio.android.utils.DeviceUtils
import net.ralmevio.android.utils.SpUtils

/**
 * @describe 隐私协议提示框
 *
 */
class PrivateTipsDialog : BaseDialog() {

    override fun getLayoutId(): Int {
        return R.layout.dialog_private_dialog
    }

    override fun initView(rootView: View) {
        // Views are looked up from the fragment's view, not from the rootView parameter.
        val tipsList = view!!.findViewById<RecyclerView>(R.id.tips_list)
        val btnDisagree = view!!.findViewById<TextView>(R.id.btn_not_agree)
        val btnAgree = view!!.findViewById<TextView>(R.id.btn_agree)
        tipsList.layoutManager = LinearLayoutManager(context)
        tipsList.adapter = adapterProvider
        // Tips are added after the adapter is attached, so the list shows them directly.
        fillTips()

        btnDisagree.setOnClickListener {
            onDisagreeClicked(it)
        }
        btnAgree.setOnClickListener {
            onAgreeClicked(it)
        }
    }

    private val adapterProvider by lazy {
        PrivateTipsAdapter(R.layout.item_private_tips)
    }

    /**
     * 提示需要同意协议
     */
    private fun onDisagreeClicked(ivw: View) {
        // The dialog stays open, so the user can only go on by agreeing.
        ToastUtils.showImageToast(
            context,
            "您需要同意上述用户服务协议及" + "隐私政策，我们才能为您提供服务。",
            R.drawable.drawable_error_tips,
            R.drawable.drawable_black_corner_8_bg,
            R.color.standardWhite,
            15f
        )
    }

    /**
     * 同意协议
     */
    private fun onAgreeClicked(ivw: View) {
        //点击同意
        SpUtils.setAgreeProtocol(context)
        //统计初始化
        savePrivacyAccepted()
        //阿里推送，华为等推送注册
        applyWindowParams()
        //bugly初始化
        initCrashReport()
        // Dismissal comes last, after every service above has been started with the dialog's
        // context.
        dismiss()
    }

    /**
     * Registers with the cloud push service first and then with each vendor channel; Huawei is
     * given the application object, while the other vendors get the application context.
     */
    private fun applyWindowParams() {
        val pushService = PushServiceFactory.getCloudPushService()
        pushService.setLogLevel(2)
        pushService.register(context, object : CommonCallback {
            // Both result callbacks only log, so a failed registration does not change what the
            // user sees.
            override fun onSuccess(response: String) {
                com.orhanobut.logger.Logger.d("")
            }

            override fun onFailed(errorCode: String, errorMessage: String) {
                com.orhanobut.logger.Logger.d("")
            }
        })

        // 注册小米推送, 参数1为MiPush AppId, 参数2为MiPush AppKey
        MiPushRegister.register(context.applicationContext, "", "")
        // 注册华为推送
        HuaWeiRegister.register(MyApplicationLike.getApplication2())
        // 注册OPPO推送, 参数1为OPPO Key, 参数2为OPPO Secret
        OppoRegister.register(
            context.applicationContext,
            "",
            ""
        )
        // 注册VIVO推送
        VivoRegister.register(context.applicationContext)
        // 注册魅族推送, 参数1为MEIZU AppId, 参数2为MEIZU AppKey
        MeizuRegister.register(context.applicationContext, "", "")
    }

    private fun savePrivacyAccepted() {
        // Initializes the shared statistics agent with this context, then turns on event
        // processing on that same instance.
        StatisticsAgent.getInstance().init(context)
        StatisticsAgent.getInstance().setProcessEvent(true)
    }

    private fun initCrashReport() {
        // The channel value is read through DeviceUtils under the "chejieren" key and passed to
        // crash reporting together with the app version name.
        val channelId = DeviceUtils.getMetaData(context, "chejieren")
        CrashReport.initCrashReport(context, "", true)
        CrashReport.setAppChannel(context, channelId)
        CrashReport.setAppVersion(context, DeviceUtils.getAppVersionName(context))
    }

    /**
     * 填充隐私政策提示
     */
    private fun fillTips() {
        // Only this first tip holds both bracketed titles, so PrivateTipsAdapter renders it with
        // the two links and the other three as plain text.
        adapterProvider.addData("青橙汇为了更好地保护您的隐私和信息安全，根据国家相关法律规定和国家标准更新了《青橙汇用户服务协议》及《隐私政策》，特向您说明:")
        adapterProvider.addData("1、为向您提供基本服务，我们会遵循正当、合法、必要的原则收集和使用必要的信息; ")
        adapterProvider.addData("2、未经您的授权同意，我们不会将您的信息共享给第三方或用于您未授权的其他用途； ")
        adapterProvider.addData("3、我们会采取业界先进的安全措施保护您的信息安全。 若您同意前述用户协议及隐私政策，请点击“同意”并开始使用我们的产品和服务，我们会全力保护您的个人信息安全。")
    }

    override fun getGravity(): Int {
        return Gravity.CENTER
    }

    override fun getTheme(): Int {
        return BaseDialog.themeDefault
    }

    override fun isFullScreen(): Boolean {
        return false
    }

    override fun isCancelableOnTouch(): Boolean {
        return false
    }
}
