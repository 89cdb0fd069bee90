/*
 * Row model for the header section of a multi-type home list. Each of the four constructors fills
 * one kind of row: a title, banners with course icons, a model list, or a topic list with its
 * activity. Each constructor also sets itemType itself, replacing the default of 1, and leaves the
 * other fields null.
 */
package net.qa.android.consult.adapter

import androidx.fragment.app.FragmentActivity
import com.chad.library.adapter.base.entity.MultiItemEntity
import net.belrivo.cjr.android.response.bean.BannerItem
import net.belrivo.cjr.android.response.bean.ModelItem
import net.belrivo.cjr.android.response.bean.consult.TopicItem
import net.belrivo.cjr.android.views.CourseIconView

class ConsultHeaderEntity : MultiItemEntity {
    companion object

    /**
     * Only the topic-list constructor sets this. The entity holds the activity reference for as
     * long as it stays in the list data.
     */
    var activity: FragmentActivity? = null
        private set

    var models: List<ModelItem>? = null
        private set

    var topicList: List<TopicItem>? = null
        private set

    var courseIcons: ArrayList<CourseIconView.CourseIconItem>? = null
        private set
    var banners: ArrayList<BannerItem>? = null
        private set

    var title: String? = null
        private set

    constructor(itemType: Int, title: String) {
        this.itemType = itemType
        this.title = title
    }

    /**
     * Either list may be null.
     */
    constructor(
        itemType: Int,
        banners: ArrayList<BannerItem>?,
        courseIcons: ArrayList<CourseIconView.CourseIconItem>?
    ) {
        this.itemType = itemType
        this.banners = banners
        this.courseIcons = courseIcons
    }

    constructor(itemType: Int, modelList: List<ModelItem>) {
        this.itemType = itemType
        this.models = modelList
    }

    constructor(itemType: Int, topicList: List<TopicItem>, activity: FragmentActivity) {
        this.itemType = itemType
        this.topicList = topicList
        this.activity = activity
    }

    override var itemType: Int = 1
        private set

}
