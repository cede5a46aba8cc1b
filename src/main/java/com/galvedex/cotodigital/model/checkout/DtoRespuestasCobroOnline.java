package com.galvedex.cotodigital.model.checkout;

/**
 * An entry of confirmarPago's "respuestasCobroOnline"; nothing reads its contents.
 */
public class DtoRespuestasCobroOnline {
}
