package com.galvedex.cotodigital.helper;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** How prices are shown: the comma as decimal mark, thousands dots, and two-digit cents. */
@RunWith(RobolectricTestRunner.class)
public class PriceMaskTest {

    @Test
    public void plainMaskShowsCommaAndGivesBackDot() {
        // maskText is what is shown. getText keeps the dot form for code that reads the price
        // back.
        TextViewCurrencyMask view = new TextViewCurrencyMask(RuntimeEnvironment.getApplication());
        view.setText("$ 1234.50");
        assertEquals("$ 1234,50", view.maskText);
        assertEquals("$ 1234.50", view.getText().toString());
    }

    @Test
    public void supMaskGroupsThousandsAndPadsCents() {
        TextViewCurrencySupMask view = new TextViewCurrencySupMask(RuntimeEnvironment.getApplication());
        // Thousands get dots and one-digit cents are padded: 1234567.5 gives "$1.234.567" plus
        // "50", with no mark between units and cents.
        view.setText("1234567.5");
        assertEquals("$1.234.56750", view.maskText);
        // The "$ " prefix becomes "$", and whole amounts get "00" cents: 99 gives "$9900".
        view.setText("$ 99");
        assertEquals("$9900", view.maskText);
        // Text after the number, here " c/u", is kept after the cents.
        view.setText("12.30 c/u");
        assertEquals("$1230 c/u", view.maskText);
    }
}
