/*
 * Serializable holder for a bank card entry: the constructor sets id and description, and every
 * other field stays null until its setter is called.
 */
package com.galvedex.cotodigital.ui.checkout;

import java.io.Serializable;

public class TarjetasBancos implements Serializable {

	public TarjetasBancos (String id, String descripcion) {
		this.descripcion = descripcion;
		this.id = id;
	}
	
	/**
	 * Fixed serialization version; keeping this value lets objects serialized by an earlier build
	 * of the class still deserialize after compatible changes.
	 */
	static final long serialVersionUID=156156156165L;
	
	private String descripcion;
	private String esPrimeraCompra;
	private String id;
    /**
     * Boolean wrapper rather than boolean, so it is null until set and unboxing it before then
     * throws NullPointerException.
     */
    private Boolean mostrarCuotas;
    private String ultimosNumeros;
    private String idFormaPago;
    private String legalesPriCompra;
		
	public String getDescripcion() {
		return descripcion;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	public String getEsPrimeraCompra() {
		return esPrimeraCompra;
	}

	public void setEsPrimeraCompra(String esPrimeraCompra) {
		this.esPrimeraCompra = esPrimeraCompra;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

    public Boolean getMostrarCuotas() {
        return mostrarCuotas;
    }

    public void setMostrarCuotas(Boolean mostrarCuotas) {
        this.mostrarCuotas = mostrarCuotas;
    }

    public String getUltimosNumeros() {
        return ultimosNumeros;
    }

    public void setUltimosNumeros(String ultimosNumeros) {
        this.ultimosNumeros = ultimosNumeros;
    }

    public String getIdFormaPago() {
        return idFormaPago;
    }

    public void setIdFormaPago(String idFormaPago) {
        this.idFormaPago = idFormaPago;
    }

    public String getLegalesPriCompra() {
        return legalesPriCompra;
    }

    public void setLegalesPriCompra(String legalesPriCompra) {
        this.legalesPriCompra = legalesPriCompra;
    }
}
