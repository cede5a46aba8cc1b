/*
 * Wraps a response whose result object exposes a list of DtoBancosTarjeta, alongside whatever
 * fields BaseResponse supplies.
 */
package com.galvedex.cotodigital.model.checkout;

import com.galvedex.cotodigital.model.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GetBancosTarjeta extends BaseResponse {
    private GetBancosTarjetaResult result;

	public GetBancosTarjetaResult getResult() {
		return result;
	}

	public void setResult(GetBancosTarjetaResult result) {
		this.result = result;
	}

	public class GetBancosTarjetaResult implements Serializable{

		/**
		 * The list is mapped from the JSON key listaBancos, so renaming the Java field does not
		 * affect parsing, but changing this key does.
		 */
		@SerializedName("listaBancos")
    	private List<DtoBancosTarjeta> bancos;

		public List<DtoBancosTarjeta> getBancos() {
			return bancos;
		}

		public void setBancos(List<DtoBancosTarjeta> bancos) {
			this.bancos = bancos;
		}
	}
}
