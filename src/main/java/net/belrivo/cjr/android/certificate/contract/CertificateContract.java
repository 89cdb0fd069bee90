package net.belrivo.cjr.android.certificate.contract;

import net.belrivo.cjr.android.base.BasePresenter;
import net.belrivo.cjr.android.base.BaseView;
import net.belrivo.cjr.android.response.bean.certificate.CertificateDetailData;
import net.belrivo.cjr.android.response.bean.certificate.CertificateListData;

/**
 * Groups the view and presenter interfaces for the certificate detail and list screens; each View
 * interface extends BasePresenter and each Presenter extends BaseView, so the base types cross
 * over as declared.
 */
public class CertificateContract {
    public interface CertificateDetailView extends BasePresenter {
        void showMessage(String content);
    }

    public interface CertificateDetailPresenter extends BaseView<CertificateDetailView> {
        void showCertificateDetail(CertificateDetailData certificateDetailData);

        void loadCertificateDetail();
    }

    public interface CertificateListView extends BasePresenter {
        void showToast(String type, String name);
    }

    public interface CertificateListPresenter extends BaseView<CertificateListView> {
        /**
         * 展示数据
         */
        void showCertificateList(CertificateListData certificateListData);

        void loadCertificateList();
    }
}
