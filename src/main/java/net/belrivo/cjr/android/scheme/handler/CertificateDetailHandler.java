/*
 * Opens the certificate detail screen from a scheme payload once the user is logged in, passing
 * the payload's certificate_code on as certificate_id. The payload is read only inside the login
 * callback, so nothing is parsed until login completes.
 */
package net.belrivo.cjr.android.scheme.handler;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import net.belrivo.cjr.android.certificate.CertificateDetailFragment;
import net.belrivo.cjr.android.scheme.SchemeHandler;
import net.ralmevio.android.utils.LoginUtils;
import net.ralmevio.android.utils.NavigationUtils;

import org.json.JSONObject;

public class CertificateDetailHandler implements SchemeHandler {

    @Override
    public void handle(Context context, JSONObject json) {
        LoginUtils.requireLogin(context, new LoginUtils.OnLoginListener() {
            @Override
            public void afterLogin() {
                try {

                    // A null payload or a missing key opens nothing. An empty code is also dropped
                    // below, so the fragment only ever receives a non-empty id.
                    if (json != null && json.has("certificate_code")) {
                        String index = json.getString("certificate_code");
                        if (!TextUtils.isEmpty(index)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("certificate_id", index);
                            NavigationUtils.openFragment(context, CertificateDetailFragment.class.getName(), bundle);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
