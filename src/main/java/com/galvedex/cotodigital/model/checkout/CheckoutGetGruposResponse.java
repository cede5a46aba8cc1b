package com.galvedex.cotodigital.model.checkout;

import com.galvedex.cotodigital.model.BaseResponse;
import com.galvedex.cotodigital.model.KeyValue;

import java.io.Serializable;
import java.util.List;

/**
 * Reply to getGrupos: result.groups holds the checkout payment data (passed between the checkout
 * screens as a Serializable extra) and the out-of-hours check for reservation purchases.
 */
public class CheckoutGetGruposResponse extends BaseResponse {

    /**
     * Only paymentData is Serializable; this wrapper and its groups are not.
     */
    private GetGruposDatosPagoResultResponse result;

    public GetGruposDatosPagoResultResponse getResult() {
        return result;
    }

    public static class GetGruposDatosPagoResultResponse {

        private GetGruposDatosPagoGruposResponse groups;

        public GetGruposDatosPagoGruposResponse getGroups() {
            return groups;
        }
    }

    public static class GetGruposDatosPagoGruposResponse {

        private GetGruposDatosPagoDatosResponse paymentData;
        /**
         * Null when the reply omits it; check it before reading idError.
         */
        private GetGruposFueraHorarioResponse fueraHorarioCompraConReserva;

        public GetGruposDatosPagoDatosResponse getPaymentData() {
            return paymentData;
        }

        public GetGruposFueraHorarioResponse getFueraHorarioCompraConReserva() {
            return fueraHorarioCompraConReserva;
        }
    }

    /**
     * idError other than "0" blocks the checkout and mensaje says why.
     */
    public static class GetGruposFueraHorarioResponse {

        private String idError;
        private String mensaje;

        public String getIdError() {
            return idError;
        }

        public String getMensaje() {
            return mensaje;
        }
    }

    /**
     * Every type reachable from here must stay Serializable. Otherwise passing it as an extra
     * throws NotSerializableException.
     */
    public static class GetGruposDatosPagoDatosResponse implements Serializable {

        private List<GetGruposDatosPagoDatosGridResponse> cabeceraGrilla;
        /**
         * KeyValue lists; call isValid to skip a placeholder with key "0".
         */
        private List<KeyValue> paymentTypes;
        private DtoSorteoAniversario sorteoAniversario;
        private List<TipoGrupo> formasEntrega;
        private List<KeyValue> condicionesIVA;
        private List<GetGruposDatosPagoDatosCuitResponse> cuits;

        public List<GetGruposDatosPagoDatosGridResponse> getCabeceraGrilla() {
            return cabeceraGrilla;
        }

        public List<KeyValue> getPaymentTypes() {
            return paymentTypes;
        }

        public DtoSorteoAniversario getSorteoAniversario() {
            return sorteoAniversario;
        }

        public List<TipoGrupo> getFormasEntrega() {
            return formasEntrega;
        }

        public List<KeyValue> getCondicionesIVA() {
            return condicionesIVA;
        }

        public List<GetGruposDatosPagoDatosCuitResponse> getCuits() {
            return cuits;
        }
    }

    /**
     * A collection date of the grid; habItem "S" marks it as selectable.
     */
    public static class GetGruposDatosPagoDatosGridResponse implements Serializable {

        private String fecha;
        private String habItem;
        private List<GetGruposDatosPagoDatosGridDetailResponse> detail;

        public String getFecha() {
            return fecha;
        }

        public String getHabItem() {
            return habItem;
        }

        public List<GetGruposDatosPagoDatosGridDetailResponse> getDetail() {
            return detail;
        }

        @Override
        public String toString() {
            return fecha;
        }
    }

    public static class GetGruposDatosPagoDatosGridDetailResponse implements Serializable {

        private String imageUrl;

        public String getImageUrl() {
            return imageUrl;
        }
    }

    public static class GetGruposDatosPagoDatosCuitResponse implements Serializable {

        private String idDatosFact;
        private String cuit;

        public String getIdDatosFact() {
            return idDatosFact;
        }

        public String getCuit() {
            return cuit;
        }
    }
}
