/*
 * Stand-in for the Vhall live SDK (com.vhall.* / vhall.com.vss.*, not served by any registry):
 * the remote user-info source handed to UserInfoRepository. Only the members the app calls.
 */
package com.vhall.business.data.source.remote;

public class UserInfoRemoteDataSource {
    private static final UserInfoRemoteDataSource INSTANCE = new UserInfoRemoteDataSource();

    private UserInfoRemoteDataSource() {
    }

    public static UserInfoRemoteDataSource getInstance() {
        return INSTANCE;
    }
}
