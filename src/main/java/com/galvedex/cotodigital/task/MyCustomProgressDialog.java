package com.galvedex.cotodigital.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvedex.cotodigital.R;

/**
 * ProgressDialog drawn with the app's own layout: an animated spinner and an optional message.
 */
public class MyCustomProgressDialog extends ProgressDialog {

    private final String text;

    /**
     * Builds an indeterminate dialog that cannot be cancelled, without showing it; the caller must
     * call show().
     */
    public static ProgressDialog ctor(Context context, String message) {
        MyCustomProgressDialog dialog = new MyCustomProgressDialog(context, message);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        return dialog;
    }

    public MyCustomProgressDialog(Context context, String message) {
        super(context, R.style.ProgressHUD);
        // The message is kept until onCreate, where the layout exists to receive it.
        this.text = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces ProgressDialog's own layout. It must run before findViewById.
        setContentView(R.layout.view_custom_progress_dialog);
        TextView message = findViewById(R.id.message);
        if (TextUtils.isEmpty(text)) {
            message.setVisibility(View.GONE);
        } else {
            message.setText(text);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The animation starts on focus because an AnimationDrawable cannot run before its window
        // is attached.
        ImageView spinner = findViewById(R.id.spinnerImageView);
        if (hasFocus && spinner.getBackground() instanceof AnimationDrawable) {
            ((AnimationDrawable) spinner.getBackground()).start();
        }
    }
}
