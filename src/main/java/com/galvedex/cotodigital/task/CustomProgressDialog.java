package com.galvedex.cotodigital.task;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvedex.cotodigital.R;

/**
 * Loading dialog: an animated spinner with an optional message below it.
 */
public class CustomProgressDialog extends Dialog {

    public CustomProgressDialog(Context context) {
        // The ProgressHUD style gives the dialog its look.
        super(context, R.style.ProgressHUD);
    }

    /**
     * The dialog has no progress value, so indeterminate only documents the call; an empty
     * message hides the text.
     */
    public static CustomProgressDialog show(Context context, String message, boolean indeterminate, boolean cancelable) {
        CustomProgressDialog dialog = new CustomProgressDialog(context);
        // The layout must be set before findViewById, or the message view is not found.
        dialog.setContentView(R.layout.custom_progress_dialog);
        TextView text = dialog.findViewById(R.id.message);
        if (TextUtils.isEmpty(message)) {
            text.setVisibility(View.GONE);
        } else {
            text.setText(message);
        }
        // A cancelable dialog closes on back. With false it stays until it is dismissed in code.
        dialog.setCancelable(cancelable);
        dialog.show();
        return dialog;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The animation starts on focus because an AnimationDrawable cannot run before its window
        // is attached.
        ImageView spinner = findViewById(R.id.spinnerImageView);
        // Only an AnimationDrawable background is started; any other drawable stays still.
        if (hasFocus && spinner.getBackground() instanceof AnimationDrawable) {
            ((AnimationDrawable) spinner.getBackground()).start();
        }
    }
}
