/*
 * Represents a saved payment card: BIN, issue and expiry values, id, last four digits,
 * first-purchase flag, notes and holder name and document. It also holds nested payment-form, bank
 * and payment-entity objects. A selection flag starts as false, and every accessor stores or
 * returns values as given, with no validation.
 */
package com.galvedex.cotodigital.model.checkout;

import java.io.Serializable;

public class DtoTarjetaCredito implements Serializable {
	
	private String bin;
	private String emision;
	private String vencimiento;
	private String id;
	private String ultimos4Numeros;
	/**
	 * The first-purchase flag is kept as text, not as a boolean.
	 */
	private String esPrimeraCompra;
	private String observaciones;
	private DtoFormaPago formaPago;
	/**
	 * This starts as false rather than null, but setSelected accepts null, after which
	 * isSelected() returns null and unboxing it to boolean throws NullPointerException.
	 */
	private Boolean isSelected = false;
	/**
	 * Uses the DtoBanco type nested inside DtoEntidadPago and is held apart from entidadPago, so
	 * this class does not keep the two in step.
	 */
	private DtoEntidadPago.DtoBanco banco;
	private DtoEntidadPago entidadPago;
	private String nombreTitular;
	private String docuTitular;
	
	public String getBin() {
		return bin;
	}
	public void setBin(String bin) {
		this.bin = bin;
	}
	public String getEmision() {
		return emision;
	}
	public void setEmision(String emision) {
		this.emision = emision;
	}
	public String getVencimiento() {
		return vencimiento;
	}
	public void setVencimiento(String vencimiento) {
		this.vencimiento = vencimiento;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getUltimos4Numeros() {
		return ultimos4Numeros;
	}
	public void setUltimos4Numeros(String ultimos4Numeros) {
		this.ultimos4Numeros = ultimos4Numeros;
	}
	public DtoEntidadPago getEntidadPago() {
		return entidadPago;
	}
	public void setEntidadPago(DtoEntidadPago entidadPago) {
		this.entidadPago = entidadPago;
	}
	public String getEsPrimeraCompra() {
		return esPrimeraCompra;
	}
	public void setEsPrimeraCompra(String esPrimeraCompra) {
		this.esPrimeraCompra = esPrimeraCompra;
	}
	public DtoEntidadPago.DtoBanco getBanco() {
		return banco;
	}
	public void setBanco(DtoEntidadPago.DtoBanco banco) {
		this.banco = banco;
	}
	public DtoFormaPago getFormaPago() {
		return formaPago;
	}
	public void setFormaPago(DtoFormaPago formaPago) {
		this.formaPago = formaPago;
	}
	public String getObservaciones() {
		return observaciones;
	}
	public void setObservaciones(String observaciones) {
		this.observaciones = observaciones;
	}
	public Boolean isSelected() {
		return isSelected;
	}
	public void setSelected(Boolean isSelected) {
		this.isSelected = isSelected;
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
}
