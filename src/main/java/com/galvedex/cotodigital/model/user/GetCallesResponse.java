package com.galvedex.cotodigital.model.user;

import com.galvedex.cotodigital.model.BaseResponse;

import java.util.List;

/**
 * Reply with a list of streets. Nothing here gives result or calles a default, so either may be
 * null.
 */
public class GetCallesResponse extends BaseResponse {

    private GetCallesResultResponse result;

    public GetCallesResultResponse getResult() {
        return result;
    }

    public static class GetCallesResultResponse {

        private List<Calle> calles;

        public List<Calle> getCalles() {
            return calles;
        }
    }

    /**
     * A street: its id and its descriptive text.
     */
    public static class Calle {

        private String id;
        private String descripcion;

        public String getId() {
            return id;
        }

        public String getDescripcion() {
            return descripcion;
        }
    }
}
