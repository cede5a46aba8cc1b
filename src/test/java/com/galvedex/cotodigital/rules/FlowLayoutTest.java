package com.galvedex.cotodigital.rules;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.View.MeasureSpec;

import com.galvedex.cotodigital.helper.FlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home banners' FlowLayout: a child that no longer fits the row's width starts a new row. */
@RunWith(RobolectricTestRunner.class)
public class FlowLayoutTest {

    @Test
    public void childrenWrapWhenTheRowIsFull() {
        FlowLayout flow = new FlowLayout(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 3; i++) {
            flow.addView(new View(RuntimeEnvironment.getApplication()), new FlowLayout.LayoutParams(40, 10));
        }
        flow.measure(MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        flow.layout(0, 0, 100, flow.getMeasuredHeight());

        assertEquals(20, flow.getMeasuredHeight());
        assertEquals("0,0 40,0 0,10", posicion(flow, 0) + " " + posicion(flow, 1) + " " + posicion(flow, 2));
    }

    private static String posicion(FlowLayout flow, int i) {
        return flow.getChildAt(i).getLeft() + "," + flow.getChildAt(i).getTop();
    }
}
