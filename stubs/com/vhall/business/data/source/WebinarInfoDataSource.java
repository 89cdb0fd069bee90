/*
 * Stand-in for the Vhall live SDK (com.vhall.* / vhall.com.vss.*, not served by any registry):
 * the webinar-info callback. Only the members the app uses.
 */
package com.vhall.business.data.source;

import com.vhall.business.data.WebinarInfo;

public interface WebinarInfoDataSource {

    interface LoadWebinarInfoCallback {
        void onWebinarInfoLoaded(String jsonStr, WebinarInfo webinarInfo);

        void onError(int errorCode, String reason);
    }
}
