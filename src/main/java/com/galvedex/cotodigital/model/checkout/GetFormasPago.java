/*
 * Wraps a response whose result object exposes the payment forms as a list of DtoFormasPago.
 */
package com.galvedex.cotodigital.model.checkout;

import com.galvedex.cotodigital.model.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GetFormasPago extends BaseResponse {

	private GetFormasPagoResult result;

	public GetFormasPagoResult getResult() {
		return result;
	}

	public void setResult(GetFormasPagoResult result) {
		this.result = result;
	}

	public class GetFormasPagoResult implements Serializable {

		/**
		 * Parsed from the JSON key formasPago, so the field name entities plays no part in the
		 * mapping.
		 */
		@SerializedName("formasPago")
		private List<DtoFormasPago> entities;

		public List<DtoFormasPago> getEntities() {
			return entities;
		}

		public void setEntities(List<DtoFormasPago> entities) {
			this.entities = entities;
		}

	}

}
