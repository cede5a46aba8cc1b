package com.galvedex.cotodigital.model.cart;

import com.galvedex.cotodigital.model.BaseResponse;
import com.galvedex.cotodigital.model.product.Product;

import java.util.List;

public class CartResponse extends BaseResponse {

    private CartResultResponse result;

    public CartResultResponse getResult() {
        return result;
    }

    public static class CartResultResponse {

        private String orderId;
        /**
         * Gson matches field names to the JSON keys, so renaming a field such as totalAmmount
         * breaks parsing.
         */
        private Double totalAmmount;
        /**
         * Grouped by category. Either list is null when its key is missing.
         */
        private List<CartCategoryResultResponse> categories;

        public String getOrderId() {
            return orderId;
        }

        public Double getTotalAmmount() {
            return totalAmmount;
        }

        public List<CartCategoryResultResponse> getCategories() {
            return categories;
        }
    }

    public static class CartCategoryResultResponse {

        private String description;
        private List<Product> products;

        public String getDescription() {
            return description;
        }

        public List<Product> getProducts() {
            return products;
        }
    }
}
