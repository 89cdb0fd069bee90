package net.belrivo.cjr.android.response.bean.consult

import net.belrivo.cjr.android.base2.NoticePopContainer

/**
 * 图片返回json bean
 */

data class UploadData(val img_url: String) : NoticePopContainer()
