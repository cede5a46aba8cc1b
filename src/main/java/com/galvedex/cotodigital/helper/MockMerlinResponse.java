package com.galvedex.cotodigital.helper;

import com.galvedex.cotodigital.model.KeyValue;

/**
 * A list of key/value pairs read from a bundled JSON file: {"data": [{"key": .., "value": ..}]}.
 */
public class MockMerlinResponse {

    /**
     * Gson fills this; it is null when the file has no "data" key.
     */
    private KeyValue[] data;

    public KeyValue[] getData() {
        return data;
    }
}
