/*
 * Stand-in for the Vhall live SDK (com.vhall.* / vhall.com.vss.*, not served by any registry):
 * the local user-info source handed to UserInfoRepository. Only the members the app calls.
 */
package com.vhall.business.data.source.local;

public class UserInfoLocalDataSource {
    private static final UserInfoLocalDataSource INSTANCE = new UserInfoLocalDataSource();

    private UserInfoLocalDataSource() {
    }

    public static UserInfoLocalDataSource getInstance() {
        return INSTANCE;
    }
}
