/*
 * Reports upload progress for a file sent over the network. writeTo streams the inner file body
 * through a ProgressSink. ProgressSink adds up the bytes of each chunk and passes the floored
 * fraction sent so far to the listener.
 */
package net.belrivo.cjr.android.project

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.Okio
import java.io.File
import java.io.IOException
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

class ProgressRequestBody(private val file: File, val listener: ProgressListener) :
    RequestBody() {
    private val requestBody: RequestBody =
        RequestBody.create(MediaType.parse("multipart/form-data"), file)

    override fun contentType(): MediaType? {
        return null
    }

    override fun writeTo(sink: BufferedSink) {
        try {
            // Okio.buffer batches the inner body's writes into chunks before they reach
            // ProgressSink.write. The flush pushes out the last buffered bytes, so the final
            // callback reports the full length.
            var bufferedSink = Okio.buffer(ProgressSink(sink))
            requestBody.writeTo(bufferedSink)
            bufferedSink.flush()
        } catch (e: IOException) {
            e.printStackTrace()
        }

    }


    inner class ProgressSink(sink: BufferedSink) : ForwardingSink(sink) {
        private var bytesWritten = 0L
        private var totalBytes = 0L

        override fun write(source: Buffer, byteCount: Long) {
            super.write(source, byteCount)
            // The content length is read on the first write and cached. For a file body it is the
            // file's length.
            if (totalBytes == 0L) {
                totalBytes = requestBody.contentLength()
            }
            bytesWritten += byteCount
            // For example, 1,500 of 4,000 bytes gives 0.375, and FLOOR with "0.##" formats it as
            // "0.37". Locale.ROOT keeps the decimal point a dot, so toFloat can parse the result.
            var f = bytesWritten * 1.0f / totalBytes
            val df = DecimalFormat("0.##", DecimalFormatSymbols(Locale.ROOT))

            df.roundingMode = RoundingMode.FLOOR
            val p = df.format(f)
            listener.onProgress(p.toFloat())
        }
    }
}
