/*
 * Wraps a response whose result holds coupons as an ArrayList of DtoCupon, the same list type
 * DtoPlanesCuotaOferta takes as input.
 */
package com.galvedex.cotodigital.model.checkout;

import com.galvedex.cotodigital.model.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class GetCupones extends BaseResponse {
    private GetCuponesResultResponse result;
    
    public GetCuponesResultResponse getResult() {
		return result;
	}

	public void setResult(GetCuponesResultResponse result) {
		this.result = result;
	}

	public class GetCuponesResultResponse implements Serializable{
    	
    	/**
    	 * Filled from the JSON key cupones, so the Java name cuponList plays no part in parsing.
    	 */
    	@SerializedName("cupones")
    	private ArrayList<DtoCupon> cuponList;

		public ArrayList<DtoCupon> getCuponList() {
			return cuponList;
		}

		public void setCuponList(ArrayList<DtoCupon> cuponList) {
			this.cuponList = cuponList;
		}
    	
    }
}
