// Stand-in for DSBridge's DWebView (not served by any registry): a plain WebView with DSBridge's call routing.
package wendu.dsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * A WebView whose page calls the added objects' @JavascriptInterface methods through "_dsbridge"
 * (method "namespace.name", args {"data": ..., "_dscbstub": callback}), as DSBridge does.
 */
public class DWebView extends WebView {
    private final Map<String, Object> objects = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private int callId;

    public DWebView(Context context) {
        this(context, null);
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        super.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public String call(String method, String argStr) {
                return dispatch(method, argStr);
            }
        }, "_dsbridge");
    }

    public void addJavascriptObject(Object object, String namespace) {
        if (object != null) {
            objects.put(namespace == null ? "" : namespace, object);
        }
    }

    public void removeJavascriptObject(String namespace) {
        objects.remove(namespace == null ? "" : namespace);
    }

    /** Calls the page's registered handler with the arguments. */
    public void callHandler(String method, Object[] args) {
        try {
            // The callbackId is sent, but no reply from the page ever comes back here, unlike
            // DSBridge, whose callHandler also has a form taking a handler for the page's return
            // value.
            JSONObject info = new JSONObject().put("method", method).put("callbackId", ++callId)
                    .put("data", new JSONArray(args == null ? new Object[0] : args).toString());
            js("window._handleMessageFromNative(" + info + ")");
        } catch (Exception ignored) {
        }
    }

    private void js(String script) {
        main.post(() -> evaluateJavascript(script, null));
    }

    /**
     * Returns {"code": -1} when the namespace has no object or the lookup or call throws, and
     * {"code": 0} once a method ran; for async calls the result goes later through the
     * CompletionHandler to the page's callback.
     */
    private String dispatch(String method, String argStr) {
        JSONObject ret = new JSONObject();
        try {
            int dot = method.lastIndexOf('.');
            Object target = objects.get(dot < 0 ? "" : method.substring(0, dot));
            String name = method.substring(dot + 1);
            JSONObject args = new JSONObject(argStr);
            Object data = args.opt("data");
            final String cb = args.optString("_dscbstub", null);
            ret.put("code", -1);
            if (target == null) {
                return ret.toString();
            }
            if (cb != null) {
                Method m = target.getClass().getMethod(name, Object.class, CompletionHandler.class);
                m.invoke(target, data, new CompletionHandler<Object>() {
                    @Override
                    public void complete(Object v) {
                        reply(v, true);
                    }

                    @Override
                    public void complete() {
                        reply(null, true);
                    }

                    @Override
                    public void setProgressData(Object v) {
                        reply(v, false);
                    }

                    private void reply(Object v, boolean last) {
                        try {
                            String r = new JSONObject().put("code", 0).put("data", v == null ? JSONObject.NULL : v).toString();
                            js("try{" + cb + "(" + r + ".data);" + (last ? "delete window." + cb + ";" : "") + "}catch(e){}");
                        } catch (Exception ignored) {
                        }
                    }
                });
                ret.put("code", 0);
            } else {
                Method m = target.getClass().getMethod(name, Object.class);
                ret.put("code", 0).put("data", m.invoke(target, data));
            }
        } catch (Exception ignored) {
        }
        return ret.toString();
    }
}
