package com.galvedex.cotodigital.helper;

import com.galvedex.cotodigital.model.product.Product;

/**
 * Callback of AddToCartAsyncTask once the cart service has answered.
 */
public interface OnAddOrRemoveComplete {

    void onAddOrRemoveComplete(Double quantity, Product product);

    void enableButtonsAfterTransaction();
}
