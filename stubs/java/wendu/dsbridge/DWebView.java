/** Stand-in for the DSBridge library (not served): a WebView with a two-way JS bridge. */
package wendu.dsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/*
 * Bridge protocol (the page side lives in assets/dist/index.html):
 * - page -> native: window._dsbridge.call(method, argsJson) returns a string.
 *   method is "name" (object registered with a null namespace) or "namespace.name".
 *   argsJson is {"data": <any JSON value>, "_dscbstub": "<global JS function name>"} (stub optional).
 *   The registered object's public @JavascriptInterface method name(Object data, CompletionHandler h)
 *   runs on the main thread; data is the JSON string's text, the JSON text of any other value,
 *   or null. h.complete(v) evaluates window[stub](<v as a JSON value>) in the page, so a String v
 *   arrives as a JS string; the page deletes its stub when it wants. call() returns "", or
 *   {"code":-1,"msg":"..."} when there is no such method.
 * - native -> page: callHandler(name, args) evaluates
 *   window._dsf && window._dsf["name"] && window._dsf["name"](arg1, ...), each arg as a JSON value.
 *   The page registers its handlers into window._dsf.
 */
public class DWebView extends com.tencent.smtt.sdk.WebView {
    private static final String TAG = "DWebView";
    private final Map<String, Object> mObjects = new HashMap<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Gson mGson = new Gson();

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        addJavascriptInterface(new Object() {
            @JavascriptInterface
            public String call(String method, String argsJson) {
                return onCall(method, argsJson);
            }
        }, "_dsbridge");
    }

    public void addJavascriptObject(Object object, String namespace) {
        mObjects.put(namespace == null ? "" : namespace, object);
    }

    public void callHandler(String name, Object[] args) {
        StringBuilder js = new StringBuilder();
        String fn = "window._dsf[" + mGson.toJson(name) + "]";
        js.append("window._dsf && ").append(fn).append(" && ").append(fn).append("(");
        for (int i = 0; i < args.length; i++) {
            js.append(i == 0 ? "" : ",").append(mGson.toJson(args[i]));
        }
        runJs(js.append(")").toString());
    }

    private String onCall(String method, String argsJson) {
        int dot = method.lastIndexOf('.');
        Object target = mObjects.get(dot < 0 ? "" : method.substring(0, dot));
        final String name = method.substring(dot + 1);
        final Method m;
        try {
            if (target == null) throw new NoSuchMethodException(method);
            m = target.getClass().getMethod(name, Object.class, CompletionHandler.class);
            if (!m.isAnnotationPresent(JavascriptInterface.class)) throw new NoSuchMethodException(method);
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "no such method: " + method);
            return "{\"code\":-1,\"msg\":" + mGson.toJson("no such method: " + method) + "}";
        }
        JsonObject args = new JsonParser().parse(argsJson).getAsJsonObject();
        JsonElement data = args.get("data");
        final String arg = data == null || data.isJsonNull() ? null
                : data.isJsonPrimitive() && data.getAsJsonPrimitive().isString() ? data.getAsString() : data.toString();
        JsonElement stub = args.get("_dscbstub");
        final String cb = stub == null || stub.isJsonNull() ? null : stub.getAsString();
        // 页面的调用来自 JavaBridge 线程，原生方法在主线程执行（它们会弹 Toast、开页面）
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    m.invoke(target, arg, new CompletionHandler<Object>() {
                        @Override
                        public void complete(Object value) {
                            if (cb != null) {
                                String fn = "window[" + mGson.toJson(cb) + "]";
                                runJs(fn + " && " + fn + "(" + mGson.toJson(value) + ")");
                            }
                        }
                    });
                } catch (Exception e) {
                    Log.e(TAG, "call " + name + " failed", e);
                }
            }
        });
        return "";
    }

    private void runJs(final String js) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                evaluateJavascript(js, null);
            }
        });
    }
}
