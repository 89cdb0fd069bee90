/*
 * Receives upload progress as a fraction, floored to two decimals.
 */
package net.belrivo.cjr.android.project

interface ProgressListener {
    fun onProgress(progress: Float)
}
