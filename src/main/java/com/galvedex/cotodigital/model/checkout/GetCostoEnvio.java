/*
 * Wraps a shipping-cost response in which result holds costoEnvios, which in turn holds the
 * DtoEnvio list. Callers reach the entries through getResult().getCostoEnvios().getEnvios(), and
 * any step can return null when the matching value was never set.
 */
package com.galvedex.cotodigital.model.checkout;

import com.galvedex.cotodigital.model.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GetCostoEnvio extends BaseResponse{

	private CostoEnvio result;

	public CostoEnvio getResult() {
		return result;
	}

	public void setResult(CostoEnvio result) {
		this.result = result;
	}
	
	public class CostoEnvio implements Serializable {
		
		/**
		 * Expose only takes effect when the Gson instance is built with
		 * excludeFieldsWithoutExposeAnnotation, and otherwise the field is handled as usual.
		 */
		@Expose
		@SerializedName("costoEnvios")
		private DtoCostoEnvio costoEnvios;

		public DtoCostoEnvio getCostoEnvios() {
			return costoEnvios;
		}

		public void setCostoEnvios(DtoCostoEnvio costoEnvios) {
			this.costoEnvios = costoEnvios;
		}
	}
	
	/**
	 * This is also a non-static inner class, so creating one in code needs an enclosing
	 * GetCostoEnvio instance.
	 */
	public class DtoCostoEnvio implements Serializable {
		
		@Expose
		@SerializedName("envios")
		private List<DtoEnvio> envios;

		public List<DtoEnvio> getEnvios() {
			return envios;
		}

		public void setEnvios(List<DtoEnvio> envios) {
			this.envios = envios;
		}
	}
	
}
