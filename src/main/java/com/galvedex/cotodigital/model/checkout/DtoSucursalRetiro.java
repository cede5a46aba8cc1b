/*
 * Wraps a single pickup-branch value as one serializable String field with a getter and setter.
 */
package com.galvedex.cotodigital.model.checkout;

import java.io.Serializable;

public class DtoSucursalRetiro implements Serializable {

	private String sucursal;

	public String getSucursal() {
		return sucursal;
	}

	public void setSucursal(String sucursal) {
		this.sucursal = sucursal;
	}
	
}
