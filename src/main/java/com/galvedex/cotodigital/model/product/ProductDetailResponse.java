/*
 * Wraps one Product in the result field on top of the common BaseResponse fields; getResult is
 * null when the response has no "result".
 */
package com.galvedex.cotodigital.model.product;

import com.galvedex.cotodigital.model.BaseResponse;

public class ProductDetailResponse extends BaseResponse {

    private Product result;

    public Product getResult() {
        return result;
    }

    public void setResult(Product result) {
        this.result = result;
    }

}
