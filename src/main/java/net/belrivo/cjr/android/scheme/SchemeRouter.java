package net.belrivo.cjr.android.scheme;

import android.content.Context;
import android.text.TextUtils;

import java.net.URI;
import java.net.URLDecoder;
import java.util.HashMap;

import net.belrivo.cjr.android.discover.SchemeErrorFragment;
import net.ralmevio.android.utils.NavigationUtils;
import com.zenlenix.utils.ToastUtils;

import org.json.JSONObject;

/**
 * scheme 处理分发
 *
 */

public class SchemeRouter {

    /**
     * 路由
     *
     * @param context
     * @param schemeUrl 这个参数固定使用 jsonobject的格式 eg:  "bqzkcjr://sign.com?params=" +
     *                  new JSONObject(parameters).toString();
     */
    public static void route(Context context, String schemeUrl) {
        if (TextUtils.isEmpty(schemeUrl)) {
            return;
        }
        String urlLower = schemeUrl.toLowerCase();
        if (TextUtils.isEmpty(urlLower) || !urlLower.startsWith("bqzkcjr://")) {
            NavigationUtils.openFragment(context, SchemeErrorFragment.class.getName());
            return;
        }
        JSONObject parameters = null;
        try {
            int queryIndex = urlLower.indexOf('?');
            URI uri = new URI(queryIndex >= 0 ? urlLower.substring(0, queryIndex) : urlLower);
            String path = uri.getAuthority();
            // Parameters are read from the original string, so JSON keys and values keep their
            // case.
            HashMap<String, String> argMap = parseParams(schemeUrl);
            String jsonParams = argMap.get("params");
            if (jsonParams != null) {
                parameters = new JSONObject(jsonParams);
            }
            String prefix = "";
            if (path != null) {
                int dotIndex = path.indexOf(".");
                // sign.com gives the key sign. An authority with no dot makes indexOf return -1,
                // so substring throws and the catch opens the error page.
                prefix = path.substring(0, dotIndex);
            }
            if (prefix == null || prefix.isEmpty())
                return;
            String className = SchemeRegistry.routes.get(prefix.toLowerCase());
            if (TextUtils.isEmpty(className) || className == null) {
                ToastUtils.showToast(context, "版本过低");
                return;
            }
            SchemeHandler handler = (SchemeHandler) Class.forName(className)
                    .getConstructor()
                    .newInstance();
            handler.handle(context, parameters);
        } catch (Exception e) {
            e.printStackTrace();
            NavigationUtils.openFragment(context, SchemeErrorFragment.class.getName());
            return;
        }
    }

    /**
     * 解析传入的SCHEME字符串，拿到其中的参数并填入HASHMAP
     *
     * @param schemeUrl SCHEME字符串
     * @return 存储有SCHEME参数的HASHMAP
     */
    private static HashMap<String, String> parseParams(String schemeUrl) {
        // Splits the query on & and then on =, and URL-decodes each value. A pair that does not
        // yield exactly two parts is skipped; examples are a= or a value with an unencoded =. With
        // no '?' in the URL, the whole URL is scanned.
        HashMap<String, String> params = new HashMap<>();
        try {
            schemeUrl = schemeUrl.substring(schemeUrl.indexOf('?') + 1);
            String[] strArr = schemeUrl.split("&");
            for (String s : strArr) {
                String[] kv = s.split("=");
                if (kv.length != 2)
                    continue;
                params.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }
}
