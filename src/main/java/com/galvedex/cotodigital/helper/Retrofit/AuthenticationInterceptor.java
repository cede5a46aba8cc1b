/*
 * OkHttp interceptor that adds session headers, a version number and a fixed device marker to each
 * outgoing request before passing it down the chain. The header values live in mutable fields
 * filled by the constructor and setters, so a setter call changes the headers of requests
 * intercepted after it.
 */
package com.galvedex.cotodigital.helper.Retrofit;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AuthenticationInterceptor implements Interceptor{

    private String sessionConfirmationNumber = "";
    private String jSessionId = "";
    private String version = "";


    public AuthenticationInterceptor(String sessionConfirmationNumber, String jSessionId, String version) {
        this.sessionConfirmationNumber = sessionConfirmationNumber;
        this.jSessionId = jSessionId;
        this.version = version;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request;

        Boolean isSuccessful = false;
        // header() replaces any existing value with the same name instead of appending one. Dots
        // are stripped from the version, so "3.1.2" is sent as "312".
        request = chain.request().newBuilder()
                .header("jSessionId", this.jSessionId)
                .header("sessionConfirmationNumber", this.sessionConfirmationNumber)
                .header("versionNumber", this.version.replace(".", ""))
                .header("device", "ANDROID")
                .build();

        Response response = null;
        // Failures further down the chain are printed and then rethrown unchanged, so the caller
        // still sees the original exception.
        try {
            response = chain.proceed(request);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }

        isSuccessful = response == null ? false : response.isSuccessful();

        return response;
    }

    public String getSessionConfirmationNumber() {
        return sessionConfirmationNumber;
    }

    public void setSessionConfirmationNumber(String sessionConfirmationNumber) {
        this.sessionConfirmationNumber = sessionConfirmationNumber;
    }

    public String getjSessionId() {
        return jSessionId;
    }

    public void setjSessionId(String jSessionId) {
        this.jSessionId = jSessionId;
    }
}
