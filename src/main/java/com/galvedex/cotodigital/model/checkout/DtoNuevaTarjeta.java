/*
 * Carries the data for registering a new payment card as a request: card number, entity,
 * payment-entity and bank ids, issue and expiry dates, alias, holder name and document, BIN,
 * payment form and id. Every field is a String that stays null until its setter is called, and any
 * shared request fields come from BaseRequest.
 */
package com.galvedex.cotodigital.model.checkout;

import com.galvedex.cotodigital.model.BaseRequest;

public class DtoNuevaTarjeta extends BaseRequest {
	
	private String numeroTarjeta;
	private String idEntidad;
	private String idEntidadPago;
	private String idBanco;
	/**
	 * Dates are held as plain text and no format is checked here, so the caller must supply the
	 * form the receiver expects.
	 */
	private String fechaEmision;
	private String fechaVencimiento;
	private String alias;
	private String nombreTitular;
	private String docuTitular;
	/**
	 * Nothing here derives the BIN from numeroTarjeta, so the caller must set the two
	 * consistently.
	 */
	private String bin;
	private String idFormaPago;
	/**
	 * This is a separate value from numeroTarjeta, and this class does not link the two.
	 */
	private String id;
	
	public String getNumeroTarjeta() {
		return numeroTarjeta;
	}
	public void setNumeroTarjeta(String numeroTarjeta) {
		this.numeroTarjeta = numeroTarjeta;
	}
	public String getIdEntidad() {
		return idEntidad;
	}
	public void setIdEntidad(String idEntidad) {
		this.idEntidad = idEntidad;
	}
	public String getIdEntidadPago() {
		return idEntidadPago;
	}
	public void setIdEntidadPago(String idEntidadPago) {
		this.idEntidadPago = idEntidadPago;
	}
	public String getIdBanco() {
		return idBanco;
	}
	public void setIdBanco(String idBanco) {
		this.idBanco = idBanco;
	}
	public String getFechaEmision() {
		return fechaEmision;
	}
	public void setFechaEmision(String fechaEmision) {
		this.fechaEmision = fechaEmision;
	}
	public String getFechaVencimiento() {
		return fechaVencimiento;
	}
	public void setFechaVencimiento(String fechaVencimiento) {
		this.fechaVencimiento = fechaVencimiento;
	}
	public String getAlias() {
		return alias;
	}
	public void setAlias(String alias) {
		this.alias = alias;
	}
	public String getNombreTitular() {
		return nombreTitular;
	}
	public void setNombreTitular(String nombreTitular) {
		this.nombreTitular = nombreTitular;
	}
	public String getDocuTitular() {
		return docuTitular;
	}
	public void setDocuTitular(String docuTitular) {
		this.docuTitular = docuTitular;
	}
	public String getBin() {
		return bin;
	}
	public void setBin(String bin) {
		this.bin = bin;
	}
	public String getIdFormaPago() {
		return idFormaPago;
	}
	public void setIdFormaPago(String idFormaPago) {
		this.idFormaPago = idFormaPago;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	
	
	
	
}
