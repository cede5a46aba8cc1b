/*
 * Template for AsyncTasks that fetch a BaseResponse. onPreExecute optionally shows a progress
 * dialog, doInBackground runs the subclass's reallyDoInBackground and then samples connectivity,
 * and onPostExecute dismisses the dialog. Subclasses read the result from the shared response
 * field, and the network state from hasNetwork(), once the background step has finished. Helpers
 * supply the service host and mock responses looked up by class name.
 */
package com.galvedex.cotodigital.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.helper.ServiceMockHelper;
import com.galvedex.cotodigital.model.BaseResponse;

/**
 * The base for the AsyncTasks in this project.
 * Subclasses override `reallyDoInBackground`.
 */
public abstract class BaseAsyncTask extends AsyncTask<Void, Void, Void> {
    private boolean shouldShowProgress;
    protected ProgressDialog progressDialog;
    protected Context context;
    private boolean isTelemetryAzure = false;

    protected BaseResponse response;
    private boolean hasNetwork;


    /**
     * Stores the context and the progress flag; hasNetwork starts false until doInBackground runs.
     */
    public BaseAsyncTask(Context context, String title, String message, boolean showProgressDialog) {
        this.context = context;
        this.shouldShowProgress = showProgressDialog;
        this.hasNetwork = false;
    }

    /**
     * Defaults to showing no progress dialog.
     */
    public BaseAsyncTask(Context context) {
        this(context, context.getString(R.string.general_dialog_title),
                context.getString(R.string.general_dialog_message), false);
    }

    public BaseAsyncTask(Context context, boolean showProgress) {
        this(context, context.getString(R.string.general_dialog_title),
                context.getString(R.string.general_dialog_message), showProgress);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // setShouldShowProgress must be called before execute to affect this; the same flag
        // decides dismissal in onPostExecute.
        if (this.shouldShowProgress) {
            progressDialog = MyCustomProgressDialog.ctor(context, "");
            progressDialog.show();
        }
    }

    @Override
    protected Void doInBackground(Void... params) {
        // The context must be an Activity, or this cast throws ClassCastException on the
        // background thread.
        Activity myContext = (Activity) this.context;

        this.response = reallyDoInBackground();
        // Connectivity is checked after the request, so hasNetwork describes the state once
        // reallyDoInBackground has returned.
        this.hasNetwork = isNetworkAvailable(myContext);
        return null;
    }

    public boolean isNetworkAvailable(Activity context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // Returns false when there is no active network or when that network is not connected.
        return networkInfo != null && networkInfo.isConnected();
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        if (this.shouldShowProgress) {
            try {
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Cleared in finally so that a later getProgressDialog returns null even if
                // dismiss threw.
                progressDialog = null;
            }
        }
    }

    protected abstract BaseResponse reallyDoInBackground();

    protected String getHost() {
        return "https://www.shop.example/AtgServiceWS/";
    }

    protected BaseResponse createMockResponse() {
        // Looks up a canned response keyed by the concrete subclass's fully qualified class name.
        return ServiceMockHelper.getResponseByServiceName(context, this.getClass().getName());
    }

    public ProgressDialog getProgressDialog() {
        return progressDialog;
    }

    public void setShouldShowProgress(boolean shouldShowProgress) {
        this.shouldShowProgress = shouldShowProgress;
    }

    public void setIsTelemetryAzure(boolean isTelemetryAzure) {
        this.isTelemetryAzure = isTelemetryAzure;
    }

    public boolean getIsTelemetryAzure() {
        return isTelemetryAzure;
    }

    public boolean hasNetwork() {
        return hasNetwork;
    }

    public void setHasNetwork(boolean hasNetwork) {
        this.hasNetwork = hasNetwork;
    }
}
