/*
 * Boots the app through Tinker, passing TinkerApplication the loader class name and
 * MyApplicationLike, which holds the startup logic.
 */
package net.belrivo.cjr.android;

import com.tencent.tinker.loader.app.TinkerApplication;

/**
 * 使用Tinker的时候，自定义Application全部继承TinkerApplication，里面不能有业务相关代码<br/>
 * 业务相关代码，请写在 MyApplicationLike.java
 */
public class MyApplication extends TinkerApplication {
    public MyApplication() {
        super(15,
                "net.belrivo.cjr.android.MyApplicationLike", "com.tencent.tinker.loader.TinkerLoader", false);
    }

}
