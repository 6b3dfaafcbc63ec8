/*
 * Holds a process-wide table of route templates keyed by path. The table is filled one at a time
 * through addRouteTemplate, or in bulk by init, which reads a JSON object from an assets file and
 * parses each entry with RouteParser. getRouteTemplate is the lookup RouteNavigator uses, so init
 * must run before navigation for configured routes to be found.
 */
package com.calnolor.wheat.ability.router;

import android.content.Context;

import com.calnolor.wheat.ability.router.exception.RouteConfigNotParsedException;
import com.calnolor.wheat.ability.router.models.RouteTemplate;
import com.calnolor.wheat.ability.router.utils.RouteParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Router {

    public static final String INTENT_KEY_PARAM = "intent:route_params";
    /**
     * Static and shared by all callers; a later entry with the same path replaces the earlier one.
     */
    private static final Map<String, RouteTemplate> routeTemplates = new HashMap<>();

    public static void addRouteTemplate(RouteTemplate routeTemplate) {
        if (routeTemplate != null) {
            routeTemplates.put(routeTemplate.getPath(), routeTemplate);
        }
    }

    /**
     * 读取assets目录下的指定文件，解析文件内容
     *
     * @param context  上下文
     * @param fileName assets中的文件名
     * @return 解析得到的JSON对象，读取失败时返回null
     */
    private static JSONObject loadRouteConfig(Context context, String fileName) throws JSONException {
        InputStream is = null;
        try {
            is = context.getAssets().open(fileName);
            //利用available() 和read(buffer)方法读取文件
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            // Decoded as UTF-8. On an IOException the method falls through to return null, which
            // init treats as a failed load and stops.
            return new JSONObject(new String(buffer, utf8Charset()));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    private static Charset utf8Charset() {
        return StandardCharsets.UTF_8;
    }

    public static RouteTemplate getRouteTemplate(String path) {
        // Every slash is removed before the lookup, so "/home" becomes "home" and templates are
        // found only when stored under a slash-free key.
        return routeTemplates.get(path.replace("/", ""));
    }

    public static void init(Context context, String fileName) {
        try {
            JSONObject routeConfig = loadRouteConfig(context, fileName);
            if(routeConfig == null) {
                // config file load failed
                return;
            }
            Iterator<String> routeKeys = routeConfig.keys();
            while (routeKeys.hasNext()) {
                String path = routeKeys.next();
                // Each top-level key is a route path and its value the template object. A value
                // that is not an object makes getJSONObject throw, which ends the loop with the
                // earlier routes already stored.
                JSONObject item = routeConfig.getJSONObject(path);
                RouteTemplate routeTemplate = RouteParser.parseRoute(item);
                routeTemplate.setPath(path);
                routeTemplates.put(path, routeTemplate);
            }
            StringBuilder sb = new StringBuilder();
            sb.append("Configuration completed with routes amount ").append(routeTemplates.size());
        } catch (JSONException | RouteConfigNotParsedException e) {
            StringBuilder sb = new StringBuilder();
            sb.append(e.getMessage()).append("");
            e.printStackTrace();
        }
    }
}
