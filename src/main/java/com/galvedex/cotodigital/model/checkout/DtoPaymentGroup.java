/*
 * Holds the outcome of one payment group: its id, result code, state, charge result, total and the
 * order it belongs to. These are plain fields with accessors and no logic.
 */
package com.galvedex.cotodigital.model.checkout;

public class DtoPaymentGroup {

	private String grupoId;
	private String codigoResultado;
	private String estado;
	private String resultadoCobro;
	/**
	 * This is a Float wrapper, so null means no total was set, and unboxing it to float would
	 * throw.
	 */
	private Float total;
	private String orderId;
	
	
	public Float getTotal() {
		return total;
	}

	public void setTotal(Float total) {
		this.total = total;
	}

	public String getGrupoId() {
		return grupoId;
	}
	
	public void setGrupoId(String grupoId) {
		this.grupoId = grupoId;
	}

	public String getCodigoResultado() {
		return codigoResultado;
	}

	public void setCodigoResultado(String codigoResultado) {
		this.codigoResultado = codigoResultado;
	}

	public String getEstado() {
		return estado;
	}

	public void setEstado(String estado) {
		this.estado = estado;
	}

	public String getResultadoCobro() {
		return resultadoCobro;
	}

	public void setResultadoCobro(String resultadoCobro) {
		this.resultadoCobro = resultadoCobro;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	
}
