/*
 * Stand-in for the Vhall live SDK (com.vhall.* / vhall.com.vss.*, not served by any registry):
 * the signed-in watcher. Only the members the app uses.
 */
package com.vhall.business.data;

public class UserInfo {
    public String user_id;
    public String nick_name;
    public String avatar;
}
