/*
 * Maps a person-validation result with two string fields whose JSON keys differ from their Java
 * names through Gson's SerializedName.
 */
package com.galvedex.cotodigital.model.checkout;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DtoValidatePerson implements Serializable {
	/**
	 * Gson reads and writes this field under the annotation's key, not under the name
	 * percentageSuccess.
	 */
	@SerializedName("porcAciertoNosis")
	private String percentageSuccess;
	@SerializedName("codigo")
	private String code;
	
	public String getPercentageSuccess() {
		return percentageSuccess;
	}
	
	public void setPercentageSuccess(String percentageSuccess) {
		this.percentageSuccess = percentageSuccess;
	}
	
	public String getCode() {
		return code;
	}
	
	public void setCode(String code) {
		this.code = code;
	}
}
