package com.galvedex.cotodigital.ui;

import com.galvedex.cotodigital.model.product.Product;

/**
 * Product row of a mixed list.
 */
public class ElementItem extends ListItem {

    /**
     * Null until setProduct is called.
     */
    private Product product;

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    @Override
    public int getType() {
        // TYPE_ITEM tells the adapter this row holds a product.
        return TYPE_ITEM;
    }
}
