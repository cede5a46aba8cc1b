/*
 * Creates ServiceAzure proxies from a shared static Retrofit and OkHttp builder with 30-second
 * timeouts. The base URL comes from the cotodigital.azureRootUrl property, or from ROOT_URL_TEST
 * when the property is not set. The session overload swaps in a session-header interceptor without
 * adding logging, and the no-argument overload reuses whatever Retrofit exists. A static progress
 * dialog with an empty message is shown and hidden around calls.
 */
package com.galvedex.cotodigital.helper.Retrofit;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

import com.galvedex.cotodigital.task.MyCustomProgressDialog;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetroClientAzure 
{
    public static final String ROOT_URL_TEST = "http://mobile-api.example/api/";

    private static Retrofit retrofit = null;
    private static OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
            .readTimeout(30000, TimeUnit.MILLISECONDS)
            .connectTimeout(30000, TimeUnit.MILLISECONDS);
    /**
     * The base URL is read once, when the class initialises, so a later change to the property is
     * ignored.
     */
    private static Retrofit.Builder  builder = new Retrofit.Builder().baseUrl(System.getProperty("cotodigital.azureRootUrl", ROOT_URL_TEST)).addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create());
    private static AuthenticationInterceptor interceptor;
    protected static ProgressDialog progressDialog;

    private static Retrofit getRetrofitInstance(){

        if (retrofit == null) {
            retrofit = builder.build();
        }
        return retrofit;
    }

    /**
     * Reuses the shared instance as it is, including any session interceptor installed by an
     * earlier session call.
     */
    public static ServiceAzure getService(){
        return getRetrofitInstance().create(ServiceAzure.class);
    }

    public static ServiceAzure getService(String jSessionId, String sessionNumber, String version){

        if (!TextUtils.isEmpty(jSessionId) && !TextUtils.isEmpty(sessionNumber))
        {
            try {
                // The stored jSessionId holds the constructor's second argument, so this keeps the
                // interceptor whenever sessionNumber is unchanged.
                if (interceptor == null || (interceptor != null && !interceptor.getjSessionId().equals(sessionNumber))) {
                    interceptor = new AuthenticationInterceptor(jSessionId, sessionNumber, version);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            interceptor = new AuthenticationInterceptor("1", "1", version);
        }

        if (httpClient != null && httpClient.interceptors() != null) {
            // Clearing stops session interceptors from accumulating on the shared builder across
            // calls.
            httpClient.interceptors().clear();
        }

        if (interceptor != null)
        {
            // Only the session interceptor is installed here, with no logging, so requests from
            // this client are not logged by OkHttp.
            httpClient.addInterceptor(interceptor);
            builder.client(httpClient.build());
            retrofit = builder.build();
        }

        return getRetrofitInstance().create(ServiceAzure.class);
    }

    public static void showProgress(Context context)
    {
        // An empty message is passed, and a new dialog replaces the stored one on every call.
        progressDialog = MyCustomProgressDialog.ctor(context, "");
        if(progressDialog != null && !progressDialog.isShowing()){
            progressDialog.show();
        }
    }

    public static void hideDialog()
    {
        // Only a dialog that is still showing is dismissed, so calling this twice or before
        // showProgress does nothing.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }
}
