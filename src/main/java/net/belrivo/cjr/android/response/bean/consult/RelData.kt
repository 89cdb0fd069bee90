/*
 * Data holder pairing a relation status string with an is_self string.
 */
package net.belrivo.cjr.android.response.bean.consult

/**
 * Only rel_status is var, so it can change after construction.
 */
data class RelData(
    var rel_status: String,
    val is_self: String
)
