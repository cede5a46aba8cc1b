package com.galvedex.cotodigital.model;

import java.io.Serializable;

/**
 * Envelope shared by every backend response: {"resultError": {...}, "result": ...}. Each subclass
 * declares its own result. codError "0" means success.
 */
public class BaseResponse implements Serializable {

    private ResultError resultError;

    /**
     * Used by Gson. resultError stays null when the JSON lacks it, so check it before calling
     * getCodError.
     */
    public BaseResponse() {
    }

    /**
     * Builds an error reply locally, with no network call.
     */
    public BaseResponse(String codError, String descError, String recomenzarCaja) {
        this.resultError = new ResultError(codError, descError, recomenzarCaja);
    }

    public ResultError getResultError() {
        return resultError;
    }

    /**
     * Serializable because it is a field of the Serializable envelope.
     */
    public static class ResultError implements Serializable {

        private String codError;
        private String descError;
        private String recomenzarCaja;

        public ResultError(String codError, String descError, String recomenzarCaja) {
            this.codError = codError;
            this.descError = descError;
            this.recomenzarCaja = recomenzarCaja;
        }

        public String getCodError() {
            return codError;
        }

        public void setCodError(String codError) {
            this.codError = codError;
        }

        public String getDescError() {
            return descError;
        }

        public String getRecomenzarCaja() {
            return recomenzarCaja;
        }
    }
}
