package com.galvedex.cotodigital.model.checkout;

import com.galvedex.cotodigital.model.BaseResponse;

public class GetEstaMantenimientoResponse extends BaseResponse {

    /**
     * result is null when the reply omits it. Check it before reading titulo or mensaje.
     */
    private GetEstaMantenimientoResultResponse result;

    public GetEstaMantenimientoResultResponse getResult() {
        return result;
    }

    public static class GetEstaMantenimientoResultResponse {

        /**
         * This is a primitive boolean, so a missing key reads as false, meaning not in
         * maintenance.
         */
        private boolean estaMantenimiento;
        private String titulo;
        private String mensaje;

        public boolean getEstaMantenimiento() {
            return estaMantenimiento;
        }

        public String getTitulo() {
            return titulo;
        }

        public String getMensaje() {
            return mensaje;
        }
    }
}
