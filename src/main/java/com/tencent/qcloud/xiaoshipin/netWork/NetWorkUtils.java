/*
 * Holds the one OkHttpClient and the cached InterfaceService built on it. Requests pass the
 * interceptor, which stops at once when offline and copies the stored token into a header; replies
 * pass the converter, which turns 401 into LoginTimeOutException, other non-success codes into
 * ToastException, and success into data read as the method's declared type. The service is rebuilt
 * whenever the stored base URL differs from the one it was built for.
 */
package com.tencent.qcloud.xiaoshipin.netWork;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.qcloud.xiaoshipin.utils.Consts;
import com.tencent.qcloud.xiaoshipin.utils.SharedPreUtils;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求入口：Retrofit + OkHttp，每个请求带 "token" 请求头，
 * 服务器的 {code, data, msg} 在这里拆开：code 0 给出 data，其它 code 变成异常交给 onError
 */
public class NetWorkUtils {
    //保存服务器地址的 SharedPreUtils key
    public static final String BASE_URL_SET = "BASE_URL_SET";
    //需要重新登录
    public static final int RESPONSE_CODE_LOGIN = 401;

    private static final NetWorkUtils INSTANCE = new NetWorkUtils();

    private final Gson mGson = new Gson();
    private final NetWorkMonitor mNetWorkMonitor = new LiveNetWorkMonitor();
    private final OkHttpClient mOkHttpClient;
    /**
     * Base URL the cached service was built for; getInterfaceService compares it with the current
     * one on each call.
     */
    private String mServiceBaseUrl;
    private InterfaceService mInterfaceService;

    private NetWorkUtils() {
        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(TimeConstant.TIMEOUT_CONNECTION, TimeUnit.SECONDS)
                .readTimeout(TimeConstant.TIMEOUT_READ, TimeUnit.SECONDS)
                .writeTimeout(TimeConstant.TIMEOUT_WRITE, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    // 同步执行的请求里，拦截器抛出的 RuntimeException 原样到达 onError
                    if (!mNetWorkMonitor.isConnected()) {
                        // Offline requests end here, before any connection attempt is made.
                        throw new NoNetworkException();
                    }
                    // Read on every request, so a new login applies without rebuilding the client;
                    // with no stored token the "" default is sent.
                    String token = SharedPreUtils.getInstance().getString(Consts.USER_TOKEN, "");
                    // header() replaces any token header already on the request rather than adding
                    // a second one.
                    return chain.proceed(chain.request().newBuilder().header("token", token).build());
                })
                .build();
    }

    public static NetWorkUtils getInstance() {
        return INSTANCE;
    }

    /**
     * 服务器地址（以 "/" 结尾），默认正式地址
     */
    public static String getBaseUrl() {
        String url = SharedPreUtils.getInstance().getString(BASE_URL_SET, NetConstant.BASE_URL_RELEASE_https);
        // Retrofit rejects a base URL whose path lacks a trailing '/', so one is added when
        // missing and an existing one is kept.
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * 服务器地址改变后重新创建
     */
    public synchronized InterfaceService getInterfaceService() {
        String baseUrl = getBaseUrl();
        // synchronized keeps the check and both assignments together when threads call at once.
        if (mInterfaceService == null || !baseUrl.equals(mServiceBaseUrl)) {
            mServiceBaseUrl = baseUrl;
            // The rebuilt service reuses the same OkHttpClient, keeping the interceptor and
            // timeouts.
            mInterfaceService = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(mOkHttpClient)
                    .addConverterFactory(new ResponseConverterFactory())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(InterfaceService.class);
        }
        return mInterfaceService;
    }

    /**
     * 请求体用 Gson；返回体先拆 {code, data, msg}，再把 data 转成声明的类型
     */
    private class ResponseConverterFactory extends Converter.Factory {
        private final GsonConverterFactory mGsonFactory = GsonConverterFactory.create(mGson);

        @Override
        public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                              Annotation[] methodAnnotations, Retrofit retrofit) {
            return mGsonFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
        }

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            return body -> {
                // A body that is not a JSON object, or that lacks code, throws here and reaches
                // onError.
                JsonObject json = new JsonParser().parse(body.string()).getAsJsonObject();
                int code = json.get(NetConstant.RESPONSE_CODE).getAsInt();
                // Checked before the success test, so 401 maps to LoginTimeOutException rather
                // than ToastException.
                if (code == RESPONSE_CODE_LOGIN) {
                    throw new LoginTimeOutException();
                }
                if (code != NetConstant.RESPONSE_CODE_SUCCESS) {
                    JsonElement msg = json.get(NetConstant.RESPONSE_MESSAGE);
                    // A missing or JSON-null msg gives a ToastException with an empty message.
                    throw new ToastException(msg == null || msg.isJsonNull() ? "" : msg.getAsString());
                }
                JsonElement data = json.get(NetConstant.RESPONSE_DATA);
                // 没有 data 时也给出一个非空的值，调用方在 onNext 里处理成功
                if (data == null || data.isJsonNull()) {
                    // e.g. code 0 with no data becomes {}, so an Object type yields an empty map
                    // and a bean type a bean with default fields.
                    data = new JsonObject();
                }
                if (type == String.class) {
                    // e.g. data "ok" returns ok, while an object returns its JSON text.
                    return data.isJsonPrimitive() ? data.getAsString() : data.toString();
                }
                // Generic types such as List<UserTbookApiResult> work because Retrofit passes the
                // full declared type.
                return mGson.fromJson(data, type);
            };
        }
    }
}
