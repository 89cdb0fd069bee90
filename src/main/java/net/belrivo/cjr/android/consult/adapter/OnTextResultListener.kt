/*
 * Callback that passes a single text result string to its implementer.
 */
package net.belrivo.cjr.android.consult.adapter

public interface OnTextResultListener {
    fun onTextResult(text: String)
}
