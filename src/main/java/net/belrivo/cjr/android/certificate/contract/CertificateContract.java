package net.belrivo.cjr.android.certificate.contract;

import net.belrivo.cjr.android.base.BasePresenter;
import net.belrivo.cjr.android.base.BaseView;
import net.belrivo.cjr.android.response.bean.certificate.CertificateDetailData;
import net.belrivo.cjr.android.response.bean.certificate.CertificateListData;

/**
 * Groups the presenter and screen interfaces for the certificate detail and list screens; each
 * presenter extends BasePresenter and each screen extends BaseView of its presenter.
 */
public class CertificateContract {
    public interface DetailPresenter extends BasePresenter {
        void showMessage(String content);
    }

    public interface DetailScreen extends BaseView<DetailPresenter> {
        void showCertificateDetail(CertificateDetailData certificateDetailData);

        void loadCertificateDetail();
    }

    public interface ListPresenter extends BasePresenter {
        void loadCertificatePage(String page, String size);
    }

    public interface ListScreen extends BaseView<ListPresenter> {
        /**
         * 展示数据
         */
        void showCertificateList(CertificateListData certificateListData);

        void loadCertificateList();
    }
}
