package com.galvedex.cotodigital.model;

import java.io.Serializable;

/**
 * A key and its display value, as the backend sends lists such as provincias or payment types.
 * Spinners put a placeholder with key "0" first ("Provincia", "MES"...), which is not a valid
 * choice.
 */
public class KeyValue implements Serializable {

    private String key;
    private String value;

    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public boolean isValid() {
        // A null key is also invalid. The comparison is exact, so " 0" or "00" count as valid.
        return key != null && !key.equals("0");
    }
}
