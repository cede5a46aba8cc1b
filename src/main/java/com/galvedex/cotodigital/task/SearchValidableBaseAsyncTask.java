/*
 * Builds and sends the product search request for subclasses that supply the search path, text,
 * filters, ordering and page. reallyDoInBackground assembles a GET URL from the host, the search
 * path, the store id and the query parameters. It sends that URL through ConnectionHelper with the
 * session confirmation number and JSESSIONID captured in the constructor, and stores the
 * SearchResultResponse or an error BaseResponse. Subclasses expose totalRecords and receive
 * setHasMoreProducts when a scroll position is present.
 */
package com.galvedex.cotodigital.task;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.galvedex.cotodigital.helper.ConnectionHelper;
import com.galvedex.cotodigital.helper.SessionHelper;
import com.galvedex.cotodigital.model.BaseResponse;
import com.galvedex.cotodigital.model.product.SearchResultResponse;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Base class for all search AsyncTask
 * Handles all the logic to send to the WS the parameters for any search and receive the results
 */
public abstract class SearchValidableBaseAsyncTask extends ValidableBaseAsyncTask {

    /**
     * Not assigned here; getTotalRecords returns 0 until a subclass sets it.
     */
    protected int totalRecords;
    /**
     * Read on the calling thread at construction and reused by the background request.
     */
    private String sessionConfirmationNumber;
    private String jSessionId;

    public SearchValidableBaseAsyncTask(FragmentActivity activity) {
        super(activity);

        // Both constructors read the session values so they are sent with the request.
        sessionConfirmationNumber = SessionHelper.getSessionConfirmationNumber(context);
        jSessionId = SessionHelper.getJSessionId(context);
    }

    public SearchValidableBaseAsyncTask(FragmentActivity activity, boolean showProgress) {
        super(activity, showProgress);

        sessionConfirmationNumber = SessionHelper.getSessionConfirmationNumber(context);
        jSessionId = SessionHelper.getJSessionId(context);
    }

    @Override
    protected BaseResponse reallyDoInBackground() {

        String querySearchOrderParam, querySearchCurrentPageParam;

        String orderType = getOrderType();
        if (!TextUtils.isEmpty(orderType)) {
            // An empty or null order type falls back to "?order=none", so the query string always
            // starts with "?order=".
            querySearchOrderParam = "?order=" + getOrderType();
        } else {
            querySearchOrderParam = "?order=none";
        }

        if (getCurrentPage() > 0) {

            // Because the order parameter is never empty, the page parameter is always joined with
            // "&"; page 2 gives "&pagina=2". A page of 0 or less adds nothing.
            String startingCharacter = (TextUtils.isEmpty(querySearchOrderParam)) ? "?" : "&";
            querySearchCurrentPageParam = startingCharacter + "pagina=" + getCurrentPage();
        } else {
            querySearchCurrentPageParam = "";
        }

        String querySearchFilterParam = "";
        // Filter and price bounds are appended only when non-null and non-empty, each as its own
        // "&name=value" pair, with the values sent as given.
        if (getFilter() != null && !getFilter().equals("")) {

            querySearchFilterParam = "&filter=" + getFilter();
        }

        String querySearchFilterPrecioMin = "";
        if (getFilterPrecioMin() != null && !getFilterPrecioMin().equals("")) {

            querySearchFilterPrecioMin = "&filterPrecioMin=" + getFilterPrecioMin();
        }

        String querySearchFilterPrecioMax = "";
        if (getFilterPrecioMax() != null && !getFilterPrecioMax().equals("")) {


            querySearchFilterPrecioMax = "&filterPrecioMax=" + getFilterPrecioMax();
        }

        // A non-empty scroll position tells the subclass that more products may follow.
        if (getScrollPosition() != null && !getScrollPosition().equals("")) {
            setHasMoreProducts(true);
        }

        String idSucursal = SessionHelper.getSucursal(activity);
        // Logged-out users always search store "200", whatever sucursal is stored.
        if (!SessionHelper.isLogged(context)) {
            idSucursal = "200";
        }

        // Boolean.valueOf(...).toString() gives "true" or "false"; for a logged-out user this
        // appends "&isLogged=false".
        String querySearchPreferences = "&isLogged=" + Boolean.valueOf(SessionHelper.isLogged(context)).toString();

        try {
            // The text goes last, trimmed and encoded, so spaces or "&" in it do not alter
            // the URL.
            if (getQuery() != null && !getQuery().equals("")) {


                // Example: a logged-out user with no order, page 0, no filters and the text
                // "leche" yields host + search path +
                // "200?order=none&isLogged=false&cantidadPorPagina=30&textinput=leche". The page
                // size is fixed at 30.
                response = ConnectionHelper.get(getHost() + getSearchUrl() + idSucursal +
                        querySearchOrderParam +
                        querySearchCurrentPageParam +
                        querySearchPreferences +
                        querySearchFilterParam + querySearchFilterPrecioMin + querySearchFilterPrecioMax + "&cantidadPorPagina=30" + "&textinput=" + Uri.encode(getQuery().trim()),

                        SearchResultResponse.class,
                        activity,
                        sessionConfirmationNumber,
                        jSessionId
                );


            } else {
                // Without search text, the same URL is sent minus the textinput parameter.
                response = ConnectionHelper.get(getHost() + getSearchUrl() + idSucursal +
                                querySearchOrderParam +
                                querySearchCurrentPageParam +
                                querySearchPreferences +
                                querySearchFilterParam + querySearchFilterPrecioMin + querySearchFilterPrecioMax + "&cantidadPorPagina=30",

                        SearchResultResponse.class,
                        activity,
                        sessionConfirmationNumber,
                        jSessionId
                );

            }
        } catch (Exception e) {
            // Any exception is logged, reported to Crashlytics and turned into a BaseResponse with
            // code "1" and a fixed message, so the caller receives an error response instead of an
            // exception.
            e.printStackTrace();
            Log.e("MYAPP", "exception", e);
            response = new BaseResponse("1", "Ha ocurrido un error al realizar la busqueda de productos", "");
            FirebaseCrashlytics.getInstance().recordException(e);
        }


        return response;
    }

    /**
     * Called only with true, when getScrollPosition is non-empty.
     */
    public abstract void setHasMoreProducts(Boolean hasMoreProducts);

    public abstract String getSearchUrl();

    public abstract String getQuery();

    public abstract String getFilter();

    public abstract String getFilterPrecioMin();

    public abstract String getFilterPrecioMax();

    public abstract String getOrderType();

    public abstract String getScrollPosition();

    /**
     * Values above 0 add the pagina parameter; 0 or less requests without it.
     */
    public abstract int getCurrentPage();

    public abstract void setCurrentPage(int currentPage);

    public int getTotalRecords() {
        return totalRecords;
    }

}
