/*
 * Binds the sections of a course introduction page: a course info header, a horizontal pager of
 * teachers, a top-scorer card and an HTML description. convert forwards to convertItem, which
 * dispatches on itemType and hands each binder the single field that the matching
 * CourseIntroduceItem constructor filled. A null item or a null payload binds nothing. The teacher
 * section builds its own nested adapter and opens a profile after a login check, and the scorer
 * card shrinks unit characters with size spans.
 */
package net.belrivo.cjr.android.course.adapter

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.zenlenix.utils.GlideUtils
import com.zenlenix.weight.NoScrollWebView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import net.belrivo.cjr.android.R
import net.belrivo.cjr.android.course.item.CourseIntroduceItem
import net.belrivo.cjr.android.profile.ProfileFragment
import net.belrivo.cjr.android.response.bean.CourseIntroduceData
import net.belrivo.cjr.android.response.bean.CourseIntroduceData.ChampionBean
import net.belrivo.cjr.android.response.bean.CourseIntroduceData.TeachersBean
import net.ralmevio.android.utils.LoginUtils
import net.ralmevio.android.utils.NavigationUtils
import net.ralmevio.android.utils.SpanUtils
import net.belrivo.cjr.android.views.CustomRatingBar

class CourseIntroduceAdapter(list: ArrayList<CourseIntroduceItem>?) : BaseMultiItemQuickAdapter<CourseIntroduceItem, BaseViewHolder>(list) {
  init{
    addItemType(CourseIntroduceItem.TYPE_COURSE_INFO,R.layout.item_course_introduce_course_info)
    addItemType(CourseIntroduceItem.TYPE_TEACHER_LIST,R.layout.item_course_introduce_teacher_info)
    addItemType(CourseIntroduceItem.TYPE_CHAMPION_INFO,R.layout.item_course_introduce_champion_info)
    addItemType(CourseIntroduceItem.TYPE_COURSE_HTML,R.layout.item_course_introduce_info)
  }

  override fun convert(holder: BaseViewHolder, item: CourseIntroduceItem) {
    convertItem(holder,item)
  }

  protected fun convertItem(helper: BaseViewHolder, item: CourseIntroduceItem?) {
    if (item == null) return
    when (item.itemType) {
      CourseIntroduceItem.TYPE_COURSE_INFO -> bindCourseInfo(
        helper,
        item.courseIntroduceData
      )
      CourseIntroduceItem.TYPE_COURSE_HTML -> bindIntroHtml(
        helper,
        item.courseDesc
      )
      CourseIntroduceItem.TYPE_TEACHER_LIST -> bindTeachers(
        helper,
        item.teacherList
      )
      CourseIntroduceItem.TYPE_CHAMPION_INFO -> bindChampion(
        helper,
        item.champion
      )
    }
  }

  private fun bindCourseInfo(holder: BaseViewHolder, data: CourseIntroduceData?) {
    if (data == null) return
    // Status "2" and "3" each make the banner visible with its own text, and any other value hides
    // it. The explicit setGone(false) re-shows a view that was hidden on a recycled holder.
    val isCertificate = data.certificate_status
    if (isCertificate == "2") {
      holder.setGone(R.id.tv_hot_course_section, false)
      holder.setText(R.id.tv_hot_course_section, context.getString(R.string.str_certificate_course_detail_tips))
    } else if (isCertificate == "3") {
      holder.setGone(R.id.tv_hot_course_section, false)
      holder.setText(R.id.tv_hot_course_section, context.getString(R.string.str_certificate_course_detail_tips1))
    } else {
      holder.setGone(R.id.tv_hot_course_section, true)
    }
    holder.setText(R.id.tv_course_intro_title, data.name)
    holder.setText(R.id.tv_course_atten_num, data.peoples + "人在学")
    holder.setText(R.id.tv_course_doc_num, data.files + "个文件")
    holder.setText(R.id.tv_course_size, data.times + "分钟")
    holder.setText(R.id.tv_course_test, if (TextUtils.equals(data.hasExam, "1")) {
      context.getString(
        R.string.str_course_has_exam)
    } else {
      context.getString(
        R.string.str_course_no_exam)
    })
    // Hides tv_hot_course_name when isFinish is "1" and shows it otherwise.
    holder.setGone(R.id.tv_hot_course_name, "1" == data.isFinish)
    // With no review number, the score text and the rating bar are left as they are.
    data.reviewNumber?.let {

      val ratingBar = holder.getView<CustomRatingBar>(R.id.crb_course_rating)
      holder.setText(R.id.tv_course_score, it + "分")
      // 小数部分小于5取半星，大于5进到整星
      val array: List<String> = it.split(".")
      var star = it.toFloat()
      // Rounds the star count by the digits after the point: "4.3" gives 4.5 and "4.7" gives 5.0,
      // while "4.5" and "4.0" keep their parsed value.
      if (array.size > 1 && array[1].toInt() != 0) {
        if (array[1].toInt() < 5) {
          star = array[0].toFloat() + 0.5f
        } else if (array[1].toInt() > 5) {
          star = array[0].toFloat() + 1.0f
        }
      }
      // The rounded value is kept local, so data.reviewNumber and the score text keep the
      // original score.
      ratingBar.setStar(star)
    }
    // The file count and the duration are each hidden when their value is exactly "0"; their text
    // was already set above.
    if (TextUtils.equals(data.files, "0")) {
      holder.setGone(R.id.tv_course_doc_num, true)
    } else {
      holder.setGone(R.id.tv_course_doc_num, false)
    }
    if (TextUtils.equals(data.times, "0")) {
      holder.setGone(R.id.tv_course_size, true)
    } else {
      holder.setGone(R.id.tv_course_size, false)
    }
  }

