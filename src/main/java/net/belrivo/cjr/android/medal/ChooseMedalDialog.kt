/*
 * Bottom dialog that lets the user pick one medal to wear from a three-column grid. initView reads
 * the medal list and the worn medal id from the arguments and checks the worn one. onItemClick
 * toggles rows, tracks the choice in currentMedalId, and enables the finish button only when it
 * differs from initialMedalId. The finish button calls the presenter's wearMedal2. On success,
 * showWearSuccess posts an EventBus map and dismisses the dialog.
 */
package net.belrivo.cjr.android.medal

import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import net.belrivo.cjr.android.R
import net.belrivo.cjr.android.base.IBaseDialog
import net.belrivo.cjr.android.medal.adapter.ChooseMedalAdapter
import net.belrivo.cjr.android.medal.mvp.MedalContract
import net.belrivo.cjr.android.medal.mvp.WearMedalPresenter
import net.belrivo.cjr.android.response.bean.medal.MedalItemBean
import net.ralmevio.android.utils.ScreenUtils2
import com.zenlenix.utils.ToastUtils
import org.greenrobot.eventbus.EventBus

class ChooseMedalDialog : IBaseDialog<MedalContract.WearMedalPresenterContract>(), OnItemClickListener, MedalContract.WearMedalView {

    private var recyclerView: RecyclerView? = null
    private var finishButton: TextView? = null
    /**
     * Id of the medal checked by taps; null before any tap and whenever the selection has been
     * cleared.
     */
    private var currentMedalId: String? = null
    private var initialMedalId: String? = null
    private val adapter by lazy { ChooseMedalAdapter(R.layout.item_choose_medal) }
    /**
     * Adapter position of the checked row, or -1 when none is checked.
     */
    private var selectedPos = -1



    override fun getTheme(): Int {
        return themeDefault
    }

    override fun initView(rootView: View) {
        rootView.findViewById<TextView>(R.id.text_desc_seat).setOnClickListener { dismiss() }
        finishButton = rootView.findViewById(R.id.btn_finish)
        recyclerView = rootView.findViewById(R.id.rv_medals)
        (recyclerView?.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // 设置高度
        (recyclerView?.layoutParams as ConstraintLayout.LayoutParams).apply {
            this.width = ScreenUtils2.getScreenWidth(context)
            // Height is the screen width divided by 0.95, e.g. a width of 1080 px gives 1136 px
            // after truncation.
            this.height = (ScreenUtils2.getScreenWidth(context) / 0.95).toInt()
        }
        val layoutManager = GridLayoutManager(context, 3)
        recyclerView?.layoutManager = layoutManager
        recyclerView?.adapter = adapter
        arguments?.let {
            val list = requireArguments().getParcelableArrayList<MedalItemBean>("medal_list")
            initialMedalId = requireArguments().getString("medal_id")
            list?.let {
                if (list.isNotEmpty()) {
                    list.forEach {
                        val pos = list.indexOf(it)
                        // Column index in the three-span grid, e.g. position 4 gives column 1.
                        it.itemPos = pos % 3
                        // 赋予勋章选中状态
                        it.isChecked = TextUtils.equals(it.medalId, initialMedalId)
                        // If several medals match, selectedPos ends at the last one.
                        if (TextUtils.equals(it.medalId, initialMedalId)) {
                            selectedPos = pos
                        }
                        adapter.addData(it)
                    }
                }
            }
        }
        adapter.setOnItemClickListener(this)
        finishButton?.setOnClickListener {
            // "1" only when a medal other than the initially worn one is chosen
            val medalId: String? = currentMedalId?.let {
                if (!TextUtils.equals(it, initialMedalId)) "1" else null
            }
            // After the selection is cleared, the initial id is sent with a null second argument;
            // if initialMedalId is also null, !! throws.
            presenter.wearMedal2(
                currentMedalId ?: initialMedalId!!,
                medalId
            )
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        // First toggles the previously checked row; tapping that same row again only unchecks it
        // and leaves currentMedalId null.
        if (selectedPos in 0 until adapter.itemCount) {
            val bean = adapter.getItem(selectedPos) as MedalItemBean
            bean.isChecked = !bean.isChecked
            currentMedalId = if (bean.isChecked) {
                bean.medalId
            } else {
                null
            }
            this.adapter.setData(selectedPos, bean)
        }
        // A different row is toggled on and becomes the choice, e.g. row 2 checked, then tap row
        // 5: row 2 turns off, row 5 turns on, and currentMedalId is row 5's id.
        if (selectedPos != i) {
            val bean = adapter.getItem(i) as MedalItemBean
            bean.isChecked = !bean.isChecked
            this.adapter.setData(i,  bean)
            currentMedalId = if (bean.isChecked)  {
                bean.medalId
            } else {
                null
            }
        }
        finishButton?.isEnabled = !TextUtils.equals(currentMedalId, initialMedalId)
        // A cleared choice resets selectedPos to -1, so the next tap skips the first toggle.
        selectedPos = if (TextUtils.isEmpty(currentMedalId)) -1 else i
    }

    /**
     * Called by the presenter after the wear request succeeds; subscribers receive a map whose
     * action key marks the success.
     */
    override fun showWearSuccess() {
        ToastUtils.showToast(context, "设置成功")
        val map = HashMap<String, String>()
        map["action"] = "action_medal_wear_success"
        EventBus.getDefault().post(map)
        dismiss()
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_choose_medal
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun isCancelableOnTouch(): Boolean {
        return false
    }

    override fun isFullScreen(): Boolean {
        return true
    }

    override fun isCancelableOnBack(): Boolean {
        return true
    }

    /**
     * Ignores the argument and always builds a WearMedalPresenter bound to this dialog.
     */
    override fun setPresenter(presenter: MedalContract.WearMedalPresenterContract?) {
        this.presenter = WearMedalPresenter(this)
    }
}
