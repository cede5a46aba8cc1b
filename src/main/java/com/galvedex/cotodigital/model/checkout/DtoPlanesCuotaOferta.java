/*
 * Groups the inputs for an instalment-plan offer query: payment form, bank card id, coupons and a
 * charge value. They can be set all at once through the four-argument constructor, or one at a
 * time after the empty constructor.
 */
package com.galvedex.cotodigital.model.checkout;

import java.util.ArrayList;

public class DtoPlanesCuotaOferta {
	/**
	 * Fields are package-private, so classes in this package can read and write them directly
	 * without the accessors.
	 */
	String idFormaPago;
	String idTarjetaBanco;
	/**
	 * Both the constructor and setCupones store the caller's list itself rather than a copy, so
	 * later changes to that list show through here.
	 */
	ArrayList<DtoCupon> cupones;
	String fCobro;
	
	
	
	public DtoPlanesCuotaOferta() {
		
	}
	
	
	public DtoPlanesCuotaOferta(String p_idFormaPago, String p_idTarjetaBanco, ArrayList<DtoCupon> p_cupones, String p_fCobro) {
		this.idFormaPago = p_idFormaPago;
		this.idTarjetaBanco = p_idTarjetaBanco;
		this.cupones = p_cupones;
		this.fCobro = p_fCobro;
	}
	
	public String getIdFormaPago() {
		return idFormaPago;
	}


	public void setIdFormaPago(String idFormaPago) {
		this.idFormaPago = idFormaPago;
	}


	public String getIdTarjetaBanco() {
		return idTarjetaBanco;
	}


	public void setIdTarjetaBanco(String idTarjetaBanco) {
		this.idTarjetaBanco = idTarjetaBanco;
	}


	public ArrayList<DtoCupon> getCupones() {
		return cupones;
	}


	public void setCupones(ArrayList<DtoCupon> cupones) {
		this.cupones = cupones;
	}


	public String getfCobro() {
		return fCobro;
	}


	public void setfCobro(String fCobro) {
		this.fCobro = fCobro;
	}
	
	
	
	
}
