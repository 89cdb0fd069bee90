/*
 * Opens the app's screens by packing arguments into a Bundle under fixed keys and handing a
 * fragment class to NavigationUtils.openFragment. Most openers wrap this in a block passed to
 * LoginUtils.requireLogin, while openGalleryPreview and openAddAnswer call NavigationUtils
 * directly. The keys must match the names the target fragments read their arguments under.
 */
package net.ralmevio.android.utils

import android.content.Context
import android.os.Bundle
import net.qa.android.consult.AddAnswerFragment
import net.qa.android.consult.AnswerDetailFragment
import net.qa.android.consult.ColumnDetailFragment
import net.qa.android.consult.QAHomeFragment
import net.qa.android.consult.QuestionDetailFragment
import net.qa.android.consult.TopicDetailFragment
import net.belrivo.cjr.android.customization.search.HomeSearchFragment
import net.belrivo.cjr.android.profile.NewProfileFragment
import net.belrivo.cjr.android.project.GalleryPreviewFragment
import net.belrivo.cjr.android.response.bean.project.GalleryItem

object ActivityNavigator {
    @JvmStatic
    fun openUserProfile(context: Context, userId: String) {
        LoginUtils.requireLogin(context) {
            val bundle = Bundle()
            bundle.putString("user_id", userId)
            NavigationUtils.openFragment(context, NewProfileFragment::class.java, bundle)
        }
    }

    /**
     * keywords may be null, in which case Bundle.putString stores the hint_text key with a null
     * value.
     */
    fun openSearch(context: Context, from: String, keywords: String? = null) {
        LoginUtils.requireLogin(context) {
            val bundle = Bundle()
            // The search page reads the keywords as its suggested search; it reads no origin.
            bundle.putString("hint_text", keywords)
            NavigationUtils.openFragment(context, HomeSearchFragment::class.java, bundle)
        }
    }

    fun openTopicDetail(context: Context, topicId: String) {
        LoginUtils.requireLogin(context){
            val bundle = Bundle()
            bundle.putString("topic_id", topicId)
            NavigationUtils.openFragment(context, TopicDetailFragment::class.java, bundle)
        }
    }

    /**
     * The optional ids are stored even when null, so the fragment sees those keys with null
     * values.
     */
    fun openQuestionDetail(context: Context, questionId:String, topid_id:String?, pagePath:String?, commentId:String? = null) {
        LoginUtils.requireLogin(context) {
            val bundle = Bundle()
            bundle.putString("question_id", questionId)
            bundle.putString("topic_id", topid_id)
            bundle.putString("page_path", pagePath)
            bundle.putString("comment_id", commentId)
            NavigationUtils.openFragment(context, QuestionDetailFragment::class.java, bundle)
        }
    }

    fun openColumnDetail(context: Context, columnId:String) {
        LoginUtils.requireLogin(context){
            val bundle = Bundle()
            bundle.putString("column_id", columnId)
            NavigationUtils.openFragment(context, ColumnDetailFragment::class.java, bundle)
        }
    }

    fun openAnswerDetail(context: Context, answerId: String?, commentId: String?=null) {
        LoginUtils.requireLogin(context){
            val bundle = Bundle()
            bundle.putString("answer_id", answerId)
            bundle.putString("comment_id", commentId)
            NavigationUtils.openFragment(context, AnswerDetailFragment::class.java, bundle)
        }
    }

    /**
     * Passes the fragment's class name as a string rather than the class itself. The index goes in
     * as a String under cur_index and the gallery items as a parcelable list.
     */
    fun openGalleryPreview(context: Context, currentIndex: String, galleryList:ArrayList<GalleryItem>) {
        val bundle = Bundle()
        bundle.putString("cur_index", currentIndex)
        bundle.putParcelableArrayList("image_list", galleryList)
        NavigationUtils.openFragment(context, GalleryPreviewFragment::class.java.name, bundle)
    }

    @JvmStatic
    fun openQaHome(context: Context, firTab: Int, secTab: Int ){
        LoginUtils.requireLogin(context){
            val bundle = Bundle()
            bundle.putInt("fir_tab", firTab)
            bundle.putInt("sec_tab", secTab)
            NavigationUtils.openFragment(context, QAHomeFragment::class.java, bundle)
        }
    }


    /**
     * Opens without the login check that the detail screens use.
     */
    fun openAddAnswer(context: Context, questionId: String, questionTitle: String){
        val bundle = Bundle()
        bundle.putString("question_id", questionId)
        bundle.putString("question_title", questionTitle)
        NavigationUtils.openFragment(context, AddAnswerFragment::class.java, bundle)
    }


}
