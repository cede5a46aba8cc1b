/*
 * Wraps a response whose result object holds a list of DtoAutorizado under output, alongside
 * whatever fields BaseResponse supplies.
 */
package com.galvedex.cotodigital.model.checkout;

import com.galvedex.cotodigital.model.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class GetAutorizados extends BaseResponse {
    private GetAutorizadosResultResponse result;

	public GetAutorizadosResultResponse getResult() {
		return result;
	}

	public void setResult(GetAutorizadosResultResponse result) {
		this.result = result;
	}

	/**
	 * This is a non-static inner class, so creating one in code needs an enclosing GetAutorizados,
	 * as in response.new GetAutorizadosResultResponse().
	 */
	public class GetAutorizadosResultResponse implements Serializable{
    	
    	private List<DtoAutorizado> output;

		public List<DtoAutorizado> getOutput() {
			return output;
		}

		public void setOutput(List<DtoAutorizado> output) {
			this.output = output;
		}
    	
    }
}
