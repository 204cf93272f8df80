/*
 * Adds a JSON call bridge on top of X5WebView. The page calls one injected entry point with a
 * method path, JSON argument text and an optional callback name. JsBridge resolves the namespace
 * object, picks a @JavascriptInterface method by arity and argument type, runs it on the main
 * thread and answers with JSON status text. In the other direction, callHandler builds a script
 * that walks a dotted function path on window, runs it through evaluateJavascript and converts the
 * result to the handler's declared type.
 */
package com.by.yuquan.app.webview.base1;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;

import com.by.yuquan.app.webview.base.X5WebView;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 带JS桥的X5浏览器控件。
 *
 * 页面调用app（JS → Java）：桥对象以 window.appBridge 注入页面，只有一个入口
 *   appBridge.call("命名空间.方法名", JSON.stringify(参数), "回调函数名")
 * 没有命名空间时只写方法名（addJavascriptObject(obj, null) 注册的对象）。参数按JSON解析后交给
 * 对象里同名的 @JavascriptInterface 方法：对象→JSONObject，数组→JSONArray，字符串→String，数字→Integer/Long/Double。
 * 不给回调函数名时调用同步方法 方法名(Object)，返回 {"code":0,"data":返回值}；
 * 给了回调函数名时调用异步方法 方法名(Object, CompletionHandler)，handler.complete(值) 时app执行页面的 回调函数名(值)。
 * 只有另一种方法时用另一种（同步方法的返回值也交给回调函数）。找不到方法或方法出错时返回 {"code":-1,"msg":...}。
 * 桥方法都在主线程执行。
 *
 * app调用页面（Java → JS）：callHandler("函数名", 参数数组, OnReturnValue) 经 evaluateJavascript 执行
 * window.函数名(参数...)（函数名可带"."路径），页面没有该函数时不回调，否则把返回值交给 OnReturnValue.onValue。
 */
public class DWebView extends X5WebView {

