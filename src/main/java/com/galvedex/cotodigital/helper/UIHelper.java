/*
 * Static helpers for screens: hiding and showing the soft keyboard, showing or hiding a text view
 * by whether a value is present, converting dates between a compact service format and a display
 * format, stripping anchor tags from HTML, and loading province and partido lists from bundled raw
 * resources through ServiceMockHelper. The methods keep no state. The date converters build a new
 * SimpleDateFormat on each call, which uses the device's default locale and time zone.
 */
package com.galvedex.cotodigital.helper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.model.KeyValue;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.io.IOUtils;

public class UIHelper {

    public static final String SERVICE_DATE_FORMAT = "yyyyMMdd";
    public static final String USER_FRIENDLY_DATE_FORMAT = "dd / MM / yyyy";

    public static void hideSoftKeyboard(Activity context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);

        View focusedView = context.getCurrentFocus();
        // When nothing has focus, a detached View stands in so that getWindowToken can be called
        // without a null check.
        if (focusedView == null) {
            focusedView = new View(context);
        }

        imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
    }

    public static void showAndPopulateEditTexIfNeeded(TextView editText, String value) {
        // A null or empty value hides the view and leaves its previous text in place; any other
        // value is set as the text and the view is made visible.
        if (TextUtils.isEmpty(value)) {
            editText.setVisibility(View.GONE);
        } else {
            editText.setVisibility(View.VISIBLE);
            editText.setText(value);
        }
    }

    public static String getTextFromEditText(EditText input) {
        return input.getText().toString().trim();
    }

    public static String timeStampToStringFormatted(String timeStamp) {
        String dateFormat = "dd/MM/yyyy";
        Date dateObj = new Date();
        // The string must be whole milliseconds since the epoch, or Long.valueOf throws
        // NumberFormatException. The resulting date is formatted in the default time zone.
        dateObj.setTime(Long.valueOf(timeStamp));
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        return sdf.format(dateObj);
    }

    public static KeyValue[] getProvinces(Context context) {
        MockMerlinResponse mockedResponse = ServiceMockHelper.getMerlinMockedResponse(context, R.raw.merlin_provincias);
        return mockedResponse.getData();
    }

    public static KeyValue[] getPartidos(Context context, String provinciaId) {
        MockMerlinResponse mockedResponse = null;
        // Only the ids "1", "2" and "21" have a resource. For any other id mockedResponse stays
        // null and the getData call below throws NullPointerException.
        if ("1".equals(provinciaId)) {
            mockedResponse = ServiceMockHelper.getMerlinMockedResponse(context, R.raw.merlin_partidos_1);
        } else if ("2".equals(provinciaId)) {
            mockedResponse = ServiceMockHelper.getMerlinMockedResponse(context, R.raw.merlin_partidos_2);
        } else if ("21".equals(provinciaId)) {
            mockedResponse = ServiceMockHelper.getMerlinMockedResponse(context, R.raw.merlin_partidos_21);
        }

        return mockedResponse.getData();
    }

    public static void focusOnEditText(final Context context, final EditText editText) {
        editText.requestFocus();
        // Posting the selection makes it run after the pending focus change, which puts the cursor
        // at the end of the current text.
        editText.post(new Runnable() {
            @Override
            public void run() {
                editText.setSelection(editText.getText().length());
            }
        });
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's state instead of only showing it, so if the
        // keyboard is already up this call can hide it.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    private static String readFile(Context context, int rawId) {
        String mockResponse = null;
        InputStream is = context.getResources().openRawResource(rawId);
        try {
            mockResponse = IOUtils.toString(is);
        } catch (IOException e) {
            e.printStackTrace();
        }
        IOUtils.closeQuietly(is);
        return mockResponse;
    }

    public static String normalizarLinksHtml(final String htmlText) {
        String htmlLines = htmlText;
        String lineToReplace;

        // Each pass removes the first opening tag, from "<a" through the next `">`, together with
        // every identical copy of it, then removes all "</a>", keeping the link text: `Ver <a
        // href="x">aqui</a>` becomes "Ver aqui". The loop runs only while the first "<a" is past
        // index 0, and it stops when no `">` follows that "<a".
        while(htmlLines.indexOf("<a") > 0)
        {
            Integer linkStart = htmlLines.indexOf("<a");
            Integer linkEnd = htmlLines.indexOf("\">", htmlLines.indexOf("<a"));
            if (linkEnd < 0) {
                break;
            }
            lineToReplace = htmlLines.substring(linkStart, linkEnd+2);
            htmlLines = htmlLines.replace(lineToReplace, "");
            htmlLines = htmlLines.replace("</a>", "");
        }

        return htmlLines;
    }

    public static String getUserFriendlyFormattedDateFromServiceFormat(String serviceFormattedDate) {
        SimpleDateFormat serviceDateFormat = new SimpleDateFormat(SERVICE_DATE_FORMAT);
        Date parsedDate = null;
        try {
            // SimpleDateFormat is lenient by default, so out-of-range fields roll over instead of
            // failing. Only text that cannot be parsed at all reaches the catch, which returns the
            // input unchanged.
            parsedDate = serviceDateFormat.parse(serviceFormattedDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return serviceFormattedDate;
        }
        SimpleDateFormat userFriendlySdf = new SimpleDateFormat(USER_FRIENDLY_DATE_FORMAT);
        return userFriendlySdf.format(parsedDate);
    }

    public static String getServiceFormattedDateFromUserFriendlyFormat(String userFriendlyFormattedDate) {
        SimpleDateFormat userFriendlySdf = new SimpleDateFormat(USER_FRIENDLY_DATE_FORMAT);
        Date parsedDate = null;
        try {
            // The input must keep the spaces around the slashes, as in "dd / MM / yyyy"; otherwise
            // parsing fails and the input is returned as given.
            parsedDate = userFriendlySdf.parse(userFriendlyFormattedDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return userFriendlyFormattedDate;
        }
        SimpleDateFormat format = new SimpleDateFormat(SERVICE_DATE_FORMAT);

        return format.format(parsedDate);
    }

}
