/*
 * Avatar upload response carrying the new image address in imgUrl.
 */
package net.belrivo.cjr.android.response.bean;

import net.belrivo.cjr.android.base2.NoticePopContainer;

public class UpDataUserAvatarData extends NoticePopContainer {

  public String imgUrl;
}
