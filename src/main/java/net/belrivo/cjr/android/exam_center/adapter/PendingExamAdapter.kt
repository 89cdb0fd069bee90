/*
 * Binds each pending-exam row from a PendingExamBean: title, validity text, tag, and a set of
 * visible views chosen by examStatus. Status "3" also gets a remaining-minutes label and a
 * CountDownTextView countdown. The owner must assign onExamExpiredListener before the first bind,
 * because binding calls it when a countdown ends, when endTime has already passed, or when an
 * in-progress exam has zero time left and no resets. Each bind cancels the holder's previous
 * countdown and collects the new countdown's disposable, so the owner can release all of them
 * through getDisposables().
 */
package net.belrivo.cjr.android.exam_center.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import io.reactivex.disposables.CompositeDisposable
import net.belrivo.cjr.android.R
import net.belrivo.cjr.android.response.bean.PendingExamBean
import net.ralmevio.android.utils.DrawableUtils
import net.belrivo.cjr.android.views.CountDownTextView

/**
 * 待考试列表适配器
 */
class PendingExamAdapter(layoutResId: Int) : BaseQuickAdapter<PendingExamBean, BaseViewHolder>(layoutResId, null) {

    /**
     * Collects the countdown disposables created during binds; only getDisposables() exposes it,
     * so disposing them is left to the owner.
     */
    private val disposables = CompositeDisposable()
    /**
     * Must be set before any row is bound, since binding may call it directly and reading it unset
     * throws.
     */
    lateinit var onExamExpiredListener: () -> Unit

    init {
        // Clicks on the status and star views go to the adapter's child-click listener rather than
        // the row click.
        addChildClickViewIds(R.id.tv_pending_exam_statue, R.id.tv_pending_exam_star)
    }

    override fun convert(holder: BaseViewHolder, item: PendingExamBean) {
        bindItem(holder, item)
    }

    protected fun bindItem(helper: BaseViewHolder, bean: PendingExamBean?) {
        if (bean == null) return

        helper.setText(R.id.tv_pending_exam_title, bean.title)
        helper.setText(R.id.tv_pending_exam_data, bean.validTime)

        val ivNew = helper.getView<ImageView>(R.id.iv_pending_exam_new)
        val tvStatus = helper.getView<TextView>(R.id.tv_pending_exam_statue)
        val tvTime = helper.getView<CountDownTextView>(R.id.tv_pending_exam_time)
        val tvStar = helper.getView<TextView>(R.id.tv_pending_exam_star)
        val tvBottomStatus = helper.getView<TextView>(R.id.tv_pending_exam_finish_makeup)
        helper.getView<View>(2131230858)

        // 处理标签
        val tagDesc = bean.tagDesc
        if (tagDesc.isNullOrEmpty()) {
            helper.setText(R.id.tv_pending_exam_tag, "- -")
        } else {
            helper.setText(R.id.tv_pending_exam_tag, tagDesc)
        }

        // 根据考试状态设置UI
        tvTime.getDisposable()?.dispose()
        // A recycled holder may still be running the previous row's countdown. Disposing it and
        // removing its end listener keeps an old timer from reporting expiry for the exam now
        // shown.
        tvTime.setOnCountDownEndListener(null)
        // Statuses other than "1", "2" and "3" match no branch, so these views keep the visibility
        // left by the holder's previous bind.
        when (bean.examStatus) {
            "1" -> {
                tvStatus.visibility = View.GONE
                tvTime.visibility = View.GONE
                tvTime.visibility = View.GONE
                ivNew.visibility = View.GONE
                tvStar.visibility = View.VISIBLE
                // This setVisible call runs after the direct assignment above, so it decides the
                // final visibility of the new-badge image.
                helper.setVisible(R.id.iv_pending_exam_new, true)
            }
            "2" -> {
                tvStatus.visibility = View.VISIBLE
                ivNew.visibility = View.VISIBLE
                tvTime.visibility = View.GONE
                tvStar.visibility = View.GONE
                tvStatus.text = bean.examStatusName
                // The new badge shows only when currentResetExam is exactly "0"; any other value,
                // null included, hides it.
                helper.setVisible(R.id.iv_pending_exam_new, bean.currentResetExam == "0")
            }
            "3" -> {
                tvStatus.visibility = View.VISIBLE
                tvTime.visibility = View.VISIBLE
                tvStar.visibility = View.GONE
                ivNew.visibility = View.GONE
                tvStatus.text = bean.examStatusName

                // A finishTime containing a minus sign counts as under a minute left, e.g. "-30"
                // shows 1 minute.
                if (bean.finishTime.contains("-")) {
                    tvTime.text = "距结束：1分钟"
                } else {
                    // finishTime is in seconds and divided with integer division, e.g. "150" shows
                    // 2 minutes; an empty value shows 0 minutes.
                    tvTime.text = "距结束：" + (bean.finishTime.toIntOrNull() ?: 0) / 60 + "分钟"
                }

                // The countdown starts only for a positive number of seconds such as "150"; empty,
                // negative or "0" values leave the static label. When the countdown ends, the row
                // reports expiry through onExamExpiredListener.
                if (bean.finishTime.isNotEmpty() && !bean.finishTime.contains("-") && bean.finishTime.toInt() > 0) {
                    tvTime.startCountDown(bean.finishTime, "1")
                    tvTime.setOnCountDownEndListener { onExamExpiredListener() }
                }

                helper.setVisible(R.id.iv_pending_exam_new, false)
            }
        }

        // 根据重考状态设置底部状态
        if (bean.currentResetExam == "0") {
            // The bottom label is hidden only for currentResetExam "0"; null or any other value
            // shows it.
            tvBottomStatus.visibility = View.GONE
        } else {
            tvBottomStatus.visibility = View.VISIBLE
        }
        // The background is rebuilt on every bind from the colorRed5C resource.
        tvBottomStatus.setBackground(
            DrawableUtils.getInstance().createBackground(2, context.resources.getColor(R.color.colorRed5C))
        )

        // 检查考试是否过期
        val currentTime = System.currentTimeMillis() / 1000
        // Both sides are in seconds. With endTime "1000" and a current time of 1001 seconds, the
        // listener fires whatever the status is.
        if (currentTime > bean.endTime.toLong()) {
            onExamExpiredListener()
        } else if ("3" == bean.examStatus && bean.finishTime.toIntOrNull() == 0) {
            // Reached only for status "3" when finishTime parses to 0, e.g. "0" or "00". With no
            // resets left the exam counts as expired; otherwise the label is forced to zero
            // minutes.
            if (bean.resetExamLimit.toInt() == 0) {
                onExamExpiredListener()
            } else {
                tvTime.text = "距结束：0分钟"
            }
        }

        // 管理倒计时disposable
        val disposable = tvTime.getDisposable()
        // Adding it to the shared collection lets the owner dispose every collected countdown at
        // once through getDisposables(); when no countdown was started, nothing is added.
        if (disposable != null) {
            disposables.add(disposable)
        }
    }

    fun getDisposables(): CompositeDisposable = disposables
}
