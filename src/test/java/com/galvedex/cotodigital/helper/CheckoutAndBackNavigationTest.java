package com.galvedex.cotodigital.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.galvedex.cotodigital.helper.ActivityData.ActivitiesDataQueue;
import com.galvedex.cotodigital.helper.ActivityData.CartData;
import com.galvedex.cotodigital.helper.ActivityData.ProductDetailData;
import com.galvedex.cotodigital.model.checkout.DtoGrupoFecha;
import com.galvedex.cotodigital.model.checkout.DtoPersonaAdicional;
import com.galvedex.cotodigital.ui.BaseFlowActivity;
import com.galvedex.cotodigital.ui.CartActivity;
import com.galvedex.cotodigital.ui.HomeActivity;
import com.galvedex.cotodigital.ui.ProductDetailActivity;
import com.galvedex.cotodigital.ui.SearchActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Building an activity requires Robolectric; the CheckoutUtils test itself does not.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckoutAndBackNavigationTest {

    @After
    public void tearDown() {
        // The queue is a static singleton; clearing it keeps entries from reaching other tests.
        ActivitiesDataQueue.getInstance().limpiarActivityQue();
    }

    /** Paying again (the cart's initializeData) restarts what the last order carried: dates, authorised people, tax data, raffle, delivery cost. */
    @Test
    public void initializeDataRestartsTheOrderData() {
        // Every field gets a value other than its default, so each reset below can be seen.
        CheckoutUtils checkout = new CheckoutUtils();
        checkout.setListDatesDelivery(new ArrayList<>(Collections.singletonList("20240305")));
        checkout.setGrupoFechas(new ArrayList<>(Collections.singletonList(new DtoGrupoFecha("1", "20240305"))));
        checkout.setAutorizedList(Collections.singletonList(new DtoPersonaAdicional("Ana Gómez", "DNI", "30111222", "1144445555", "a1")));
        checkout.setResumeChecked(true);
        checkout.setIvaConditionsId("4");
        checkout.setCuit("20301112223");
        checkout.setParticipaSorteo("S");
        checkout.setTotalDeliveryCost(350f);

        checkout.initializeData();

        assertTrue(checkout.getListDatesDelivery().isEmpty());
        assertTrue(checkout.getGrupoFechas().isEmpty());
        assertTrue(checkout.getAutorizedList().isEmpty());
        assertFalse(checkout.isResumeChecked());
        // The reset values: "0" for both tax fields, an empty string for the raffle, and 0 for the
        // delivery cost.
        assertEquals("0", checkout.getIvaConditionsId());
        assertEquals("0", checkout.getCuit());
        assertEquals("", checkout.getParticipaSorteo());
        assertEquals(0f, checkout.getTotalDeliveryCost(), 0f);
    }

    /** Back leads to the screen whose data is on top of the queue, left there for that screen to take; an empty queue leads home. */
    @Test
    public void backFollowsTheTopOfTheQueue() {
        ActivitiesDataQueue queue = ActivitiesDataQueue.getInstance();
        // Cleared at the start too, in case entries remain from earlier.
        queue.limpiarActivityQue();
        // The activity is only constructed, not created; getBackIntent works without its
        // lifecycle.
        BaseFlowActivity screen = Robolectric.buildActivity(SearchActivity.class).get();
        queue.agregarActivity(new CartData());
        ProductDetailData producto = new ProductDetailData("prod00001008", "0", 1);
        queue.agregarActivity(producto);

        // getBackIntent does not pop: the same product data is still on top afterwards.
        assertEquals(ProductDetailActivity.class.getName(), screen.getBackIntent().getComponent().getClassName());
        assertSame(producto, queue.obtenerUltimoActivity());
        queue.removerUltimoActivity();
        assertEquals(CartActivity.class.getName(), screen.getBackIntent().getComponent().getClassName());
        // The second removal is on an empty queue, and it does not throw.
        queue.removerUltimoActivity();
        queue.removerUltimoActivity();
        assertNull(queue.obtenerUltimoActivity());
        assertEquals(HomeActivity.class.getName(), screen.getBackIntent().getComponent().getClassName());
    }
}
