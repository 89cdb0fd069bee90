package net.belrivo.cjr.android.response.bean.certificate

import net.belrivo.cjr.android.base2.NoticePopContainer

/**
 * One page of the certificate list (v1/certificate/list); list is null when the response has none.
 */
class CertificateListData : NoticePopContainer() {
    //证书列表
    var list: MutableList<CertificateItemModel>? = null
}
