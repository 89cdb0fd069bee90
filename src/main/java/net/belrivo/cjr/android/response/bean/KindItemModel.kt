/*
 * Maps the "topics_id" and "name" JSON keys to nullable id and name strings.
 */
package net.belrivo.cjr.android.response.bean

import com.google.gson.annotations.SerializedName

class KindItemModel {

    @SerializedName("topics_id")
    var kindId: String? = null
    @SerializedName("name")
    var kindName: String? = null
}
