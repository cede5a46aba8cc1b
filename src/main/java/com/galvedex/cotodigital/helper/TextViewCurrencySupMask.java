/*
 * Formats a price for display as "$" followed by the integer part, with dots every three digits,
 * and two decimal digits drawn at half size and raised. getText returns this formatted text, with
 * commas as dots, rather than the original input. For example, "1234.5" becomes "$1.23450" with
 * "50" as superscript, so it shows as $1.234 with a small raised 50.
 */
package com.galvedex.cotodigital.helper;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.util.AttributeSet;

public class TextViewCurrencySupMask extends androidx.appcompat.widget.AppCompatTextView {
    String maskText;

    public TextViewCurrencySupMask(Context context) {
        super(context);
    }

    public TextViewCurrencySupMask(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewCurrencySupMask(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, android.widget.TextView.BufferType type) {
        maskText = text == null ? "" : text.toString();
        Boolean isKg = false;
        try {
            // Text without a dot gets ".00" appended, so "15" ends as "$1500" with "00" raised.
            // Empty or null input skips this step and ends as "$00".
            if(!maskText.equals("")  && !maskText.contains(".")) { maskText = maskText + ".00"; }
            if(maskText.contains("c/u")) { isKg = true; }
            maskText = maskText.replace(".", ",");
            String intPlusDecimal = maskText.split(",")[0].trim();
            String decimal = "00";
            if(maskText.split(",").length > 1) {
                decimal = maskText.split(",")[1].trim();
                if(decimal.length() == 1)
                    decimal = decimal + "0";
            }
            intPlusDecimal = intPlusDecimal.replace("$", "").trim();
            // Groups up to nine integer digits: seven or more digits get two dots, as "1234567"
            // becomes "1.234.567", and four to six digits get one dot.
            if(intPlusDecimal.length() > 6){
                intPlusDecimal = intPlusDecimal.substring(0,intPlusDecimal.length() - 6) + "." + intPlusDecimal.substring(intPlusDecimal.length() - 6, intPlusDecimal.length() -3) + "." + intPlusDecimal.substring(intPlusDecimal.length() - 3, intPlusDecimal.length());
            } else if(intPlusDecimal.length() > 3){
                intPlusDecimal = intPlusDecimal.substring(0,intPlusDecimal.length() - 3) + "." + intPlusDecimal.substring(intPlusDecimal.length() - 3, intPlusDecimal.length());
            }
            maskText = "$" + intPlusDecimal + decimal;
        } catch (Exception e) {
            e.printStackTrace();
        }
        SpannableString ss1 = new SpannableString(maskText);
        // Without "c/u", the last two characters, the decimals, are halved and raised. With "c/u",
        // the last five characters are halved and only the first two of those are raised.
        if (maskText != null && !maskText.equals("")) {
            if(!isKg){
                ss1.setSpan(new RelativeSizeSpan(0.5f), maskText.length() - 2, maskText.length(), 0); // set size
                ss1.setSpan(new SuperscriptSpan(), maskText.length() - 2, maskText.length(), 0);
            } else {
                ss1.setSpan(new RelativeSizeSpan(0.5f), maskText.length() - 5, maskText.length(), 0);
                ss1.setSpan(new SuperscriptSpan(), maskText.length() - 5, maskText.length() - 3, 0);

            }
        }
        super.setText(ss1, type);
    }

    @Override
    public CharSequence getText() {
        return maskText.replace(",", ".");
    }
}
