package net.belrivo.cjr.android.response.bean.certificate

import com.google.gson.annotations.SerializedName

/**
 * A row of the certificate list. code is what the detail screen requests the certificate by.
 */
class CertificateItemModel {
    //证书code
    var code: String? = null
    //证书名称
    @SerializedName("certificateName")
    var certificateNam: String? = null
    //证书图片
    var imgUrl: String? = null
    //证书状态，"1" 有效
    var status: String? = null
}
