/*
 * Models a checkout delivery response as a tree: result holds groups, each group lists delivery
 * dates, and each date lists time bands with cost and quota. @SerializedName maps Spanish JSON
 * keys onto English field names, while unannotated fields keep their own names as keys. Values are
 * kept as text or Boolean wrappers with no parsing, so callers convert costs, dates and hours
 * themselves and handle null.
 */
package com.galvedex.cotodigital.model.checkout;

import com.galvedex.cotodigital.model.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CheckoutDeliveryResponse extends BaseResponse {
    /**
     * Top of the tree; it stays null until set or filled, so callers should check it before
     * reading the groups.
     */
    private GetDeliveryGroupsResponse result;

    public GetDeliveryGroupsResponse getResult() {
        return result;
    }

    public void setResult(GetDeliveryGroupsResponse result) {
        this.result = result;
    }

    public class GetDeliveryGroupsResponse implements Serializable {
        /**
         * One entry per delivery group; the field has no initializer, so it is null until set.
         */
        private List<GetDeliveryByDateResponse> grupos;

        public List<GetDeliveryByDateResponse> getGrupos() {
            return grupos;
        }

        public void setGrupos(List<GetDeliveryByDateResponse> grupos) {
            this.grupos = grupos;
        }
    }

    /**
     * One delivery group: its service identifiers and description, the date and band chosen for
     * it, shipping cost, quota state and the dates offered.
     */
    public class GetDeliveryByDateResponse implements Serializable {
        @SerializedName("descripcion")
        private String description;
        @SerializedName("idServicioDisponible")
        private String idAvailableService;
        @SerializedName("idTipoGrupo")
        private String idGroupType;
        /**
         * The selected band and date are plain strings beside fechasEntrega; nothing here checks
         * that they match an offered date or band.
         */
        private String bandaEntregaSelected;
        private String fechaEntregaSelected;

        private String costoEnvio;
        /**
         * These Boolean wrappers can be null as well as true or false, so unboxing them to boolean
         * without a null check throws NullPointerException.
         */
        private Boolean sinCupos;
        private String cupo;
        private Boolean problemaLogistica;

        private List<GetDeliveryFechasResponse> fechasEntrega;

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getIdAvailableService() {
            return idAvailableService;
        }

        public void setIdAvailableService(String idAvailableService) {
            this.idAvailableService = idAvailableService;
        }

        public String getIdGroupType() {
            return idGroupType;
        }

        public void setIdGroupType(String idGroupType) {
            this.idGroupType = idGroupType;
        }

        public List<GetDeliveryFechasResponse> getFechasEntrega() {
            return fechasEntrega;
        }

        public void setFechasEntrega(List<GetDeliveryFechasResponse> fechasEntrega) {
            this.fechasEntrega = fechasEntrega;
        }

        public String getFechaEntregaSelected() {
            return fechaEntregaSelected;
        }

        public void setFechaEntregaSelected(String fechaEntregaSelected) {
            this.fechaEntregaSelected = fechaEntregaSelected;
        }

        public String getBandaEntregaSelected() {
            return bandaEntregaSelected;
        }

        public void setBandaEntregaSelected(String bandaEntregaSelected) {
            this.bandaEntregaSelected = bandaEntregaSelected;
        }

        public String getCostoEnvio() {
            return costoEnvio;
        }

        public void setCostoEnvio(String costoEnvio) {
            this.costoEnvio = costoEnvio;
        }

        public Boolean getSinCupos() {
            return sinCupos;
        }

        public void setSinCupos(Boolean sinCupos) {
            this.sinCupos = sinCupos;
        }

        public String getCupo() {
            return cupo;
        }

        public void setCupo(String cupo) {
            this.cupo = cupo;
        }

        public Boolean getProblemaLogistica() {
            return problemaLogistica;
        }

        public void setProblemaLogistica(Boolean problemaLogistica) {
            this.problemaLogistica = problemaLogistica;
        }
    }

    /**
     * One offered delivery date, read from the fecha key, with the time bands available on it.
     */
    public class GetDeliveryFechasResponse implements Serializable {
        @SerializedName("fecha")
        private String date;
        private List<GetDeliveryBandaHorariaResponse> bandasHorarias;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public List<GetDeliveryBandaHorariaResponse> getBandasHorarias() {
            return bandasHorarias;
        }

        public void setBandasHorarias(List<GetDeliveryBandaHorariaResponse> bandasHorarias) {
            this.bandasHorarias = bandasHorarias;
        }
    }

    /**
     * One time band within a date; it repeats the fecha key, so each band carries its own date
     * string alongside its enclosing date entry.
     */
    public class GetDeliveryBandaHorariaResponse implements Serializable {
        @SerializedName("fecha")
        private String date;
        @SerializedName("horaDesde")
        private String hourSince;
        @SerializedName("horaHasta")
        private String hourUntil;
        /**
         * The costoServicioDisponible key lands here as text, so any numeric use needs the caller
         * to parse it.
         */
        @SerializedName("costoServicioDisponible")
        private String cost;
        /**
         * Starts as false when built through the constructor, so getNoCost returns false rather
         * than null until set.
         */
        private Boolean noCost = false;
        private String cupo;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getHourSince() {
            return hourSince;
        }

        public void setHourSince(String hourSince) {
            this.hourSince = hourSince;
        }

        public String getHourUntil() {
            return hourUntil;
        }

        public void setHourUntil(String hourUntil) {
            this.hourUntil = hourUntil;
        }

        public String getCost() {
            return cost;
        }

        public void setCost(String cost) {
            this.cost = cost;
        }

        @Override
        public String toString() {
            // Joins the two hour strings for display, for example 09:00 and 13:00 give "09:00 a
            // 13:00 hs."; a null hour prints as null.
            return hourSince + " a " + hourUntil + " hs.";
        }

        public Boolean getNoCost() {
            return noCost;
        }

        public void setNoCost(Boolean noCost) {
            this.noCost = noCost;
        }

        public String getCupo() {
            return cupo;
        }

        public void setCupo(String cupo) {
            this.cupo = cupo;
        }
    }
}
