/*
 * Displays its text with every dot turned into a comma and hands the dot form back from getText,
 * so "12.50" shows as "12,50" while getText returns "12.50".
 */
package com.galvedex.cotodigital.helper;

import android.content.Context;
import android.util.AttributeSet;

public class TextViewCurrencyMask extends androidx.appcompat.widget.AppCompatTextView {
    String maskText;

    public TextViewCurrencyMask(Context context) {
        super(context);
    }

    public TextViewCurrencyMask(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewCurrencyMask(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, android.widget.TextView.BufferType type) {
        maskText = text == null ? "" : text.toString();
        try {
            maskText = maskText.replace(".", ",");
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.setText(maskText, type);
    }

    @Override
    public CharSequence getText() {
        // Turns every comma back into a dot, including commas that were already in the text that
        // was set: "1,5" displays as "1,5" but reads back as "1.5".
        return maskText.replace(",", ".");
    }
}
