/*
 * Shows a course or project attachment inside the app and lets the user go on to email it. The
 * file URL comes either straight from the arguments (project library) or from the presenter's
 * preview info, which arrives in showPreviewFile. If a file with the URL's last path segment is
 * already in the external cache directory it is opened at once; otherwise FileDownloader fetches
 * it and calls back onDownloaded or onError. Before display, each file is copied to a timestamped
 * name in a sibling "temp" directory and handed to FileReaderView, with QbSdk's reader as
 * fallback. The download button opens SendEmailFragment with arguments chosen by where the preview
 * came from.
 */
package net.belrivo.cjr.android.course;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenlenix.utils.FileUtils;
import com.zenlenix.weight.CjrLoadingLayout;
import com.tencent.smtt.sdk.QbSdk;

import java.io.File;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.IBaseFragment;
import net.belrivo.cjr.android.course.presenter.CourseContract;
import net.belrivo.cjr.android.course.presenter.PreviewFilePresenterImpl;
import net.belrivo.cjr.android.base2.UrlConfig;
import net.belrivo.cjr.android.download.DownloadListener;
import net.belrivo.cjr.android.download.FileDownloader;
import net.belrivo.cjr.android.response.bean.PreviewFileModel;
import net.ralmevio.android.utils.LogUtils;
import net.ralmevio.android.utils.NavigationUtils;
import net.belrivo.cjr.android.views.FileReaderView;

/**
 * The fragment is its own DownloadListener, so FileDownloader's progress, completion and failure
 * come back to onProgress, onDownloaded and onError here.
 */
public class PreviewAdjunctFragment extends IBaseFragment<CourseContract.PreviewFilePresenter> implements CourseContract.PreviewFileView, DownloadListener {

    @BindView(R.id.file_read_view)
    FileReaderView mFileReadView;
    @BindView(R.id.progress_view)
    CjrLoadingLayout mProgressView;
    @BindView(R.id.btn_scroll_top)
    ImageView mBtnScrollTop;
    @BindView(R.id.btn_back)
    ImageView mBtnBack;
    @BindView(R.id.txt_title)
    TextView mTitleView;
    @BindView(R.id.btn_download)
    TextView mBtnDownload;


