/*
 * Builds Retrofit Service proxies against one base URL and shows or hides a touch-blocking
 * progress dialog around calls. The Retrofit instance, its builder and the OkHttp client builder
 * are static and shared, so a Service always uses whatever client was configured last. The session
 * overload of getService rebuilds the client, while the no-argument overload reuses the existing
 * instance. showProgress and hideDialog share a static dialog and message, and hideDialog must
 * follow showProgress to lift the touch block.
 */
package com.galvedex.cotodigital.helper.Retrofit;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.WindowManager;

import com.galvedex.cotodigital.task.CustomProgressDialog;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetroClient {

    public static final String ROOT_URL_PROD = "https://api-v1.shop.example/mobileservice/v.3.0.0/";
    public static final String ROOT_URL_PROD_NEWURL = "https://www.shop.example/mobileservice/newsite/v.1.0.0/";

    public static final String ROOT_URL_BETA = "https://www.shop-beta.example/mobileservice/beta/";

    public static final String ROOT_URL_TEST = "http://172.16.16.118/mobileservice/newsite_beta/";
    public static final String ROOT_URL_TESTING = "http://172.16.13.59:7003/mobileservice/newsite_beta/";
    public static final String ROOT_URL_TEST_LOCAL2 = "http://192.168.164.219:8080/mobileservice/";
    public static final String ROOT_URL_TEST_LOCAL = "http://192.168.172.157:8080/AtgServiceWS/";

    protected static String    progressDialogMessage;
    protected static CustomProgressDialog progressDialog;

    private static Retrofit retrofit = null;
    /**
     * Both timeouts are 180000 ms, which is three minutes.
     */
    private static OkHttpClient.Builder httpClient =new OkHttpClient.Builder()
            .readTimeout(180000L, TimeUnit.MILLISECONDS)
            .connectTimeout(180000L, TimeUnit.MILLISECONDS);
    /**
     * The system property cotodigital.rootUrl overrides ROOT_URL_PROD_NEWURL. It is read once,
     * when the class initialises, so setting it after that has no effect.
     */
    private static Retrofit.Builder  builder = new Retrofit.Builder().baseUrl(System.getProperty("cotodigital.rootUrl", ROOT_URL_PROD_NEWURL)).addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create());
    private static AuthenticationInterceptor interceptor;




    /**
     * Builds lazily from the shared builder. If no session call has run yet, that build uses
     * Retrofit's default client with no interceptors.
     */
    private static Retrofit getRetrofitInstance(){

        if (retrofit == null) {
            retrofit = builder.build();
        }
        return retrofit;
    }
    public static Service getService(){
        return getRetrofitInstance().create(Service.class);
    }

    public static Service getService(String jSessionId, String sessionNumber, String version){

        if (!TextUtils.isEmpty(jSessionId) && !TextUtils.isEmpty(sessionNumber)) {
            try {
                // The constructor's second argument is stored as the interceptor's jSessionId, so
                // this compares the new sessionNumber with the earlier one. If they match, the
                // existing interceptor is kept.
                if (interceptor == null || (interceptor != null && !interceptor.getjSessionId().equals(sessionNumber))) {
                    interceptor = new AuthenticationInterceptor(jSessionId, sessionNumber, version);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // If either id is empty, a new interceptor with the fixed values "1" is made on every
            // call.
            interceptor = new AuthenticationInterceptor("1", "1", version);
        }

        if (httpClient != null && httpClient.interceptors() != null) {
            // The builder is shared, so it is cleared first to keep interceptors from piling up
            // across calls.
            httpClient.interceptors().clear();
        }

        if (interceptor != null) {

            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
            httpClient.addInterceptor(logging); //it should be added first

            httpClient.addInterceptor(interceptor);
            // Every session call builds a new OkHttpClient and Retrofit, replacing the instance
            // that later no-argument calls reuse.
            builder.client(httpClient.build());
            retrofit = builder.build();
        }

        return getRetrofitInstance().create(Service.class);
    }

    public static void showProgress(Context context) {

        // The cast throws ClassCastException when context is not an Activity, so the null check
        // only catches a null context.
        Activity activity = (Activity) context;
        if (activity != null) {

            if (!activity.isFinishing()) {

                progressDialog = CustomProgressDialog.show(context, progressDialogMessage, true, false);
                // FLAG_NOT_TOUCHABLE keeps the window from receiving touches until hideDialog
                // clears the flag.
                activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        }
    }

    public static void setLoadingMessage(String message) {
        progressDialogMessage = message;
    }

    public static void hideDialog(Context context) {

        Activity activity = (Activity) context;
        if (activity != null) {

            try {
                if (!activity.isFinishing()) {
                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            // The message is reset only when a showing dialog is dismissed.
            progressDialogMessage = "";
        }
    }
}
