/*
 * Builds the flower garden screen as one RecyclerView whose rows are filled in showFlowerBoth. The
 * rows are a type 1 header with the flower data, a type 2 row carrying a flag, and then one type 3
 * row per flower list entry, or a footer view when that list is empty. The presenter fills all
 * rows through loadFlowers, refreshes only the header through loadFlowerData and showFlower, and
 * is asked to send a flower when the collect button is tapped. Child clicks on rows open an H5
 * page or the received-flower list. A guide overlay labelled "flower" is set up when the view is
 * created, and the adapter's subscriptions are disposed when the view is destroyed.
 */
package net.belrivo.cjr.android.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.hubert.guide.NewbieGuide
import com.app.hubert.guide.model.GuidePage
import net.belrivo.cjr.android.R
import net.belrivo.cjr.android.WebViewFragment
import net.belrivo.cjr.android.base.IBaseFragment
import net.belrivo.cjr.android.base2.PagingParams
import net.belrivo.cjr.android.base2.UrlConfig
import net.belrivo.cjr.android.mine.adapter.FlowerAdapter
import net.belrivo.cjr.android.mine.adapter.FlowerItem
import net.belrivo.cjr.android.mine.presenter.FlowerPresenterImpl
import net.belrivo.cjr.android.mine.presenter.MinePresenterContract
import net.belrivo.cjr.android.response.bean.FlowerData
import net.belrivo.cjr.android.response.bean.FlowerListData
import net.belrivo.cjr.android.statistics.StatisticsAgent
import net.belrivo.cjr.android.statistics.StatisticsParams
import net.ralmevio.android.utils.NavigationUtils
import net.ralmevio.android.utils.StatusBarUtils
import com.zenlenix.utils.ToastUtils

/**
 * 我的花圃页面
 */
class FlowerFragment : IBaseFragment<MinePresenterContract.FlowerPresenter>(), MinePresenterContract.FlowerView {
    private val adapter: FlowerAdapter by lazy { FlowerAdapter(null) }
    /**
     * Inflated without a parent the first time it is used, and attached as a footer only while the
     * flower list is empty.
     */
    private val footView: View by lazy {
        LayoutInflater.from(baseActivity).inflate(R.layout.foot_view_flower_empty, null)
    }

    override fun getLayoutId(): Int = R.layout.fragment_flower

    /**
     * Never changed here, so every loadFlowers call asks for the same page and page size.
     */
    private val pageParams: PagingParams = PagingParams()

    /**
     * The first load starts from loadData, before the views are set up in onViewCreated; the
     * result arrives through showFlowerBoth.
     */
    override fun loadData() {
        presenter?.loadFlowers(pageParams.page.toString(), pageParams.pageSize.toString())
    }

    override fun initView(view: View?) {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.text_title_name).text = "花圃"
        view.findViewById<RecyclerView>(R.id.recycler_view_flower).layoutManager = LinearLayoutManager(baseActivity)
        // With no item animator, replacing the header row in showFlower redraws it without a
        // change animation.
        view.findViewById<RecyclerView>(R.id.recycler_view_flower).itemAnimator = null

        view.findViewById<RecyclerView>(R.id.recycler_view_flower).adapter = adapter
        // When the header's countdown reports a new flower, only the header is reloaded.
        adapter.flowerStatusChangeListener = { presenter?.loadFlowerData() }

        adapter.setOnItemChildClickListener { _, itemView, position ->
            if (null != adapter.getItem(position)) {
                when (itemView.id) {
                    R.id.text_get_flower -> {
                        onCollectClick()
                    }
                    R.id.text_flower_tips -> {
                        openH5Page()
                    }
                    R.id.text_flower_more -> {
                        openCollectedList()
                    }
                }
            }
        }
        view.findViewById<ImageView>(R.id.image_title_back).setOnClickListener {
            exitHost()
        }