  private fun bindTeachers(holder: BaseViewHolder, list: List<TeachersBean>?) {
    if (list == null) return
    if (list.isEmpty()) return
    // A new TeacherListAdapter is created on every bind, so the nested list holds only the current
    // teachers.
    val adapter = TeacherListAdapter(R.layout.item_list_layout_teach_info)
    val recyclerView = holder.getView<RecyclerView>(R.id.rv_introduce_teacher_list)
    val snapHelper = PagerSnapHelper()
    // PagerSnapHelper.attachToRecyclerView throws if the RecyclerView already has an
    // OnFlingListener, which a rebound holder would have, so the listener is cleared first.
    recyclerView.onFlingListener = null
    snapHelper.attachToRecyclerView(recyclerView)
    recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
    recyclerView.adapter = adapter
    adapter.addData(list)
    // Opening a teacher profile waits for LoginUtils.requireLogin, then passes the teacher id as
    // user_id with user_type "0".
    adapter.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
      val item = adapter.getItem(position) as TeachersBean
      LoginUtils.requireLogin(context) {
        val bundle = Bundle()
        bundle.putString("user_id", item.teacherId)
        bundle.putString("user_type", "0")
        NavigationUtils.openFragment(context, ProfileFragment::class.java, bundle)
      }
    }
  }

  private fun bindChampion(holder: BaseViewHolder, bean: ChampionBean?) {
    if (bean == null) return
    holder.setText(R.id.tv_introduce_champion_intro_name, bean.name)
    val coverView = holder.getView<ImageView>(R.id.iv_introduce_champion_header)
    GlideUtils.loadCircle(context, R.mipmap.icon_circle_big_hold, bean.avatar, coverView)
    val accuracyTv = holder.getView<TextView>(R.id.tv_introduce_champion_accuracy)
    // The range covering the last character of the accuracy text is passed to
    // SpanUtils.createSizedText with size 12.
    bean.accuracy?.also { accuracy ->
      accuracyTv.text = SpanUtils.createSizedText(accuracy, 12, accuracy.length - 1, accuracy.length)
    }
    val examTimeTv = holder.getView<TextView>(R.id.tv_introduce_champion_time)
    // Sets the character at min to 12 dip and, when sec is also found, the last character too.
    // With no min marker, only the last character is sized. Example: for a 5-character text with
    // min at 1 and sec found, the spans cover [1,2) and [4,5).
    bean.examTime?.also { examTime ->
      val min = examTime.indexOf("分")
      val sec = examTime.indexOf("秒")
      if (min!=-1){
        if (sec!=-1){
          val spanText2 = SpannableString(examTime)
          spanText2.setSpan(
                  AbsoluteSizeSpan(12, true), min,
                  min+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
          )
          spanText2.setSpan(
                  AbsoluteSizeSpan(12, true), examTime.length-1,
                  examTime.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
          )
          examTimeTv.text = spanText2
        }else{
          val spanText2 = SpannableString(examTime)
          spanText2.setSpan(
                  AbsoluteSizeSpan(12, true), min,
                  min+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
          )
          examTimeTv.text = spanText2
        }

      }else{
        examTimeTv.text = SpanUtils.createSizedText(examTime, 12, examTime.length - 1, examTime.length)
      }
    }

  }

  private fun bindIntroHtml(holder: BaseViewHolder, html: String?) {
    // Null or empty HTML leaves the web view unloaded.
    if (html == null) return
    if (TextUtils.isEmpty(html)) return
    val webView = holder.getView<NoScrollWebView>(R.id.wb_course_introduce)
   webView.loadHtml( html)

  }

}
