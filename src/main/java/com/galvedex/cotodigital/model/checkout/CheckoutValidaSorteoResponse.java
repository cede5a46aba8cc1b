/*
 * Carries the output of a checkout validation as three nested holders: the outer response extends
 * BaseResponse and holds a result, the result holds an output, and the output holds seven String
 * values. A value is read through getResult().getOutput() and then one of the output getters. Any
 * link in that chain stays null until its setter is called, so callers must check each step before
 * going on. Every output value, including the count-like ones and habilitado, is kept as text, so
 * any parsing is left to the caller.
 */
package com.galvedex.cotodigital.model.checkout;

import com.galvedex.cotodigital.model.BaseResponse;

import java.io.Serializable;

public class CheckoutValidaSorteoResponse extends BaseResponse  {

    private CheckoutValidaSorteoResultResponse result;

    public CheckoutValidaSorteoResultResponse getResult() {
        return result;
    }

    public void setResult(CheckoutValidaSorteoResultResponse result) {
        this.result = result;
    }

    /**
     * A non-static inner class, so creating one with new needs an enclosing response instance
     * (outer.new CheckoutValidaSorteoResultResponse()), and each instance holds a reference to
     * that outer object.
     */
    public class CheckoutValidaSorteoResultResponse implements Serializable {

        private GetValidaSorteoOutput output;

        public GetValidaSorteoOutput getOutput() {
            return output;
        }

        public void setOutput(GetValidaSorteoOutput output) {
            this.output = output;
        }
    }

    /**
     * Also a non-static inner class. Its values are all Strings, so a count of 3 arrives as "3"
     * and needs Integer.parseInt before any arithmetic.
     */
    public class GetValidaSorteoOutput {
        private String chances;
        private String chancesArticulos;
        private String chancesComunidad;
        private String chancesDigital;
        private String chancesMonto;
        /**
         * habilitado is a String rather than a Boolean, so testing it means comparing text, and an
         * unset value is null rather than false.
         */
        private String habilitado;
        private String montoSorteo;

        public String getChances() {
            return chances;
        }

        public void setChances(String chances) {
            this.chances = chances;
        }

        public String getChancesArticulos() {
            return chancesArticulos;
        }

        public void setChancesArticulos(String chancesArticulos) {
            this.chancesArticulos = chancesArticulos;
        }

        public String getChancesComunidad() {
            return chancesComunidad;
        }

        public void setChancesComunidad(String chancesComunidad) {
            this.chancesComunidad = chancesComunidad;
        }

        public String getChancesDigital() {
            return chancesDigital;
        }

        public void setChancesDigital(String chancesDigital) {
            this.chancesDigital = chancesDigital;
        }

        public String getChancesMonto() {
            return chancesMonto;
        }

        public void setChancesMonto(String chancesMonto) {
            this.chancesMonto = chancesMonto;
        }

        public String getHabilitado() {
            return habilitado;
        }

        public void setHabilitado(String habilitado) {
            this.habilitado = habilitado;
        }

        public String getMontoSorteo() {
            return montoSorteo;
        }

        public void setMontoSorteo(String montoSorteo) {
            this.montoSorteo = montoSorteo;
        }
    }
}
