/*
 * Fills a ViewPager with cover images for a list of ModelItem, center-cropped with rounded
 * corners, and routes taps to each item's scheme. With two or more items, the pager reports
 * loopCount pages and wraps positions back onto the list to give a looping scroll. Each page's
 * ImageView also serves as its key.
 */
package net.belrivo.cjr.android.customization.home.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.yalantis.ucrop.util.ScreenUtils
import net.belrivo.cjr.android.R
import net.belrivo.cjr.android.scheme.SchemeRouter
import net.belrivo.cjr.android.response.bean.ModelItem

class VerticalScrollAdAdapter(private val context: Context, val items: List<ModelItem>?, private val loopCount: Int) : PagerAdapter() {

    /**
     * Zero or one item is shown as it is, with no looping. Otherwise loopCount pages are reported;
     * for example, 3 items with loopCount 1000 gives 1000 pages.
     */
    override fun getCount(): Int {
        return if (items!!.size <= 1) {
            items.size
        } else {
            loopCount
        }
    }

    private val itemCount: Int
        get() = items!!.size

    override fun isViewFromObject(view: View, o: Any): Boolean {
        return view === o
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val itemCount = itemCount
        // Maps a pager page onto the list: with 3 items, page 7 shows item 7 % 3 = 1. An empty
        // list gives a count of 0, so this modulo is never reached with zero.
        val realPosition = position % itemCount
        val imageView = ImageView(context)
        Glide.with(context)
                .load(items?.get(realPosition)?.courseCover)
                .apply(RequestOptions().transform(CenterCrop(), RoundedCorners(ScreenUtils.dip2px(context, 25.0f))))
                .error(R.mipmap.icon_mine_collect)
                .into(imageView)
        imageView.setOnClickListener { onItemClick(realPosition, it) }
        container.addView(imageView)
        return imageView
    }

    /**
     * Receives the wrapped index, so every loop copy of an item opens the same scheme.
     */
    private fun onItemClick(position: Int, anchor: View) {
        if (items?.get(position) != null) {
            SchemeRouter.route(context, items[position].scheme)
        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

}
