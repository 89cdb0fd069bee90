/*
 * Declares no fields of its own, so parsing into it keeps only what NoticePopContainer declares.
 */
package net.belrivo.cjr.android.response.bean;

import net.belrivo.cjr.android.base2.NoticePopContainer;

public class LibraryPageData extends NoticePopContainer {

}
