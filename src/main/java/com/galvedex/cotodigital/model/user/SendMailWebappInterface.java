/*
 * Bridges a page inside a WebView to the app's mail service. JavaScript calls sendMail, which
 * checks the customer address, sends the mail request through the activity's Retrofit service, and
 * shows a success or error dialog. The context passed in must be a BaseActivity, since the paths
 * that run cast it to reach the service, the error handling and back navigation.
 */
package com.galvedex.cotodigital.model.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.helper.DialogHelper;
import com.galvedex.cotodigital.helper.Retrofit.RetroClient;
import com.galvedex.cotodigital.ui.BaseActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SendMailWebappInterface {
    Context context;
    WebView webView;

    public SendMailWebappInterface(Context context,WebView webView) {
        this.context = context;
        this.webView = webView;
    }

    /**
     * Exposed to JavaScript. WebView calls it on a background thread, not the UI thread, which is
     * why the invalid-address branch posts its message with runOnUiThread.
     */
    @JavascriptInterface
    public void sendMail(String asunto, String mailCliente, String mensaje) {
        // A null or badly formed address, such as "cliente@", sends nothing and only shows the
        // invalid-email message.
        if (mailCliente != null && Patterns.EMAIL_ADDRESS.matcher(mailCliente).matches()) {
            RetroClient.showProgress(context);

            ((BaseActivity)context).getService().enviarMail(asunto, mailCliente, mensaje)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            response -> {

                                        RetroClient.hideDialog(context);

                                        // Only the code "0" counts as success; any other code goes
                                        // to the activity's evaluarErrorRetrofit.
                                        if ("0".equals(response.getResultError().getCodError())) {

                                            final Dialog dialog = new Dialog(context);
                                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                            dialog.setContentView(R.layout.custom_dialog);

                                            Button btnOk = dialog.findViewById(R.id.custom_dialog_button_confirmar);

                                            btnOk.setText(context.getResources().getString(R.string.Generic_OK));

                                            // OK closes the dialog and then navigates back from
                                            // the hosting activity, leaving the mail screen.
                                            btnOk.setOnClickListener(v1 -> {
                                                dialog.dismiss();
                                                ((BaseActivity)context).onBackPressed();
                                            });

                                            Button btnCancel = dialog.findViewById(R.id.custom_dialog_button_cancelar);

                                            btnCancel.setText(context.getResources().getString(R.string.Generic_Cancel));
                                            // Cancel is hidden, so OK is the only button that
                                            // closes the success dialog.
                                            btnCancel.setVisibility(View.GONE);

                                            TextView titleTxt = (TextView) dialog.findViewById(R.id.custom_dialog_texto);

                                            titleTxt.setText("El mail se ha enviado con éxito.");

                                            dialog.show();
                                        }
                                        else{

                                            ((BaseActivity)context).evaluarErrorRetrofit(response);
                                        }
                                    },
                                    (throwable) -> {

                                        // Transport failures and exceptions land here. The
                                        // progress dialog is hidden before the generic mail error
                                        // dialog is shown.
                                        RetroClient.hideDialog(context);

                                        throwable.printStackTrace();

                                        DialogHelper.showErrorDialog((Activity) context, "Error al enviar el mail.");
                                    }
                            );

        } else {
            ((Activity)context).runOnUiThread(() -> DialogHelper.showMessage((BaseActivity)context, "El email ingresado no es válido"));
        }
    }
}
