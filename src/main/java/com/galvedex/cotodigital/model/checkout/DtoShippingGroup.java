/*
 * Describes one shipping group of an order: delivery cost and service type, pickup branch and
 * mode, verification code, the products it contains, a payment group id and draw-participation
 * details. Every field is a reference type, so each one is null until set, and the class adds no
 * logic beyond accessors.
 */
package com.galvedex.cotodigital.model.checkout;

import com.galvedex.cotodigital.model.product.Product;

import java.util.List;

public class DtoShippingGroup {
	/**
	 * This is an Integer wrapper, so null stands for no value, and callers that unbox it to int
	 * must check for null first.
	 */
	private Integer chancesSorteo;
	private String codigoVerificacion;
	/**
	 * Shipping cost is a whole-number Integer here, while DtoPaymentGroup keeps its total as a
	 * Float.
	 */
	private Integer costoEnvio;
	private String fechaEntregaAltDesde;
	private String idShippingGroup;
	private String idSucursal;
	private Integer idTipoServicioEntrega;
	/**
	 * Draw participation is a string here, whereas DtoSorteoAniversario keeps it as a boolean, so
	 * checks on it must match text.
	 */
	private String participaSorteo;
	/**
	 * Holds a payment group id as text, and nothing here checks it against any DtoPaymentGroup.
	 */
	private String paymentGrupoId;
	private String pickUp;
	/**
	 * The list reference is stored and returned exactly as given, so callers share the same list
	 * and can change it.
	 */
	private List<Product> productos;
	private String shippingMethod;
	
	public Integer getChancesSorteo() {
		return chancesSorteo;
	}
	public void setChancesSorteo(Integer chancesSorteo) {
		this.chancesSorteo = chancesSorteo;
	}
	public String getCodigoVerificacion() {
		return codigoVerificacion;
	}
	public void setCodigoVerificacion(String codigoVerificacion) {
		this.codigoVerificacion = codigoVerificacion;
	}
	public Integer getCostoEnvio() {
		return costoEnvio;
	}
	public void setCostoEnvio(Integer costoEnvio) {
		this.costoEnvio = costoEnvio;
	}
	public String getFechaEntregaAltDesde() {
		return fechaEntregaAltDesde;
	}
	public void setFechaEntregaAltDesde(String fechaEntregaAltDesde) {
		this.fechaEntregaAltDesde = fechaEntregaAltDesde;
	}
	public String getIdShippingGroup() {
		return idShippingGroup;
	}
	public void setIdShippingGroup(String idShippingGroup) {
		this.idShippingGroup = idShippingGroup;
	}
	public String getIdSucursal() {
		return idSucursal;
	}
	public void setIdSucursal(String idSucursal) {
		this.idSucursal = idSucursal;
	}
	public Integer getIdTipoServicioEntrega() {
		return idTipoServicioEntrega;
	}
	public void setIdTipoServicioEntrega(Integer idTipoServicioEntrega) {
		this.idTipoServicioEntrega = idTipoServicioEntrega;
	}
	public String getParticipaSorteo() {
		return participaSorteo;
	}
	public void setParticipaSorteo(String participaSorteo) {
		this.participaSorteo = participaSorteo;
	}
	public String getPaymentGrupoId() {
		return paymentGrupoId;
	}
	public void setPaymentGrupoId(String paymentGrupoId) {
		this.paymentGrupoId = paymentGrupoId;
	}
	public String getPickUp() {
		return pickUp;
	}
	public void setPickUp(String pickUp) {
		this.pickUp = pickUp;
	}
	public List<Product> getProductos() {
		return productos;
	}
	public void setProductos(List<Product> productos) {
		this.productos = productos;
	}
	public String getShippingMethod() {
		return shippingMethod;
	}
	public void setShippingMethod(String shippingMethod) {
		this.shippingMethod = shippingMethod;
	}
}
