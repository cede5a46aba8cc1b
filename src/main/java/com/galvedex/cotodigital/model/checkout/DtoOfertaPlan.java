/*
 * Describes one offer applied in a payment plan: the article and how many units it affected, the
 * offer code and description, its phases and mode, the affected and discounted totals, the
 * payment-order number, an ordering value, a percentage and a cap. It implements Serializable, and
 * its fields are String, Float or int, all of which can be serialized. The class has no logic
 * beyond paired accessors.
 */
package com.galvedex.cotodigital.model.checkout;

import java.io.Serializable;

public class DtoOfertaPlan implements Serializable {

	/**
	 * This is a primitive int, so it reads 0 when never set, and a real zero cannot be told apart
	 * from a missing value.
	 */
	private int cantidadArticulosAfectados;
	private String articulo;
	private String codigoOferta;
	private String descripcionOferta;
	private String faseArticulosOferta;
	private String faseOfertaAplicada;
	/**
	 * Amounts use the Float wrapper, so unlike the int fields they stay null when absent, and
	 * unboxing a null into float throws NullPointerException.
	 */
	private Float importeTotalAfectado;
	private Float importeTotalDescuento;
	private String modalidadOfertaAplicada;
	/**
	 * Also a primitive int that defaults to 0.
	 */
	private int nroOrdenPago;
	/**
	 * Ordering is kept as text, separate from the numeric nroOrdenPago.
	 */
	private String orden;
	/**
	 * The percentage and the cap arrive as strings, so any arithmetic must parse them first, and
	 * parsing fails on null or non-numeric text.
	 */
	private String porcentaje;
	private String tope;
	
	public String getArticulo() {
		return articulo;
	}
	public void setArticulo(String articulo) {
		this.articulo = articulo;
	}
	public int getCantidadArticulosAfectados() {
		return cantidadArticulosAfectados;
	}
	public void setCantidadArticulosAfectados(int cantidadArticulosAfectados) {
		this.cantidadArticulosAfectados = cantidadArticulosAfectados;
	}
	public String getCodigoOferta() {
		return codigoOferta;
	}
	public void setCodigoOferta(String codigoOferta) {
		this.codigoOferta = codigoOferta;
	}
	public String getDescripcionOferta() {
		return descripcionOferta;
	}
	public void setDescripcionOferta(String descripcionOferta) {
		this.descripcionOferta = descripcionOferta;
	}
	public String getFaseArticulosOferta() {
		return faseArticulosOferta;
	}
	public void setFaseArticulosOferta(String faseArticulosOferta) {
		this.faseArticulosOferta = faseArticulosOferta;
	}
	public String getFaseOfertaAplicada() {
		return faseOfertaAplicada;
	}
	public void setFaseOfertaAplicada(String faseOfertaAplicada) {
		this.faseOfertaAplicada = faseOfertaAplicada;
	}
	public Float getImporteTotalAfectado() {
		return importeTotalAfectado;
	}
	public void setImporteTotalAfectado(Float importeTotalAfectado) {
		this.importeTotalAfectado = importeTotalAfectado;
	}
	public Float getImporteTotalDescuento() {
		return importeTotalDescuento;
	}
	public void setImporteTotalDescuento(Float importeTotalDescuento) {
		this.importeTotalDescuento = importeTotalDescuento;
	}
	public String getModalidadOfertaAplicada() {
		return modalidadOfertaAplicada;
	}
	public void setModalidadOfertaAplicada(String modalidadOfertaAplicada) {
		this.modalidadOfertaAplicada = modalidadOfertaAplicada;
	}
	public int getNroOrdenPago() {
		return nroOrdenPago;
	}
	public void setNroOrdenPago(int nroOrdenPago) {
		this.nroOrdenPago = nroOrdenPago;
	}
	public String getOrden() {
		return orden;
	}
	public void setOrden(String orden) {
		this.orden = orden;
	}
	public String getPorcentaje() {
		return porcentaje;
	}
	public void setPorcentaje(String porcentaje) {
		this.porcentaje = porcentaje;
	}
	public String getTope() {
		return tope;
	}
	public void setTope(String tope) {
		this.tope = tope;
	}
}
