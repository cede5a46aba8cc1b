package com.galvedex.cotodigital.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.adapter.SearchResultAdapter;
import com.galvedex.cotodigital.helper.ActivityData.SearchResultData;
import com.galvedex.cotodigital.helper.DialogHelper;
import com.galvedex.cotodigital.helper.FiltrosUtils;
import com.galvedex.cotodigital.helper.Retrofit.RetroClient;
import com.galvedex.cotodigital.helper.SessionHelper;
import com.galvedex.cotodigital.model.cart.CartResponse;
import com.galvedex.cotodigital.model.product.CategoriaFiltro;
import com.galvedex.cotodigital.model.product.Filtro;
import com.galvedex.cotodigital.model.product.Product;
import com.galvedex.cotodigital.model.product.SearchResultResponse;
import com.galvedex.cotodigital.ui.user.OrderDialogFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Result list of one search: the query or category filter, the sort order and the price range
 * are fixed when it is built; scrolling to the end asks for the next page, and the list/grid
 * choice is kept in the session.
 */
public class SearchResultFragment extends BaseFragment implements OrderDialogFragment.OnOrderSelected {

    private static final String ARG_QUERY = "arg_query";
    private static final String ARG_SEARCH_TEXT = "arg_search_text";
    private static final String ARG_FILTER = "arg_filter";
    private static final String ARG_ORDER_TYPE = "arg_order_type";
    private static final String ARG_CATEGORY_TITLE = "arg_category_title";
    private static final String ARG_CATEGORY_SUBTITLE = "arg_category_subtitle";
    private static final String ARG_PRECIO_MIN = "arg_precio_min";
    private static final String ARG_PRECIO_MAX = "arg_precio_max";
    /**
     * Values stored in the session for the list/grid choice; anything other than VISTA_GRILLA
     * shows the list.
     */
    public static final String VISTA_GRILLA = "GRILLA";
    public static final String VISTA_LISTA = "LISTA";

    /**
     * Cart quantity left by the product screen for the row last opened; onResume applies it once.
     */
    private static String cantidadCarro = "";

    private String query, searchText, filter, orderType, categoryTitle, categorySubtitle, precioMin, precioMax;
    /**
     * The last page loaded successfully; the scroll listener asks for the one after it.
     */
    private int currentPage = 1;
    /**
     * False until an answer reports more records than have been returned.
     */
    private boolean hayMasPaginas = false;
    /**
     * True while a request is out, so scrolling cannot ask for another page at the same time.
     */
    private boolean cargando = false;
    /**
     * Every row loaded across pages, kept so the adapter can be rebuilt when the view changes.
     */
    private final List<Itemizable> productos = new ArrayList<>();
    private SearchResultAdapter adapter;
    private RecyclerView recyclerView;
    private View emptyView;
    private View loadingView;

