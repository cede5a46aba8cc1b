/*
 * Checks form inputs and reports each failure on the widget itself. Text fields get their error
 * set on the surrounding TextInputLayout, and spinners get the selected item's text replaced by
 * the message. Each validator returns true on success and leaves any earlier error in place, so
 * callers must clear it themselves.
 */
package com.galvedex.cotodigital.helper;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.model.KeyValue;
import com.google.android.material.textfield.TextInputLayout;

public class ValidationHelper {

    public static boolean validateEmptyEditText(EditText editText, Context context, TextInputLayout layout) {
        if (isEditTextEmpty(editText)) {
            layout.setError(context.getString(R.string.validation_mandatory_field));
            return false;
        }

        return true;
    }

    private static boolean isEditTextEmpty(EditText editText) {
        return TextUtils.isEmpty(editText.getText().toString());
    }

    public static boolean validateMinLengthEditText(EditText editText, Context context, int minLength, TextInputLayout layout) {
        String inputText = editText.getText().toString();
        // Input shorter than minLength fails; spaces count toward the length, because the text is
        // not trimmed.
        if (inputText.length() < minLength) {
            layout.setError(context.getString(R.string.minimum_size_validation, minLength));
            return false;
        }
        return true;
    }

    /**
     * The third argument acts as the maximum allowed length despite its name. With 10, an
     * 11-character input fails and the message is formatted with 10.
     */
    public static boolean validateMaxLengthEditText(EditText editText, Context context, int minLength, TextInputLayout layout) {
        String inputText = editText.getText().toString();
        if (inputText.length() > minLength) {
            layout.setError(context.getString(R.string.max_size_validation, minLength));
            return false;
        }
        return true;
    }

    public static boolean validateSpinner(Spinner spinner, String errorStart, String errorMessage) {
        String spinnerValue = spinner.getSelectedItem().toString();

        // Fails when the selected item's text contains errorStart anywhere, not only at its start.
        // A null selection throws NullPointerException at toString.
        if (spinnerValue.contains(errorStart)) {
            setSpinnerErrorMessage(spinner, errorMessage);
            return false;
        }

        return true;
    }

    public static boolean isEmailValid(CharSequence email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean validateKeyValueSpinner(Spinner spinner, String errorMessage) {
        KeyValue keyValue = (KeyValue) spinner.getSelectedItem();

        // A null selection passes; only a non-null KeyValue whose isValid returns false fails.
        if (keyValue != null && !keyValue.isValid()) {
            setSpinnerErrorMessage(spinner, errorMessage);
            return false;
        }

        return true;
    }

    private static void setSpinnerErrorMessage(Spinner spinner, String errorMessage) {
        TextView errorText = (TextView) spinner.getSelectedView();
        // setError with a non-null empty message shows the error icon. The selected item's text is
        // then overwritten with the message in red, and focus moves to the spinner.
        errorText.setError("");
        errorText.setTextColor(Color.RED);
        errorText.setText(errorMessage);
        spinner.requestFocus();
    }
}
