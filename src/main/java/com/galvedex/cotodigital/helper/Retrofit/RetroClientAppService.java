/*
 * Creates ServiceAppService proxies from a shared static Retrofit, Retrofit builder and OkHttp
 * client builder, with 30-second connect and read timeouts. The base URL comes from the
 * cotodigital.appServiceRootUrl property, or from ROOT_URL_PROD when the property is not set. Both
 * getService overloads rebuild the client and the Retrofit instance on each call. The progress
 * dialog is static, shows a fixed message and leaves touches enabled.
 */
package com.galvedex.cotodigital.helper.Retrofit;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

import com.galvedex.cotodigital.task.MyCustomProgressDialog;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetroClientAppService {

    public static final String ROOT_URL_PROD = "http://mobile-api.example/api/";

    private static Retrofit retrofit = null;
    private static OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
            .readTimeout(30000, TimeUnit.MILLISECONDS)
            .connectTimeout(30000, TimeUnit.MILLISECONDS);
    private static Retrofit.Builder builder = new Retrofit.Builder().baseUrl(System.getProperty("cotodigital.appServiceRootUrl", ROOT_URL_PROD)).addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create());
    private static AuthenticationInterceptor interceptor;
    protected static ProgressDialog progressDialog;

    private static Retrofit getRetrofitInstance() {

        if (retrofit == null) {
            retrofit = builder.build();
        }
        return retrofit;
    }

    public static ServiceAppService getService() {

        // Nothing is cleared here, so each call adds one more logging interceptor to the shared
        // builder. Any session interceptor added by an earlier call stays in place.
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        httpClient.addInterceptor(logging); //it should be added first
        builder.client(httpClient.build());
        retrofit = builder.build();
        return getRetrofitInstance().create(ServiceAppService.class);
    }

    public static ServiceAppService getService(String jSessionId, String sessionNumber, String version) {

        if (!TextUtils.isEmpty(jSessionId) && !TextUtils.isEmpty(sessionNumber)) {
            try {
                // The second constructor argument becomes the stored jSessionId, so the
                // interceptor is replaced only when sessionNumber differs from the previous one.
                if (interceptor == null || (interceptor != null && !interceptor.getjSessionId().equals(sessionNumber))) {
                    interceptor = new AuthenticationInterceptor(jSessionId, sessionNumber, version);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // If either id is empty, a new interceptor with the fixed values "1" replaces the old
            // one on every call.
            interceptor = new AuthenticationInterceptor("1", "1", version);
        }

        if (httpClient != null && httpClient.interceptors() != null) {
            // Clearing the shared builder drops the interceptors added by earlier calls of either
            // overload.
            httpClient.interceptors().clear();
        }

        if (interceptor != null) {

            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
            // Interceptors run in the order they are added, so logging sees each request before
            // the session headers are attached.
            httpClient.addInterceptor(logging); //it should be added first

            httpClient.addInterceptor(interceptor);
            builder.client(httpClient.build());
            retrofit = builder.build();
        }

        return getRetrofitInstance().create(ServiceAppService.class);
    }

    public static void showProgress(Context context) {

        // Every call creates a new dialog and replaces the stored reference, so hideDialog can
        // only dismiss the most recent one.
        progressDialog = MyCustomProgressDialog.ctor(context, "Obteniendo datos...");
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public static void hideDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