        showGuide()
    }


    private fun onCollectClick() {
        StatisticsAgent.getInstance().trackEvent(
            baseActivity,
            "flower_collect_click",
            StatisticsParams.withPositionRecord(baseActivity, "1")
        )
        presenter?.sendFlower("1")
    }

    /**
     * 打开H5
     */
    private fun openH5Page() {
        val bundle = Bundle()
        bundle.putString("h5_url", UrlConfig.FLOWER_H5_URL)
        NavigationUtils.openFragment(baseActivity, WebViewFragment::class.java.name, bundle)
    }

    /**
     * 打开已收到的花列表
     */
    private fun openCollectedList() {
        StatisticsAgent.getInstance().trackEvent(
            baseActivity, "flower_collected_list_page", StatisticsParams.commonParams(baseActivity)
        )
        NavigationUtils.openFragment(baseActivity, FlowerListFragment::class.java.name)
    }

    private fun showGuide() {
        // While the guide is shown, the status bar is darkened. Tapping the guide's root restores
        // a white bar with dark icons and then removes the guide.
        NewbieGuide.with(this@FlowerFragment)
            .setLabel("flower")
            .addGuidePage(
                GuidePage.newInstance()
                    .setEverywhereCancelable(true)
                    .setLayoutRes(R.layout.guide_flower_layout, R.id.guide_flower_constraint_layout_root)
                    .setOnLayoutInflatedListener { view, controller ->

                        StatusBarUtils.setStatusBarColor(
                            baseActivity,
                            ContextCompat.getColor(
                                baseActivity,
                                R.color.standardBlack50
                            )
                        )
                        view.findViewById<View>(R.id.guide_flower_constraint_layout_root).setOnClickListener {
                            StatusBarUtils.setStatusBarColor(
                                baseActivity,
                                ContextCompat.getColor(
                                    baseActivity,
                                    R.color.standardWhite
                                )
                            )
                            StatusBarUtils.setDarkIcons(baseActivity)
                            controller.remove()
                        }

                    }
            )
            .show()
    }

    override fun showFlower(flowerData: FlowerData?) {
        if (null != flowerData) {
            // Assumes showFlowerBoth has already put the header at position 0, and swaps in a new
            // header item for the new data.
            adapter.setData(0, FlowerItem(1, flowerData))
        }
    }

    override fun showFlowerBoth(it: Map<String, Any>?) {
        // Clearing first makes each load replace every row, and a null map leaves the list empty.
        adapter.setNewData(null)
        if (null != it) {
            // The map must hold a FlowerData under "data" and a FlowerListData under "list". A
            // missing or differently typed value makes these casts throw.
            val flowerData = it["data"] as FlowerData
            val flowerListData = it["list"] as FlowerListData
            adapter.addData(FlowerItem(1, flowerData))
            // The type 2 flag is false for fewer than 20 entries and true otherwise. For example,
            // 5 entries give false, 20 entries give true, and a null list also gives true.
            if (flowerListData.list != null && flowerListData.list.size < 20) {
                adapter.addData(FlowerItem(2, false))
            } else {
                adapter.addData(FlowerItem(2, true))
            }
            if (flowerListData.list != null && flowerListData.list.size > 0) {
                // Removes any footer left by an earlier empty load before the entries are added.
                adapter.removeFooterView(footView)
                for (item in flowerListData.list) {
                    adapter.addData(FlowerItem(3, item))
                }
            } else {
                adapter.addFooterView(footView)
            }
        }
    }

    override fun showFlowerError(it: String?) {
        // An error reloads the whole screen and shows the message as a toast.
        presenter?.loadFlowers(pageParams.page.toString(), pageParams.pageSize.toString())
        ToastUtils.showToast(baseActivity, it)
    }

    override fun setPresenter(presenter: MinePresenterContract.FlowerPresenter?) {
        // The passed presenter is ignored, and a FlowerPresenterImpl bound to this view is created
        // instead.
        this.presenter = FlowerPresenterImpl(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // compositeDisposable may be null, so the call is made only when it exists.
        adapter.compositeDisposable?.dispose()
    }


}
