package com.galvedex.cotodigital.helper;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The checkout's delivery dates arrive as yyyyMMdd and are listed day first. */
public class UIHelperDateTest {

    @Test
    public void serviceDateIsShownDayFirst() {
        assertEquals("05 / 03 / 2024", UIHelper.getUserFriendlyFormattedDateFromServiceFormat("20240305"));
    }
}
