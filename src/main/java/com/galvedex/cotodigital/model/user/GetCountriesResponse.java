package com.galvedex.cotodigital.model.user;

import com.galvedex.cotodigital.model.BaseResponse;

import java.util.List;

/**
 * Gated communities ("countries") of a localidad, with their location.
 */
public class GetCountriesResponse extends BaseResponse {

    private GetCountriesResultResponse result;

    public GetCountriesResultResponse getResult() {
        return result;
    }

    public static class GetCountriesResultResponse {

        /**
         * There is no default, so the list may be null and must be checked before iterating.
         */
        private List<Country> countries;

        public List<Country> getCountries() {
            return countries;
        }
    }

    public static class Country {

        private String id;
        private String name;
        /**
         * Latitude and longitude arrive as text and must be parsed before they can be used as
         * coordinates.
         */
        private String lat;
        private String lng;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }
    }
}
