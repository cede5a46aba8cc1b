/*
 * A full-screen ZXing camera view that handles only EAN-13 and EAN-8 barcodes. For each one it
 * looks the product up by its code through the Azure service, then opens ProductDetailActivity and
 * finishes itself. The camera starts in onResume and stops in onPause, and this activity registers
 * as the result handler on each resume. The canScan flag lets only one lookup run at a time, and
 * onDestroy disposes the request's Disposable. An empty result or a failure shows a "Producto no
 * encontrado" dialog, and its OK button allows scanning again.
 */
package com.galvedex.cotodigital.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.helper.Retrofit.RetroClient;
import com.galvedex.cotodigital.helper.Retrofit.RetroClientAzure;
import com.galvedex.cotodigital.helper.Retrofit.ServiceAzure;
import com.galvedex.cotodigital.helper.SessionHelper;
import com.galvedex.cotodigital.model.product.ProductInfoResponse;
import com.google.zxing.Result;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class EscanearProductoActivity extends FragmentActivity implements ZXingScannerView.ResultHandler {
    String eanScanned;
    private ZXingScannerView mScannerView;
    ServiceAzure serviceAzure;
    /**
     * Blocks new lookups while one is running. It is set back to true only on success, when the
     * user dismisses a dialog, or when a lookup fails without showing one.
     */
    Boolean canScan;
    private Disposable productInfoDisposable;

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        canScan = true;
        mScannerView = new ZXingScannerView(this);   // Programmatically initialize the scanner view
        setContentView(mScannerView);                // Set the scanner view as the content view
    }

    @Override
    public void onResume() {
        super.onResume();
        mScannerView.setResultHandler(this); // Register ourselves as a handler for scan results.
        mScannerView.startCamera();          // Start camera on resume
    }

    @Override
    public void onPause() {
        super.onPause();
        mScannerView.stopCamera();           // Stop camera on pause
    }

    @Override
    protected void onDestroy() {
        if (productInfoDisposable != null) {
            // Disposing stops the callbacks below from running after the activity is destroyed.
            productInfoDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void handleResult(Result rawResult) {
        // The format is checked by comparing its name as text. Results in any other format start
        // no lookup, but they still reach the preview resume at the end.
        if (rawResult.getBarcodeFormat().toString().equals("EAN_13") || rawResult.getBarcodeFormat().toString().equals("EAN_8")){
            if (canScan){
                String resultadoEAN = rawResult.getText();
                // The progress dialog is closed as the first step of both the success and error
                // callbacks.
                RetroClient.showProgress(this);
                canScan = false;
                // subscribeOn runs the request on a new thread, and observeOn delivers both
                // callbacks on the main thread, where dialogs and intents can be used.
                productInfoDisposable = getServiceAzure().productInfo(resultadoEAN)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.newThread())
                        .subscribe(new Consumer<ProductInfoResponse>() {
                            @Override
                            public void accept(ProductInfoResponse productInfoResponse) throws Exception {
                                RetroClient.hideDialog(EscanearProductoActivity.this);
                                // Returning here leaves canScan false, so no new lookup starts
                                // while the activity is finishing.
                                if (isFinishing()) return;
                                if (productInfoResponse != null){
                                    if (productInfoResponse.getProductInfo() != null){
                                        canScan = true;
                                        Intent intent = new Intent (EscanearProductoActivity.this, ProductDetailActivity.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                        intent.putExtra(ProductDetailActivity.EXTRA_PRODUCT_ID,productInfoResponse.getProductInfo().getProductId());
                                        startActivity(intent);
                                        // Finishing after the launch means back from the product
                                        // screen does not return to this scanner.
                                        finish();
                                    }else {
                                        // A response that holds no product info is treated the
                                        // same as a missing product.
                                        new AlertDialog.Builder(EscanearProductoActivity.this)
                                                .setTitle(R.string.Generic_AvisoTitle)
                                                .setMessage("Producto no encontrado")
                                                .setPositiveButton(getString(R.string.Generic_OK), new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        canScan = true;
                                                    }
                                                })
                                                .show();

                                    }
                                }else {
                                    new AlertDialog.Builder(EscanearProductoActivity.this)
                                            .setTitle(R.string.Generic_AvisoTitle)
                                            .setMessage("Producto no encontrado")
                                            .setPositiveButton(getString(R.string.Generic_OK), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    canScan = true;
                                                }
                                            })
                                            .show();

                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                RetroClient.hideDialog(EscanearProductoActivity.this);
                                // On a failure with no network, no dialog is shown, so canScan
                                // is set back to true right away. When the activity is finishing,
                                // no dialog is shown
                                // either, because building one would fail there.
                                if (isNetworkAvailable() && !isFinishing()) {
                                    new AlertDialog.Builder(EscanearProductoActivity.this)
                                            .setTitle(R.string.Generic_AvisoTitle)
                                            .setMessage("Producto no encontrado")
                                            .setPositiveButton(getString(R.string.Generic_OK), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    canScan = true;
                                                }
                                            })
                                            .show();
                                } else {
                                    canScan = true;
                                }
                            }
                        });
            }
        }
        // ZXingScannerView pauses its preview after it delivers a result, so this call is needed
        // to keep scanning. It runs for every result, including ones ignored because of their
        // format or because a lookup is still running.
        mScannerView.resumeCameraPreview(this);
    }

    /**
     * Builds a new service on each call from the session confirmation number, the JSESSIONID and
     * the app's versionName. The version is an empty string if the package lookup fails. When the
     * device is offline it shows a toast but still returns the service, and the failure then
     * reaches the error callback in handleResult.
     */
    public ServiceAzure getServiceAzure(){
        PackageInfo pInfo = null;
        try {
            pInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String version = pInfo != null ? pInfo.versionName : "";
        this.serviceAzure = RetroClientAzure.getService(SessionHelper.getSessionConfirmationNumber(this), SessionHelper.getJSessionId(this),version);
        if (!isNetworkAvailable()){
            Toast toast = Toast.makeText(this, "Por favor, compruebe su conexión a internet.",Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
            toast.show();
        }
        return this.serviceAzure;
    }


    /**
     * Returns true only when there is an active network and it reports itself as connected.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService( Context.CONNECTIVITY_SERVICE );
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * After the default back handling, the app goes to SearchActivity instead of whatever screen
     * was below this one.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(getApplicationContext(),SearchActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

}