    public static SearchResultFragment newInstance(String query, String searchText, String filter, String orderType,
                                                   String categoryTitle, String categorySubtitle, String precioMin, String precioMax) {
        SearchResultFragment fragment = new SearchResultFragment();
        Bundle args = new Bundle();
        args.putString(ARG_QUERY, query);
        args.putString(ARG_SEARCH_TEXT, searchText);
        args.putString(ARG_FILTER, filter);
        args.putString(ARG_ORDER_TYPE, orderType);
        args.putString(ARG_CATEGORY_TITLE, categoryTitle);
        args.putString(ARG_CATEGORY_SUBTITLE, categorySubtitle);
        args.putString(ARG_PRECIO_MIN, precioMin);
        args.putString(ARG_PRECIO_MAX, precioMax);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Static, so the product screen can set it while this fragment is not resumed. An empty string
     * means there is nothing to apply.
     */
    public static void setCantidadCarro(String cantidad) {
        cantidadCarro = cantidad;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        query = args.getString(ARG_QUERY);
        searchText = args.getString(ARG_SEARCH_TEXT);
        filter = args.getString(ARG_FILTER);
        orderType = args.getString(ARG_ORDER_TYPE);
        categoryTitle = args.getString(ARG_CATEGORY_TITLE);
        categorySubtitle = args.getString(ARG_CATEGORY_SUBTITLE);
        precioMin = args.getString(ARG_PRECIO_MIN);
        precioMax = args.getString(ARG_PRECIO_MAX);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_result, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadMenu(view);
        loadBackButton(view);

        TextView headerTitle = view.findViewById(R.id.header_title);
        headerTitle.setVisibility(View.VISIBLE);
        headerTitle.setText(getTitulo());

        tvProductAdded = view.findViewById(R.id.product_detail_product_added);
        tvProductRemoved = view.findViewById(R.id.product_detail_product_removed);
        recyclerView = view.findViewById(R.id.recycler_view);
        emptyView = view.findViewById(R.id.empty_view);
        loadingView = view.findViewById(R.id.recycler_loading_container);

        view.findViewById(R.id.header_search_filter).setOnClickListener(v -> abrirFiltros());
        view.findViewById(R.id.order_by_container).setOnClickListener(v -> {
            OrderDialogFragment dialog = new OrderDialogFragment();
            dialog.setListener(this);
            dialog.show(getFragmentManager(), "OrderDialog");
        });
        view.findViewById(R.id.change_view_container).setOnClickListener(v -> {
            // Flips the stored choice between grid and list, then rebuilds the adapter with the
            // rows already loaded.
            SessionHelper.storeVistaBusqueda(getMyActivity(), esGrilla() ? VISTA_LISTA : VISTA_GRILLA);
            mostrarProductos();
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                // The next page is asked for only while scrolling down, with nothing loading, more
                // records reported, and the list unable to scroll further down.
                if (dy > 0 && !cargando && hayMasPaginas && !rv.canScrollVertically(1)) {
                    buscar(currentPage + 1);
                }
            }
        });

        buscar(1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applies only to the row opened last, and only when a quantity was left. It is reset to
        // "" so it is applied once.
        if (adapter != null && adapter.getProductPosition() != null && !cantidadCarro.equals("")) {
            Product product = adapter.getProductAt(adapter.getProductPosition());
            if (product != null) {
                product.setCantidadCarro(cantidadCarro);
                adapter.notifyDataSetChanged();
            }
            cantidadCarro = "";
        }
    }

    /**
     * Title priority: subcategory, category, typed text, then the query.
     */
    private String getTitulo() {
        if (categorySubtitle != null) return categorySubtitle;
        if (categoryTitle != null) return categoryTitle;
        if (searchText != null && !searchText.isEmpty()) return searchText;
        return query;
    }

    private boolean esGrilla() {
        return VISTA_GRILLA.equals(SessionHelper.getVistaBusqueda(getMyActivity()));
    }

    /**
     * Page 1 replaces the list; later pages are appended. The filter groups of the answer are left
     * in FiltrosUtils for the filter screens.
     */
    private void buscar(final int pagina) {
        // Cleared by terminarCarga on both success and failure.
        cargando = true;
        if (pagina == 1) {
            // The first page blocks with the progress dialog; later pages show the loading view
            // instead.
            RetroClient.showProgress(getContext());
        } else {
            loadingView.setVisibility(View.VISIBLE);
        }
        // The login state is sent as the string "true" or "false".
        String isLogged = SessionHelper.isLogged(getMyActivity()) ? "true" : "false";
        ((BaseActivity) getMyActivity()).getService()
                .buscar(SessionHelper.getSucursal(getMyActivity()), query, orderType, isLogged, String.valueOf(pagina), filter, precioMin, precioMax, null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe((SearchResultResponse response) -> {
                    terminarCarga();
                    if (response.getResultError().getCodError().equals("0")) {
                        SearchResultResponse.SearchResultResult result = response.getResult();
                        // Moved only on success, so a page that failed is asked for again on the
                        // next scroll.
                        currentPage = pagina;
                        SearchResultResponse.SearchResultResult.SearchResultPagination paginacion = result.getPagination();
                        // More pages while the last record returned is below the total: lastRecord
                        // 40 of totalRecords 95 gives true, 95 of 95 gives false. An answer
                        // without pagination ends paging.
                        hayMasPaginas = paginacion != null && paginacion.getLastRecord() < paginacion.getTotalRecords();

                        FiltrosUtils filtrosUtils = FiltrosUtils.getInstance();
                        // Replaced on every page that answers, not only the first.
                        filtrosUtils.setListaFiltros(result.getFiltros());
                        filtrosUtils.setCategoriaAnterior(result.getCategoriaAnterior());
                        filtrosUtils.setCategoriaActual(getCategoriaActual(result.getFiltrosActuales()));

                        List<Itemizable> nuevos = new ArrayList<>();
                        if (result.getProducts() != null) nuevos.addAll(result.getProducts());
                        // Page 1 replaces the rows and rebuilds the adapter; later pages are
                        // appended to both the rows and the current adapter.
                        if (pagina == 1) {
                            productos.clear();
                            productos.addAll(nuevos);
                            mostrarProductos();
                        } else {
                            productos.addAll(nuevos);
                            adapter.addAll(nuevos);
                        }
                    } else {
                        ((BaseActivity) getMyActivity()).evaluarErrorRetrofit(response);
                    }
                }, throwable -> {
                    terminarCarga();
                    // The generic dialog is shown only while the network is up.
                    if (((BaseActivity) getMyActivity()).isNetworkAvailable()) {
                        DialogHelper.showErrorDialog(getMyActivity(), getString(R.string.Generic_Error));
                    }
                });
    }

    private void terminarCarga() {
        cargando = false;
        // Called after every page, including pages that showed the loading view rather than the
        // dialog.
        RetroClient.hideDialog(getContext());
        loadingView.setVisibility(View.GONE);
    }

    /**
     * The last category the server reports as applied, shown by the filter screens.
     */
    private Filtro getCategoriaActual(List<CategoriaFiltro> filtrosActuales) {
        if (filtrosActuales != null) {
            for (CategoriaFiltro categoriaFiltro : filtrosActuales) {
                if ("CATEGORIA".equals(categoriaFiltro.getNombre()) && categoriaFiltro.getFiltros() != null
                        && !categoriaFiltro.getFiltros().isEmpty()) {
                    // The last filter of the CATEGORIA group is taken as the current category.
                    return categoriaFiltro.getFiltros().get(categoriaFiltro.getFiltros().size() - 1);
                }
            }
        }
        return null;
    }

    /**
     * Builds the adapter for the current view: two columns of grid rows or one column of list
     * rows.
     */
    private void mostrarProductos() {
        boolean grilla = esGrilla();
        // A new adapter each time, because grid and list rows are built differently.
        adapter = new SearchResultAdapter(this, grilla);
        adapter.addAll(productos);
        // Two columns for the grid, one for the list.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), grilla ? 2 : 1));
        recyclerView.setAdapter(adapter);
        // The empty view replaces the list when no rows are loaded.
        recyclerView.setVisibility(productos.isEmpty() ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(productos.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void abrirFiltros() {
        Intent intent = new Intent(getMyActivity(), SearchFilterHeaderActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // The query, not the typed searchText, goes as SEARCH_TEXT. The filter screens send it
        // back as the search query.
        intent.putExtra(SearchFilterActivity.SEARCH_TEXT, query);
        intent.putExtra(SearchFilterActivity.FILTRO, filter);
        intent.putExtra(SearchFilterActivity.CATEGORIA_TITLE, categoryTitle);
        intent.putExtra(SearchFilterActivity.CATEGORIA_SUBTITLE, categorySubtitle);
        intent.putExtra(SearchFilterActivity.ORDER, orderType);
        // The list/grid choice is passed on to the filter screens.
        intent.putExtra(SearchFilterActivity.VISTA, SessionHelper.getVistaBusqueda(getMyActivity()));
        getMyActivity().startActivity(intent);
    }

    /**
     * A new order reloads the search from the first page.
     */
    @Override
    public void onOrderSelected(String type) {
        orderType = type;
        // Only the order changes; the filter and price range stay.
        buscar(1);
    }

    /**
     * Reloads the cart so the quantities shown on the rows match it; products not in the cart
     * show 0.
     */
    public void getCarro(boolean mostrarProgreso) {
        if (mostrarProgreso) RetroClient.showProgress(getContext());
        ((BaseActivity) getMyActivity()).getService().getCarro()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe((CartResponse cartResponse) -> {
                    if (mostrarProgreso) RetroClient.hideDialog(getContext());
                    if (cartResponse.getResultError().getCodError().equals("0")) {
                        // Product id mapped to its quantity in the cart.
                        Map<String, Double> cantidades = new HashMap<>();
                        for (CartResponse.CartCategoryResultResponse categoria : cartResponse.getResult().getCategories()) {
                            for (Product p : categoria.getProducts()) {
                                // A product listed under more than one category keeps the quantity
                                // of the last one.
                                cantidades.put(p.getId(), p.getQuantityInCart());
                            }
                        }
                        for (Itemizable item : productos) {
                            // Every row is expected to be a Product; any other row throws
                            // ClassCastException.
                            Product product = (Product) item;
                            Double cantidad = cantidades.get(product.getId());
                            // "0.0" is the text Double.toString gives for zero, so rows not in the
                            // cart look the same as rows with zero.
                            product.setCantidadCarro(cantidad != null ? cantidad.toString() : "0.0");
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        ((BaseActivity) getMyActivity()).evaluarErrorRetrofit(cartResponse);
                    }
                }, throwable -> {
                    // A failure only closes the dialog; the rows keep their previous quantities.
                    if (mostrarProgreso) RetroClient.hideDialog(getContext());
                });
    }

    public SearchResultData getSearchResultData() {
        // The arguments follow SearchResultData's order, with precioMax before precioMin.
        return new SearchResultData(query, searchText, categoryTitle, categorySubtitle, filter, precioMax, precioMin,
                orderType, currentPage, SessionHelper.getVistaBusqueda(getMyActivity()));
    }

    public String getQuery() {
        return query;
    }

    public String getOrderType() {
        return orderType;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    @Override
    public boolean onBackPressed() {
        // There is nothing to undo here before the screen goes back.
        return true;
    }

    @Override
    public void onShowKeyboard() {
    }

    @Override
    public void onHideKeyboard() {
    }
}
