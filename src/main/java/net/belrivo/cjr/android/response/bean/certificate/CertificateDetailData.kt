/*
 * Holds one certificate's details, its award and revoke data and status, plus a nested
 * TemplateBean for its base image and field list.
 */
package net.belrivo.cjr.android.response.bean.certificate

import net.belrivo.cjr.android.base2.NoticePopContainer

/**
 * Every field starts as null, so a partly filled response still builds.
 */
class CertificateDetailData : NoticePopContainer() {

    //奖励原因
    var awardCause: String? = null
    //奖励时间
    var awardTime: String? = null
    //证书code
    var certificateCode: String? = null
    //证书名称
    var certificateName: String? = null
    //证书编号
    var certificateNumber: String? = null
    //颁发单位
    var mechanism: String? = null
    //撤销原因
    var revokeCause: String? = null
    //撤销时间
    var revokeTime: String? = null
    //证书状态
    var status: String? = null
    //证书模版
    var template: TemplateBean? = null
    //获奖人姓名
    var userName: String? = null

}
