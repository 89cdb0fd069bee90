/*
 * Immutable status, icon and scheme strings, usable wherever a NoticePopContainer is expected.
 */
package net.belrivo.cjr.android.response.bean

import net.belrivo.cjr.android.base2.NoticePopContainer

data class AdData(val status: String, val icon: String, val scheme: String) : NoticePopContainer()