    /**
     * Adapts X5's evaluateJavascript, whose callback type differs from android.webkit's, to the
     * platform ValueCallback that JsBridge expects; a null result is passed on as null.
     */
    private final JsBridge bridge = new JsBridge() {
        @Override
        protected void evaluate(String script, final ValueCallback<String> result) {
            evaluateJavascript(script, result == null ? null : new com.tencent.smtt.sdk.ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    result.onReceiveValue(value);
                }
            });
        }
    };

    {
        // Instance initializers run in textual order after the superclass constructor, so bridge
        // already exists here and is injected before any url can be loaded.
        addJavascriptInterface(bridge, JsBridge.NAME);
    }

    public DWebView(Context context) {
        super(context);
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 把对象的 @JavascriptInterface 方法开放给页面，namespace 为 null 时方法名不带前缀
     */
    public void addJavascriptObject(Object object, String namespace) {
        // A null object removes whatever was registered under that namespace; registering again
        // under the same namespace replaces the old object.
        bridge.addJavascriptObject(object, namespace);
    }

    /**
     * 调用页面的JS函数
     */
    public <T> void callHandler(String method, Object[] args, OnReturnValue<T> handler) {
        bridge.callHandler(method, args, handler);
    }

    /**
     * 页面调用的入口对象（测试里可直接调用它的 call 方法，等同页面调用）
     */
    public JsBridge getJsBridge() {
        return bridge;
    }

    /**
     * JS桥本身，与浏览器内核无关；DWebView(X5) 和 google.DWebView1(系统WebView) 共用。
     */
    public abstract static class JsBridge {
        public static final String NAME = "appBridge";
        private static final String TAG = "JsBridge";
        private final Map<String, Object> objects = new HashMap<>();
        private final Handler mainHandler = new Handler(Looper.getMainLooper());

        /**
         * 在浏览器里执行脚本（主线程调用）
         */
        protected abstract void evaluate(String script, ValueCallback<String> result);

        public void addJavascriptObject(Object object, String namespace) {
            String ns = namespace == null ? "" : namespace;
            if (object == null) {
                objects.remove(ns);
            } else {
                objects.put(ns, object);
            }
        }

        /**
         * 页面调用app的唯一入口
         *
         * @param method   "命名空间.方法名" 或 "方法名"
         * @param argJson  参数的JSON文本，可为空
         * @param callback 页面回调函数名，为空时同步调用
         * @return JSON文本 {"code":0,"data":..} 或 {"code":-1,"msg":..}
         */
        @JavascriptInterface
        public String call(final String method, final String argJson, final String callback) {
            // On the main thread it dispatches directly, since posting to the main looper and then
            // waiting would block that same thread forever.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                return dispatch(method, argJson, callback);
            }
            // JS桥线程：转到主线程执行并等待结果
            final String[] result = new String[1];
            final CountDownLatch latch = new CountDownLatch(1);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        result[0] = dispatch(method, argJson, callback);
                    } finally {
                        latch.countDown();
                    }
                }
            });
            try {
                // Blocks the calling thread until dispatch has stored its result; countDown sits
                // in finally so the wait also ends when dispatch throws. If the wait is
                // interrupted, the flag is restored and result[0] may still be null.
                latch.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return result[0];
        }

        private String dispatch(String method, String argJson, final String callback) {
            JSONObject ret = new JSONObject();
            try {
                String name = method == null ? "" : method;
                int dot = name.lastIndexOf('.');
                // The namespace is everything before the last dot, so "a.b.load" looks up object
                // "a.b" and method load, while "load" uses the default object.
                Object target = objects.get(dot < 0 ? "" : name.substring(0, dot));
                name = name.substring(dot + 1);
                Object arg = parseArg(argJson);
                final boolean async = !TextUtils.isEmpty(callback);
                Method m = null;
                if (target != null) {
                    // The style that matches the call is tried first, then the other: with a
                    // callback a two-argument method is preferred, without one a one-argument
                    // method.
                    m = findMethod(target, name, arg, async);
                    if (m == null) {
                        m = findMethod(target, name, arg, !async);
                    }
                }
                if (m == null) {
                    ret.put("code", -1);
                    ret.put("msg", "没有方法: " + method);
                    return ret.toString();
                }
                // findMethod only returns methods with one or two parameters, so index 0 exists.
                // setAccessible allows public methods declared on non-public classes to be
                // invoked.
                m.setAccessible(true);
                Object param = convert(m.getParameterTypes()[0], arg);
                if (m.getParameterTypes().length == 2) {
                    // Code 0 is reported as soon as the method returns. The value later given to
                    // complete reaches the page only when a callback name was sent; otherwise it
                    // is dropped.
                    m.invoke(target, param, new CompletionHandler<Object>() {
                        @Override
                        public void complete(Object retValue) {
                            if (async) {
                                callHandler(callback, new Object[]{retValue}, null);
                            }
                        }
                    });
                    ret.put("code", 0);
                } else {
                    Object value = m.invoke(target, param);
                    ret.put("code", 0);
                    if (value != null) {
                        ret.put("data", JSONObject.wrap(value));
                    }
                    if (async) {
                        // With a callback but only a synchronous method, the return value is
                        // pushed to the callback as well as returned in data.
                        callHandler(callback, new Object[]{value}, null);
                    }
                }
            } catch (Exception e) {
                // Failures inside the invoked method arrive wrapped, so the cause is used for the
                // message. For example, the message shows the NullPointerException the bridge
                // method threw rather than InvocationTargetException.
                Throwable cause = e.getCause() != null ? e.getCause() : e;
                Log.e(TAG, "call " + method + " failed", cause);
                try {
                    ret.put("code", -1);
                    ret.put("msg", String.valueOf(cause));
                } catch (JSONException ignored) {
                }
            }
            return ret.toString();
        }

        /**
         * 调用页面的JS函数，返回值交给 handler（可为 null）
         */
        public <T> void callHandler(String function, Object[] args, final OnReturnValue<T> handler) {
            JSONArray array = new JSONArray();
            if (args != null) {
                for (Object arg : args) {
                    array.put(JSONObject.wrap(arg));
                }
            }
            // The script walks the dotted name from window and keeps the parent as this for apply,
            // e.g. "ui.toast" calls window.ui.toast with this set to window.ui. It yields null
            // when a step is missing or the end is not a function, and otherwise an object whose
            // data holds the result. JSONObject.quote keeps the name a valid string literal.
            final String script = "(function(n,a){var p=n.split('.'),t=window,f=window;"
                    + "for(var i=0;i<p.length&&f;i++){t=f;f=f[p[i]];}"
                    + "if(typeof f!=='function')return null;return {data:f.apply(t,a)};})("
                    + JSONObject.quote(function) + "," + array.toString() + ")";
            final ValueCallback<String> result = handler == null ? null : new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    deliver(handler, value);
                }
            };
            // evaluate must run on the main thread, so callers on other threads post it to
            // mainHandler.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                evaluate(script, result);
            } else {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        evaluate(script, result);
                    }
                });
            }
        }

        private static Object parseArg(String json) {
            // Empty text, the literal undefined and JSON null all become a null argument; only the
            // first JSON value in the text is read.
            if (TextUtils.isEmpty(json) || "undefined".equals(json)) {
                return null;
            }
            try {
                Object value = new JSONTokener(json).nextValue();
                return value == JSONObject.NULL ? null : value;
            } catch (JSONException e) {
                return json;// 不是JSON文本时按普通字符串
            }
        }

        /**
         * 同名方法里取参数个数相符（同步1个，异步2个且第二个为CompletionHandler）、第一个参数最合适的
         */
        private static Method findMethod(Object target, String name, Object arg, boolean async) {
            Method best = null;
            int bestScore = -1;
            for (Method m : target.getClass().getMethods()) {
                Class<?>[] types = m.getParameterTypes();
                if (!m.getName().equals(name) || !m.isAnnotationPresent(JavascriptInterface.class)
                        || types.length != (async ? 2 : 1)
                        || (async && !types[1].isAssignableFrom(CompletionHandler.class))) {
                    continue;
                }
                // Scores: parameter type Object gets 1, an instance match 2, String or a null arg
                // with a reference type 0, anything else -1. && binds before ||. A -1 method never
                // wins, because bestScore starts at -1 and must be beaten, and the first of equal
                // scores is kept. Example: a JSONObject arg with fn(String) and fn(JSONObject)
                // picks fn(JSONObject); with only fn(String) the score is 0 and convert passes the
                // JSON text.
                int score = types[0] == Object.class ? 1 : types[0].isInstance(arg) ? 2 : types[0] == String.class || arg == null && !types[0].isPrimitive() ? 0 : -1;
                if (score > bestScore) {
                    best = m;
                    bestScore = score;
                }
            }
            return best;
        }

        private static Object convert(Class<?> type, Object arg) {
            // Non-string values going to a String parameter become their text, e.g. Integer 5
            // becomes "5"; all other cases pass through unchanged.
            if (arg != null && type == String.class && !(arg instanceof String)) {
                return String.valueOf(arg);
            }
            return arg;
        }

        /**
         * 把页面返回值转成 OnReturnValue 声明的类型后回调
         */
        @SuppressWarnings("unchecked")
        private static void deliver(OnReturnValue handler, String value) {
            try {
                // The page answer is the JSON text of the script's result. A missing function
                // yields null, so no callback is made.
                Object result = value == null ? null : new JSONTokener(value).nextValue();
                if (!(result instanceof JSONObject)) {
                    return;// 页面没有这个函数
                }
                Object data = ((JSONObject) result).opt("data");
                handler.onValue(toType(handler, data == JSONObject.NULL ? null : data));
            } catch (Exception e) {
                // Exceptions thrown by onValue also land here and are only logged.
                Log.e(TAG, "callHandler result " + value, e);
            }
        }

        private static Object toType(OnReturnValue handler, Object data) {
            Class<?> type = Object.class;
            // The target type comes from the generic interfaces the handler's own class declares,
            // such as an anonymous OnReturnValue<Long>. A lambda or a raw implementation leaves
            // Object, so data passes through unchanged.
            for (Type t : handler.getClass().getGenericInterfaces()) {
                if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == OnReturnValue.class
                        && ((ParameterizedType) t).getActualTypeArguments()[0] instanceof Class) {
                    type = (Class<?>) ((ParameterizedType) t).getActualTypeArguments()[0];
                }
            }
            if (data == null || type.isInstance(data)) {
                return data;
            }
            if (type == String.class) {
                return String.valueOf(data);
            }
            // Numbers convert through their text as doubles, so Integer from 3.7 gives 3 and Long
            // from 42 gives 42. Boolean is true only for the text true, ignoring case. Unparseable
            // text or any other declared type gives null.
            try {
                String s = String.valueOf(data);
                if (type == Integer.class) {
                    return Double.valueOf(s).intValue();
                } else if (type == Long.class) {
                    return Double.valueOf(s).longValue();
                } else if (type == Double.class) {
                    return Double.valueOf(s);
                } else if (type == Boolean.class) {
                    return Boolean.valueOf(s);
                }
            } catch (NumberFormatException e) {
            }
            return null;
        }
    }
}
