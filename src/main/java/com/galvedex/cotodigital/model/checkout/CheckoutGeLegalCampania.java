package com.galvedex.cotodigital.model.checkout;

import com.galvedex.cotodigital.model.BaseResponse;

/**
 * No caller reads this reply's result; only the envelope is declared.
 */
public class CheckoutGeLegalCampania extends BaseResponse {
}