    /**
     * Created in initView; downloadFile checks it for null, so nothing is fetched before initView
     * runs.
     */
    private FileDownloader fileDownloader;
    /**
     * Only emptiness matters: null or empty hides the download button, any other value shows it.
     */
    private String previewHasDownload;
    private String sectionId;
    private String courseId;
    /**
     * Last path passed to openFile, which the scroll-top button copies again to reopen; while it
     * is null copyToTempFile returns null and nothing reopens.
     */
    private String filePath;
    /**
     * Read by the scroll-top click and by copyToTempFile, and set back to false in that method's
     * finally block.
     */
    private boolean copyInProgress = false;
    private String projectId;
    private String classId;
    private String libType;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_preview_adjunct;
    }

    @Override
    protected void initView(View rootView) {
        // The spinner stays hidden until downloadFile actually starts a download.
        mProgressView.hide();
        mTitleView.setText("预览");
        fileDownloader = new FileDownloader(UrlConfig.BASE_URL, this);

        if (getArguments() != null) {
            libType = getArguments().getString("lib_type");
            sectionId = getArguments().getString("section_id");
            courseId = getArguments().getString("course_id");
            String pdfId = getArguments().getString("pdf_id");
            String sourceFrom = getArguments().getString("preview_type");
            previewHasDownload = getArguments().getString("preview_has_download");
            boolean isClickOnline = getArguments().getBoolean("is_click_online");
            String fileUrl = getArguments().getString("send_email_lib_url");
            projectId = getArguments().getString("project_id");
            classId = getArguments().getString("class_id");

            // For project libraries the URL arrives directly in "send_email_lib_url", so the
            // download starts without the presenter; other types ask the presenter using
            // preview_type and pdf_id.
            if (!TextUtils.isEmpty(libType) && TextUtils.equals(libType, "lib_type_project")) {

                if (TextUtils.isEmpty(previewHasDownload)) {
                    mBtnDownload.setVisibility(View.GONE);
                } else {
                    mBtnDownload.setVisibility(View.VISIBLE);
                }
                downloadFile(fileUrl);

            } else {
                presenter.loadPreviewInfo(sourceFrom, pdfId);
            }
            // This request by section id runs whatever the library type, so showPreviewFile can
            // arrive even after a project download has started.
            if (isClickOnline) {
                presenter.loadPreviewFile(sectionId);
            }
        }


        // Reads the visibility the layout gives the reader at this point; openFile later makes
        // both views visible anyway.
        int visible = mFileReadView.getVisibility();
        if (visible == View.VISIBLE) {
            mBtnScrollTop.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //记得释放资源
        if (mFileReadView != null) {
            mFileReadView.stopReader();
        }
    }

    @Override
    public void showPreviewFile(PreviewFileModel model) {

        // Same rule as in initView, applied again when the presenter's result arrives.
        if (TextUtils.isEmpty(previewHasDownload)) {
            mBtnDownload.setVisibility(View.GONE);
        } else {
            mBtnDownload.setVisibility(View.VISIBLE);
        }

        if (model != null) {
            downloadFile(model.fileUrl);
        }
    }

    private void downloadFile(String fileUrl) {
        if (!TextUtils.isEmpty(fileUrl) && fileDownloader != null) {

            String fileName = fileUrl.substring(fileUrl.lastIndexOf("/") + 1);
            //获取缓存地址
            String destDir = FileUtils.getExternalCachePath(getBaseActivity());

            //文件的全路径
            LogUtils.logInfo("dev_user", "===========destDir===========" + destDir);
            LogUtils.logInfo("dev_user", "===========fileUrl===========" + fileUrl);
            LogUtils.logInfo("dev_user", "===========fileName===========" + fileName);

            // The cache is keyed by file name alone, so two URLs ending in the same name share one
            // cached file and the first one downloaded is reused.
            String filePath = destDir + "/" + fileName;
            if (fileExists(filePath)) {
                //文件存在不下载
                LogUtils.logInfo("dev_user", "=========文件存在============" + filePath);
                openFile(true, filePath);
            } else {
                //文件不存在
                LogUtils.logInfo("dev_user", "=========文件不存在============");

                // The download is asynchronous; the spinner shown here is hidden again in
                // onDownloaded or onError.
                fileDownloader.download(fileUrl, destDir, fileName);
                mProgressView.show();
            }
        }
    }

    @Override
    public void showPreviewError() {

        mBtnDownload.setVisibility(View.GONE);

    }

    @Override
    public void showPreviewEmpty() {
    }

    @Override
    public void showPreviewComplete() {
    }


    /**
     * 判断文件是否存在
     */
    private boolean fileExists(String strFile) {
        // Any exception while checking counts as "missing", which sends the caller down the
        // download path.
        try {
            File f = new File(strFile);
            if (!f.exists()) {
                return false;
            }

        } catch (Exception e) {
            return false;
        }

        return true;
    }


    private void openFile(boolean fromCache, String filePath) {
        if (mFileReadView != null) {
            // Both views are made visible before parsing, so openInFileReader's visibility check
            // passes from now on.
            mFileReadView.setVisibility(View.VISIBLE);
            mBtnScrollTop.setVisibility(View.VISIBLE);
            //加载解析文件
            this.filePath = filePath;


            //首先尝试内核解析
            if (!mFileReadView.openFile(copyToTempFile(filePath))) {
                //内核解析失败
                //尝试跳转外部App解析
                QbSdk.openFileReader(getBaseActivity(), copyToTempFile(filePath), null, null);
                // The scroll-top button is hidden after handing the file to QbSdk's reader instead
                // of FileReaderView.
                mBtnScrollTop.setVisibility(View.INVISIBLE);
            }
        }

    }

    @Override
    public void setPresenter(CourseContract.PreviewFilePresenter mPresenter) {
        // The argument is not used; a PreviewFilePresenterImpl bound to this view is always created.
        presenter = new PreviewFilePresenterImpl(this);
    }


    @OnClick({R.id.btn_scroll_top, R.id.btn_download, R.id.btn_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_scroll_top:

                // While the flag is set the click does nothing, so no second copy is started.
                if (copyInProgress) {
                    return;
                }

                // Makes a new timestamped copy of the last opened file; openInFileReader then
                // reopens it only if the reader is visible and the copy succeeded.
                String resultPath = copyToTempFile(filePath);

                openInFileReader(resultPath);
                break;

            case R.id.btn_download:
                Bundle bundle = new Bundle();
                if (getArguments() != null) {
                    // Library origin forwards the email title, icon and library id, plus project
                    // and class ids for project libraries; any other origin forwards section and
                    // course ids. Without arguments an empty bundle is sent.
                    String sourceFrom = getArguments().getString("send_email_from");
                    if (TextUtils.equals(sourceFrom, "send_email_from_lib")) {
                        bundle.putString("send_email", getArguments().getString("send_email"));
                        bundle.putString("send_email_from", "send_email_from_lib");
                        bundle.putString("send_email_icon", getArguments().getString("send_email_icon"));
                        bundle.putString("send_email_lib_id", getArguments().getString("send_email_lib_id"));

                        if (TextUtils.equals(libType, "lib_type_project")) {
                            bundle.putString("lib_type", libType);
                            bundle.putString("project_id", projectId);
                            bundle.putString("class_id", classId);
                        }
                    } else {
                        bundle.putString("section_id", sectionId);
                        bundle.putString("course_id", courseId);
                    }
                }
                NavigationUtils.openFragment(getContext(), SendEmailFragment.class.getName(), bundle);
                break;
            case R.id.btn_back:
                exitHost();
                break;
            default:
                break;
        }
    }

    private void openInFileReader(String resultPath) {
        LogUtils.logInfo("dev_user", "==================复制后的地址==================" + resultPath);

        // A null result from copyToTempFile or a hidden reader leaves the current display
        // unchanged.
        if (mFileReadView != null && mFileReadView.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(resultPath)) {
            mFileReadView.reopen(getBaseActivity(), resultPath);
        }
    }

    @Override
    public void onProgress(int value) {
    }

    @Override
    public void onDownloaded(File file) {
        // Null checks cover a callback that arrives after unbind has cleared the view fields.
        if (mProgressView != null) {
            mProgressView.hide();
        }

        if (mFileReadView != null) {
            LogUtils.logInfo("dev_user", "===========文件地址==========" + file.getAbsolutePath());

            openFile(false, file.getAbsolutePath());
        }

        //文件下载完成
    }

    @Override
    public void onError(Throwable e) {
        if (mProgressView != null) {
            mProgressView.hide();
        }
        // Only the spinner is hidden on failure; the reader keeps whatever it showed before.
        showToast("文件加载失败");
    }

    /**
     * Copies a file into a "temp" folder beside it under a millisecond-prefixed name, e.g.
     * "/storage/cache/report.pdf" at time 1234 becomes "/storage/cache/temp/1234report.pdf";
     * returns null on any failure.
     */
    private String copyToTempFile(String originalFilePath) {
        //复制一个临时文件
        if (copyInProgress) {
            return null;
        }
        // Null or empty paths return null; openFile and the scroll-top click both pass these on
        // without checking.
        if (originalFilePath == null || TextUtils.isEmpty(originalFilePath)) {
            return null;
        }

        // Callers pass either dir + "/" + name or an absolute path, so a slash is present; with
        // none, index is -1 and substring(0, -1) throws before the try block.
        int index = originalFilePath.lastIndexOf("/");
        String sourcePath = originalFilePath.substring(0, index);
        LogUtils.logInfo("dev_user", "=======index=========" + index);
        LogUtils.logInfo("dev_user", "=======sourcePath=========" + sourcePath);

        // A path that ends in "/" has no file name, so nothing is copied and null is returned.
        if (index + 1 < originalFilePath.length()) {
            String fileName = originalFilePath.substring(index + 1);
            //添加时间戳
            long timeStamp = System.currentTimeMillis();
            String timeStampFileName = timeStamp + fileName;

            String resultPath = sourcePath + "/" + "temp";

            File newFile;
            try {

                // File.delete removes a directory only when it is empty; either way mkdirs makes
                // sure the folder exists before the copy.
                File dir = new File(resultPath);
                if (dir.exists()) {
                    //删除存在的
                    dir.delete();
                }
                dir.mkdirs();//生成文件夹
                newFile = new File(dir, timeStampFileName);
                if (newFile.exists()) {
                    newFile.delete();
                }
                boolean result = FileUtils.copyFile(originalFilePath, newFile.getPath());
                LogUtils.logInfo("dev_user", "=============copyFile============" + result);

                // Returns the copy's path only when FileUtils.copyFile reports success.
                return result ? newFile.getPath() : null;

            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                // Runs on every way out of the try, including the exception path, so the flag
                // never stays set.
                copyInProgress = false;
            }
        }
        return null;
    }
}
