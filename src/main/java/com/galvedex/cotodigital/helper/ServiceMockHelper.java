package com.galvedex.cotodigital.helper;

import android.content.Context;

import com.galvedex.cotodigital.model.BaseResponse;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Reads the JSON responses bundled in res/raw.
 */
public class ServiceMockHelper {

    public static MockMerlinResponse getMerlinMockedResponse(Context context, int rawId) {
        return readRaw(context, rawId, MockMerlinResponse.class);
    }

    /**
     * Finds the raw file named after the task class, without its package, outer class and
     * "AsyncTask"/"Task" suffix, in snake case: AddToCartAsyncTask reads raw/add_to_cart. Returns
     * null when there is no such file.
     */
    public static BaseResponse getResponseByServiceName(Context context, String serviceName) {
        // With no '.' or '$', lastIndexOf gives -1 and the whole name is used. Capital runs stay
        // joined: GetURLTask gives get_urltask.
        String name = serviceName.substring(Math.max(serviceName.lastIndexOf('.'), serviceName.lastIndexOf('$')) + 1)
                .replaceAll("(Async)?Task$", "")
                .replaceAll("([a-z0-9])([A-Z])", "$1_$2")
                .toLowerCase();
        // getIdentifier returns 0 when no raw file has that name.
        int rawId = context.getResources().getIdentifier(name, "raw", context.getPackageName());
        return rawId == 0 ? null : readRaw(context, rawId, BaseResponse.class);
    }

    private static <T> T readRaw(Context context, int rawId, Class<T> type) {
        InputStream is = context.getResources().openRawResource(rawId);
        try {
            // An empty file gives null. Malformed JSON throws after the stream has been closed.
            return new Gson().fromJson(new InputStreamReader(is, StandardCharsets.UTF_8), type);
        } finally {
            try {
                // A failed close is only logged; the parsed value is still returned.
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
