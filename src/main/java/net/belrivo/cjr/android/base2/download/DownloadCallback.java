package net.belrivo.cjr.android.base2.download;

import net.belrivo.cjr.android.download.DownloadListener;

/**
 * 下载回调: a DownloadListener (start, progress, downloaded file, error) that FileDownloader
 * reports to, as the app updater implements it.
 */
public interface DownloadCallback extends DownloadListener {
}
