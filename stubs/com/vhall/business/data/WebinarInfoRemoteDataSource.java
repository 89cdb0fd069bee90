/*
 * Stand-in for the Vhall live SDK (com.vhall.* / vhall.com.vss.*, not served by any registry):
 * the webinar data source handed to WebinarInfoRepository. Only the members the app calls.
 */
package com.vhall.business.data;

public class WebinarInfoRemoteDataSource {
    private static final WebinarInfoRemoteDataSource INSTANCE = new WebinarInfoRemoteDataSource();

    private WebinarInfoRemoteDataSource() {
    }

    public static WebinarInfoRemoteDataSource getInstance() {
        return INSTANCE;
    }
}
