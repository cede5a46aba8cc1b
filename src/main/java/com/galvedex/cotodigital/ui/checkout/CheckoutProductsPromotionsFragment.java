/*
 * Lists the products that carry an installment-promotion offer at checkout. It reads the payment
 * data and total from its arguments, then at view creation takes the installment-plan list from
 * the CheckoutUtils singleton. Each cart product is paired with every offer plan whose article
 * number matches its numeric id, and the result is shown in a vertical RecyclerView. The fragment
 * registers itself with its host in onCreate, and the close button finishes the host activity.
 */
package com.galvedex.cotodigital.ui.checkout;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.adapter.ProductsPromotionsAdapter;
import com.galvedex.cotodigital.helper.CheckoutUtils;
import com.galvedex.cotodigital.helper.PreCachingLayoutManager;
import com.galvedex.cotodigital.model.checkout.CheckoutGetGruposResponse;
import com.galvedex.cotodigital.model.checkout.DtoOfertaPlan;
import com.galvedex.cotodigital.model.checkout.PlanesCuotasResponse;
import com.galvedex.cotodigital.model.product.Product;
import com.galvedex.cotodigital.ui.BaseActivity;
import com.galvedex.cotodigital.ui.BaseFragment;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CheckoutProductsPromotionsFragment extends BaseFragment {
    public static String ARG_DATOS_DEL_PAGO = "arg_datos_del_pago";
    public static String ARG_TOTAL_TO_PAY = "arg_total_to_pay";

    /**
     * Replaced from CheckoutUtils on each onCreateView, so a recreated view shows the list's
     * current contents; populateProductsPromotions needs it non-null.
     */
    private ArrayList<PlanesCuotasResponse.DtoPromocionOferta> planesCuota;
    private CheckoutGetGruposResponse.GetGruposDatosPagoDatosResponse datosDelPago;
    private String totalToPay;
    private ProductsPromotionsAdapter productsAdapter;
    private RecyclerView rvProductsPromotions;
    private ArrayList<Product> products;

    /**
     * datosDelPago and totalToPay travel in the arguments Bundle so they are restored with the fragment;
     * onCreate reads them back under the same keys.
     */
    public static CheckoutProductsPromotionsFragment newInstance(CheckoutGetGruposResponse.GetGruposDatosPagoDatosResponse datosDelPago, String totalToPay) {
        CheckoutProductsPromotionsFragment fragment = new CheckoutProductsPromotionsFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_DATOS_DEL_PAGO, datosDelPago);
        args.putString(ARG_TOTAL_TO_PAY, totalToPay);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((BaseActivity)this.getMyActivity()).setFragment(this);

        // Needs the arguments Bundle set by newInstance; building the fragment with its
        // constructor alone leaves getArguments() null and this line throws.
        this.datosDelPago = (CheckoutGetGruposResponse.GetGruposDatosPagoDatosResponse) this.getArguments().getSerializable(ARG_DATOS_DEL_PAGO);
        this.totalToPay = getArguments().getString(ARG_TOTAL_TO_PAY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_checkout_products_promotions, container, false);

        loadBackButton(root);
        TextView titleTV = root.findViewById(R.id.header_title);
        titleTV.setVisibility(View.VISIBLE);
        titleTV.setText(R.string.checkout_product_promotions_title);

        rvProductsPromotions = root.findViewById(R.id.rvProductsPromotions);

        Button closeButton = root.findViewById(R.id.bClose);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 getMyActivity().finish();
            }
        });

        PreCachingLayoutManager preCaching2 = new PreCachingLayoutManager(getContext(), RecyclerView.VERTICAL, false, 1);
        rvProductsPromotions.setLayoutManager(preCaching2);

        // The host must be a CheckoutProductsPromotionsActivity, or this cast throws
        // ClassCastException.
        CheckoutProductsPromotionsActivity theActivity = (CheckoutProductsPromotionsActivity) getMyActivity();
        theActivity.attachKeyboardListeners();

        planesCuota = CheckoutUtils.getInstance().getCuotasList();
        populateProductsPromotions();

        return root;
    }

    /**
     * Reads only the first entry of each promotion's getCuotasDisponibles, compares every product
     * of that entry with every offer plan of the same entry, and adds one new Product per match.
     * The new Product holds the plan plus the source product's price, cart quantity, name and
     * photos. For example, id "prod0042" becomes 42 and matches an article of 42. A product
     * matching two plans gives two rows.
     */
    public void populateProductsPromotions() {
        List<Product> cartProducts = new ArrayList<>();
        // Each promotion needs at least one cuota entry, and every product id must be numeric once
        // "prod" is removed, or get(0) or Integer.valueOf throws.
        for (PlanesCuotasResponse.DtoPromocionOferta promocionOferta : this.planesCuota) {
            for (Product prod : promocionOferta.getCuotasDisponibles().get(0).getProductos()) {
                for (DtoOfertaPlan ofertaPlan : promocionOferta.getCuotasDisponibles().get(0).getPlanCuota().getOfertasPlan()) {
                    if (Integer.valueOf(ofertaPlan.getArticulo()).equals(Integer.valueOf(prod.getId().replace("prod","")))) {
                        Product aProduct = new Product();
                        aProduct.setOfertaPlan(ofertaPlan);
                        aProduct.setPrecio(prod.getPrecio());
                        aProduct.setCantidadCarro(prod.getCantidadCarro());
                        aProduct.setName(prod.getName());
                        aProduct.setFotos(prod.getFotos());
                        cartProducts.add(aProduct);
                    }
                }
            }
        }

        // With an empty plan list no adapter is set, so the RecyclerView stays without rows.
        if (this.planesCuota != null && this.planesCuota.size() > 0) {
            productsAdapter = new ProductsPromotionsAdapter(this.getMyActivity(), cartProducts);
            // Stable ids are set before setAdapter, because RecyclerView rejects this change once
            // the adapter has registered observers.
            productsAdapter.setHasStableIds(true);
            this.rvProductsPromotions.setAdapter(productsAdapter);
        }
    }

    /**
     * Strips every character except digits, dots and commas, then parses with the locale's number
     * format, which returns a BigDecimal when it is a DecimalFormat. With a locale using '.' for
     * grouping and ',' for decimals, "$ 1.234,50" becomes "1.234,50" and then 1234.50. A
     * ParseException, as on a string with no digits, is printed and zero is returned instead of
     * thrown.
     */
    public static BigDecimal parseCurrency(String value, Locale locale) throws ParseException {
        NumberFormat currencyFormat = NumberFormat.getNumberInstance(locale);
        BigDecimal parsedValue = new BigDecimal(0);
        if (currencyFormat instanceof DecimalFormat) {
            ((DecimalFormat)currencyFormat).setParseBigDecimal(true);
        }
        try {
            String sanitizedValue = value.replaceAll("[^\\d.,]", "");
            parsedValue = (BigDecimal) currencyFormat.parse(sanitizedValue);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return parsedValue;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Super gets a new empty Bundle from saveState instead of outState, so nothing is written
        // to the saved state; the arguments still restore datosDelPago and totalToPay.
        super.onSaveInstanceState(saveState());
    }

    private Bundle saveState() {
        Bundle state = new Bundle();
        return state;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Keyboard show and hide events forwarded by the host are ignored on this screen.
     */
    @Override
    public void onShowKeyboard() {

    }

    @Override
    public void onHideKeyboard() {

    }
}
