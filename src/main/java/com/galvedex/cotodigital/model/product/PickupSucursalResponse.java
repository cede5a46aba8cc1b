/*
 * Holds the pickup-branch reply. Its result splits DtoPickupSucursal entries into two lists, one
 * for scheduled delivery and one for immediate delivery. It also carries a name and value pair,
 * DtoPickupTiempoEntrega, for the delivery time. A consumer such as PickupSucursalesAdapter would
 * take one of the lists. The nested types are non-static inner classes tied to an enclosing
 * instance.
 */
package com.galvedex.cotodigital.model.product;

import com.galvedex.cotodigital.model.BaseResponse;

import java.util.List;

public class PickupSucursalResponse extends BaseResponse {

    private PickupSucursalResultResponse result;

    public PickupSucursalResultResponse getResult() {
        return result;
    }

    public void setResult(PickupSucursalResultResponse result) {
        this.result = result;
    }

    public class PickupSucursalResultResponse {
        /**
         * The two lists are independent. Either may be null or empty, and the same branch could
         * appear in both.
         */
        private List<DtoPickupSucursal> sucursalesEntregaProgramada;
        private List<DtoPickupSucursal> sucursalesEntregaInmediata;
        /**
         * Package-private, unlike the two lists. It is read through getTiempoEntrega.
         */
        DtoPickupTiempoEntrega tiempoEntrega;

        public DtoPickupTiempoEntrega getTiempoEntrega() {
            return tiempoEntrega;
        }

        public void setTiempoEntrega(DtoPickupTiempoEntrega tiempoEntrega) {
            this.tiempoEntrega = tiempoEntrega;
        }

        public List<DtoPickupSucursal> getSucursalesEntregaProgramada() {
            return sucursalesEntregaProgramada;
        }

        public void setSucursalesEntregaProgramada(List<DtoPickupSucursal> sucursalesEntregaProgramada) {
            this.sucursalesEntregaProgramada = sucursalesEntregaProgramada;
        }

        public List<DtoPickupSucursal> getSucursalesEntregaInmediata() {
            return sucursalesEntregaInmediata;
        }

        public void setSucursalesEntregaInmediata(List<DtoPickupSucursal> sucursalesEntregaInmediata) {
            this.sucursalesEntregaInmediata = sucursalesEntregaInmediata;
        }
    }

    /**
     * A label and value pair. valor is a String, so any time unit or number inside it is not
     * interpreted here.
     */
    public class DtoPickupTiempoEntrega {
        private String nombre;
        String valor;

        public String getNombre() {
            return nombre;
        }

        public void setNombre(String nombre) {
            this.nombre = nombre;
        }

        public String getValor() {
            return valor;
        }

        public void setValor(String valor) {
            this.valor = valor;
        }
    }
}
