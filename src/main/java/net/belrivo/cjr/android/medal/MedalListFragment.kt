/*
 * Shows a user's medal page as a three-column grid: a full-width header row with profile data,
 * then one cell per medal. initView asks the presenter to load medals, and the presenter answers
 * through showMedals, which rebuilds the adapter's data and decides what the header button does. A
 * wear-success EventBus event triggers the same load again. userId starts from the "user_id"
 * argument, and each response replaces it. It is then compared with the logged-in uid to choose
 * the button's mode and the user id passed to the detail page.
 */
package net.belrivo.cjr.android.medal

import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.qmuiteam.qmui.skin.QMUISkinHelper
import com.qmuiteam.qmui.skin.QMUISkinValueBuilder

import kotlinx.android.synthetic.main.fragment_medal_list.*

import net.belrivo.cjr.android.R
import net.belrivo.cjr.android.base.IBaseFragment
import net.belrivo.cjr.android.medal.adapter.MedalListAdapter
import net.belrivo.cjr.android.medal.entity.MedalMultiItem
import net.belrivo.cjr.android.medal.mvp.MedalContract
import net.belrivo.cjr.android.medal.mvp.MedalListPresenter
import net.belrivo.cjr.android.response.bean.UserInfoItem
import net.belrivo.cjr.android.response.bean.medal.MedalItemBean
import net.belrivo.cjr.android.response.bean.medal.MedalListData
import net.ralmevio.android.utils.DialogManager
import net.ralmevio.android.utils.NavigationUtils
import net.ralmevio.android.utils.UserDataUtils

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MedalListFragment : IBaseFragment<MedalContract.MedalListPresenterContract>(), OnItemClickListener,
    MedalContract.MedalListView {
    private var userId: String? = null
    /**
     * Id of the currently worn medal from the last response, handed to the choose dialog; it keeps
     * its earlier value when a response carries no medalWear.
     */
    private var medalWearId: String? = null

    private val adapter by lazy { MedalListAdapter(null) }

    /**
     * Registers for EventBus before the base onCreate runs, so onEvent gets the wear-success
     * event.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        enableEventBus()
        super.onCreate(savedInstanceState)
    }

    override fun initArguments() {
        arguments?.run {
            userId = getString("user_id")
        }
    }

    override fun initView(view: View) {
        image_title_back.setOnClickListener { exitHost() }
        image_title_back.setImageResource(R.drawable.icon_player_back)
        val manager = GridLayoutManager(getBaseActivity(), 3)
        medal_list.layoutManager = manager
        medal_list.adapter = adapter
        // The header item spans all 3 columns so it fills its own row; every medal takes 1 span,
        // giving three per row.
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val item = adapter.getItem(position)
                return if (item?.itemType == MedalMultiItem.TYPE_HEADER) 3 else 1
            }
        }
        adapter.setOnItemClickListener(this)
        // Data arrives asynchronously through showMedals, so nothing is shown until the presenter
        // calls back.
        presenter.loadMedals(userId)
    }

    override fun showMedals(data: MedalListData) {
        // The adapter is cleared first because the wear-success event reloads into the same
        // adapter, and appending would duplicate the rows.
        adapter.setNewData(null)
        data.userInfo?.run {
            val userInfo = UserInfoItem()
            this@MedalListFragment.userId = this@run.userId
            userInfo.avatar = this@run.avatar
            userInfo.nickName = this@run.nickName
            userInfo.medalNum = data.medalNum
            if (data.medalWear != null) {
                userInfo.medalWearIcon = data.medalWear!!.medalIcon
                medalWearId = data.medalWear!!.medalId
            }
            btn_wear_medal.visibility = View.VISIBLE
            // Inside run, this is the response's user info, so this compares the profile's owner
            // with the logged-in uid. The own profile gets the wear label and a skin-driven
            // background; anyone else's gets the other label and a fixed drawable.
            if (this.userId == UserDataUtils.getUid()) {
                btn_wear_medal.text = "佩戴勋章"
                val builder = QMUISkinValueBuilder.acquire()
                builder.background(R.attr.app_skin_medal_wear_btn_bg)
                QMUISkinHelper.setSkinValue(btn_wear_medal, builder)
                builder.release()
            } else {
                btn_wear_medal.text = "我的勋章"
                btn_wear_medal.background = ContextCompat.getDrawable(getBaseActivity(),R.drawable.drawable_color_101524_five_corner_bg)
            }
            adapter.addData(MedalMultiItem(MedalMultiItem.TYPE_HEADER, userInfo))
        }

        val medalObtainList = data.medalObtainList
        val medalList = data.medalList
        // Obtained medals are placed before the remaining ones, so the obtained list fills the
        // first grid cells.
        val ary = ArrayList<MedalItemBean>()
        if (medalObtainList != null && !medalObtainList.isEmpty()) {
            ary.addAll(medalObtainList)
        }
        if (medalList != null && !medalList.isEmpty()) {
            ary.addAll(medalList)
        }
        if (!ary.isEmpty()) {
            for (item in ary) {
                // itemPos is the column within the medal grid, which both adapters use for the
                // outer margins; it is valid because the header always takes a full row. For
                // example, 7 medals get 0,1,2,0,1,2,0.
                item.itemPos = ary.indexOf(item) % 3
                adapter.addData(MedalMultiItem(MedalMultiItem.TYPE_ITEM, item))
            }
        }
        // The button's label is the only mode flag, so changing either literal above without
        // changing these comparisons leaves the button doing nothing.
        btn_wear_medal.setOnClickListener {
            if (btn_wear_medal.text == "佩戴勋章") {
                DialogManager.getInstance()
                    .showChooseMedalDialog(childFragmentManager, medalObtainList, medalWearId)
            } else if (btn_wear_medal.text == "我的勋章") {
                // Opens a new list with no arguments, so that instance's userId starts as null.
                NavigationUtils.openFragment(getBaseActivity(), MedalListFragment::class.java, null)
            }
        }
    }

    override fun setPresenter(presenter: MedalContract.MedalListPresenterContract?) {
        // Ignores the passed presenter and always builds a MedalListPresenter bound to this view.
        this.presenter = MedalListPresenter(this)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // This adapter is only filled with MedalMultiItem values by showMedals, and taps on the
        // header are ignored.
        val item = adapter.getItem(position) as MedalMultiItem
        if (item.itemType == MedalMultiItem.TYPE_ITEM) {
            val medalItem = item.medalItem
            medalItem?.run {
                val bundle = Bundle()
                bundle.putString("medal_id", this@run.medalId)
                // Null when the list is the logged-in user's own, otherwise that profile's id.
                bundle.putString("user_id", getOtherUserId())
                bundle.putString("from", "from_medal_list")
                NavigationUtils.openFragment(getBaseActivity(), MedalDetailFragment::class.java, bundle)
            }
        }
    }

    private fun getOtherUserId(): String? {
        return if (TextUtils.equals(userId, UserDataUtils.getUid())) null else userId
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(params: HashMap<String, String>) {
        val action = params["action"]
        // Reloading refreshes the header's worn-medal icon and medalWearId after a new medal is
        // chosen.
        if (TextUtils.equals(action, "action_medal_wear_success")) {//佩戴勋章成功
            presenter.loadMedals(userId)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_medal_list
    }

    /**
     * Left empty; the first load is started from initView instead.
     */
    override fun loadData() {}

}
