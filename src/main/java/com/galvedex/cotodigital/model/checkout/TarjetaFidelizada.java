package com.galvedex.cotodigital.model.checkout;

import com.galvedex.cotodigital.model.user.BenefitCard;

/**
 * A loyalty card as promocionesCompra lists it: the same card the loyalty service returns.
 */
public class TarjetaFidelizada extends BenefitCard {
}
