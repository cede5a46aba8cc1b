package com.galvedex.cotodigital.helper.Retrofit;

import com.galvedex.cotodigital.model.product.ProductInfoResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ServiceAzure {

    /**
     * The ean is sent URL-encoded as a query parameter; Retrofit omits a null value.
     */
    @GET("product/info")
    Observable<ProductInfoResponse> productInfo(@Query("ean") String ean);
}
