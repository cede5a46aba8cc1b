/*
 * Performs blocking HTTP GET and JSON POST calls with OkHttp and parses each response body into
 * the requested BaseResponse subclass with Gson. Every request carries a fixed User-Agent plus
 * session headers when given, and manageCall runs it on a new client with 180-second timeouts. A
 * status of 500 or above, or any thrown exception, yields null instead of an error. The last
 * request and response JSON are kept in static fields shared by all calls.
 */
package com.galvedex.cotodigital.helper;

import android.content.Context;
import android.text.TextUtils;

import com.galvedex.cotodigital.model.BaseRequest;
import com.galvedex.cotodigital.model.BaseResponse;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ConnectionHelper {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final String TAG = "CotoDigital";

    /**
     * Both fields are overwritten by later calls, so the last call wins. GET never sets
     * requestJson, so it may still hold an earlier POST body.
     */
    public static String requestJson;
    public static String responseJson;

    public static BaseResponse get(String url, Class<? extends BaseResponse> type, Context context, String sessionConfirmationNumber, String jSessionId) {
        Request.Builder builder = createRequest(context, sessionConfirmationNumber, jSessionId);
        Request request = builder.url(url).addHeader("Pragma", "no-cache").addHeader("Connection", "close").build();
        return manageCall(context, request, type);
    }

    public static BaseResponse post(String url, BaseRequest jsonObject, Class<? extends BaseResponse> type, Context context, String sessionConfirmationNumber, String jSessionId) {
        Gson gson = new GsonBuilder().create();
        String json = gson.toJson(jsonObject);
        requestJson = json;
        // The body is sent as UTF-8 JSON built by Gson from the request object.
        RequestBody body = RequestBody.create(JSON, json);
        Request.Builder builder = createRequest(context, sessionConfirmationNumber, jSessionId);
        Request request = builder.url(url).addHeader("Connection", "close").post(body).build();

        return manageCall(context, request, type);
    }

    /**
     * Same as the single-object post, except the list is serialized as a JSON array.
     */
    public static BaseResponse post(String url, List<BaseRequest> jsonObject, Class<? extends BaseResponse> type, Context context, String sessionConfirmationNumber, String jSessionId) {
        Gson gson = new GsonBuilder().create();
        String json = gson.toJson(jsonObject);
        requestJson = json;
        RequestBody body = RequestBody.create(JSON, json);
        Request.Builder builder = createRequest(context, sessionConfirmationNumber, jSessionId);
        Request request = builder.url(url).addHeader("Connection", "close").post(body).build();

        return manageCall(context, request, type);
    }

    private static BaseResponse manageCall(Context context, Request request, Class<? extends BaseResponse> type) {
        OkHttpClient client = getClient();
        Gson gson = new GsonBuilder().create();
        BaseResponse baseResponse = null;

        try {
            // execute blocks the calling thread until the response arrives or a timeout hits.
            // Android forbids running network calls on the main thread.
            Response response = client.newCall(request).execute();
            ResponseBody responseBody = response.body();

            // Any status below 500 is parsed, including 4xx. A 404 with a JSON body still becomes
            // a BaseResponse, while a 503 returns null.
            if (response.code() < 500) {
                responseJson = responseBody.string();
                baseResponse = gson.fromJson(responseJson, type);
            } else {
                // The unread body is closed to release the connection.
                responseBody.close();
            }
        } catch (Exception ex) {
            // IO errors, timeouts and Gson parse failures are recorded to Crashlytics and
            // swallowed, leaving baseResponse null.
            FirebaseCrashlytics.getInstance().recordException(ex);
        }

        return baseResponse;
    }

    private static String getStackTraceAsString(Exception ex) {
        StringWriter errorStackTrace = new StringWriter();
        ex.printStackTrace(new PrintWriter(errorStackTrace));
        return errorStackTrace.toString();
    }

    private static Request.Builder createRequest(Context context, String sessionConfirmationNumber, String jSessionId) {
        Request.Builder builder = new Request.Builder().addHeader("User-Agent", getUserAgent());

        // TextUtils.isEmpty is true for both null and "", so either value omits the header.
        if (!TextUtils.isEmpty(sessionConfirmationNumber)) {
            builder.addHeader("sessionConfirmationNumber", sessionConfirmationNumber);
        }

        if (!TextUtils.isEmpty(jSessionId)) {
            builder.addHeader("jSessionId", jSessionId);
        }

        return builder;
    }

    /**
     * A new client is built for every call, so calls share no connection pool.
     */
    private static OkHttpClient getClient() {
        return new OkHttpClient.Builder()
                .connectTimeout(180, TimeUnit.SECONDS)
                .writeTimeout(180, TimeUnit.SECONDS)
                .readTimeout(180, TimeUnit.SECONDS)
                .build();
    }

    private static String getUserAgent() {
        String userAgent = "CotoDigital 1.0.0 android app";

        return userAgent;
    }
}
