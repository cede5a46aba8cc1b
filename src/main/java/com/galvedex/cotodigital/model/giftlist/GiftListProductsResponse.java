package com.galvedex.cotodigital.model.giftlist;

import com.galvedex.cotodigital.model.BaseResponse;
import com.galvedex.cotodigital.model.product.Product;

import java.util.List;

public class GiftListProductsResponse extends BaseResponse {

    private GiftListProductsResultResponse result;

    public GiftListProductsResultResponse getResult() {
        return result;
    }

    public static class GiftListProductsResultResponse {

        /**
         * products is null when the reply omits it. It reuses the shared Product model.
         */
        private List<Product> products;

        public List<Product> getProducts() {
            return products;
        }
    }
}
