/*
 * Holds a product id, a scroll position kept as a String and a page number. All three fields are
 * public, so they can be read or written without the accessors.
 */
package com.galvedex.cotodigital.helper.ActivityData;

public class ProductDetailData extends ActivityData {

    public String productId;

    /**
     * Stored as text, not as a number; callers must convert it themselves.
     */
    public String scrollPosition;
    public Integer currentPage;

    public ProductDetailData(String productId, String scrollPosition, Integer currentPage) {
        super();
        this.productId = productId;
        this.scrollPosition = scrollPosition;
        this.currentPage = currentPage;

    }


    /**
     * Leaves all three fields null. Only productId has a setter, though the public fields can also
     * be assigned directly.
     */
    public ProductDetailData(){}

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId){this.productId = productId;}

    public String getScrollPosition() {
        return scrollPosition;
    }

    public Integer getCurrentPage() {
        return currentPage;
    }
}
