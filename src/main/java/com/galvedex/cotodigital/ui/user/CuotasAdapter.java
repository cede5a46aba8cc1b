/*
 * Lists installment promotions, one row per offer. Each row has a spinner of the offer's
 * installment plans, a button that opens ProductListActivity for the offer's products, and a
 * button that opens PaymentFinanceDialog. Spinner choices are stored in paymentsMap keyed by offer
 * id, so getPaymentId can later return the chosen plan id for any row. Both buttons go through
 * fragment, so setFragment must be called before any tap. In read-only mode the spinner is hidden,
 * and each row's plan comes from CheckoutUtils' selected-installments list at the same position,
 * so that list needs an entry per row.
 */
package com.galvedex.cotodigital.ui.user;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.helper.CheckoutUtils;
import com.galvedex.cotodigital.model.KeyValue;
import com.galvedex.cotodigital.model.checkout.DtoPlanCuota;
import com.galvedex.cotodigital.model.checkout.PlanesCuotasResponse;
import com.galvedex.cotodigital.model.checkout.TipoGrupo;
import com.galvedex.cotodigital.ui.BaseFragment;
import com.galvedex.cotodigital.ui.ProductListActivity;
import com.galvedex.cotodigital.ui.checkout.PaymentFinanceDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CuotasAdapter extends RecyclerView.Adapter<CuotasAdapter.ListUserViewHolder> {

    private Context context;
    private ArrayList<PlanesCuotasResponse.DtoPromocionOferta> items;
    /**
     * Changed only through setSelectedPosition. No click handler here writes it.
     */
    public Integer selectedPosition;
    private Boolean readOnly;
    /**
     * Passed unchanged to ProductListActivity as the payment form extra.
     */
    String idFormaPago;
    BaseFragment fragment;
    private ArrayList<KeyValue> paymentsGroups;
    private Map<String, String> paymentsMap;

    private com.galvedex.cotodigital.adapter.KeyValueAdapter spinnerPaymentsGroupsAdapter;
    private com.galvedex.cotodigital.adapter.KeyValueAdapter spinnerPaymentsAdapter;
    private List<TipoGrupo> grupos;
    private ListView lista_detalle_articulos;
    Dialog dialog;
    RelativeLayout lv;

    /**
     * fragment is not taken here and must be supplied through setFragment.
     */
    public CuotasAdapter(Context context, ArrayList<PlanesCuotasResponse.DtoPromocionOferta> items, String idFormaPago, List<TipoGrupo> grupos,  Boolean readOnly) {
        this.context = context;
        this.items = items;
        this.idFormaPago = idFormaPago;
        this.readOnly = readOnly;
        this.grupos = grupos;


    }


    @Override
    public ListUserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View itemInflated = inflater.inflate(R.layout.promocion_cuota, parent, false);
        return new CuotasAdapter.ListUserViewHolder(itemInflated);
    }

    @Override
    public void onBindViewHolder(ListUserViewHolder holder, int position) {
        final PlanesCuotasResponse.DtoPromocionOferta item = this.items.get(position);




        // paymentsMap is created on the first bind and kept across binds, so getPaymentId
        // sees the choices made for every row.
        if (paymentsMap == null) {
            paymentsMap = new HashMap<>();
        }

        // Every bind builds a new full-screen Dialog from checkout_products_list and overwrites
        // the dialog and lista_detalle_articulos fields with it.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.checkout_products_list);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Copying the current attributes first keeps the window's other settings, so that only
        // width and height change.
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(lp);

        RelativeLayout productListLayout = (RelativeLayout) dialog.findViewById(R.id.checkout_product_list_layout);
        lista_detalle_articulos = (ListView) dialog.findViewById(R.id.checkout_product_list_listview);


        // The offer id as text is the key used in paymentsMap, and getPaymentId rebuilds the same
        // key.
        final String paymentGroupId = item.getId().toString();



        holder.bt_mostrar_productos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The activity receives the payment form id, the offer id and the fixed type
                // "CUOTAS" under these extra names.
                Intent intent = new Intent(context, ProductListActivity.class);
                intent.putExtra("id_formar_pago", CuotasAdapter.this.idFormaPago);
                intent.putExtra("id_promo_plan_cuota", item.getId().toString());
                intent.putExtra("type", "CUOTAS");
                // Requires setFragment to have been called, since the activity is started through
                // the fragment.
                fragment.startActivity(intent);
            }
        });

        holder.bLookFinance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                FragmentManager fm = fragment.getFragmentManager();
                PaymentFinanceDialog externalBenefitsCardDialog = new PaymentFinanceDialog();
                externalBenefitsCardDialog.setPaymentData(item);

                // When editable, the dialog gets the spinner's current index. When read-only, it
                // gets the stored plan position at the row position captured at bind time.
                if(!readOnly) {
                    externalBenefitsCardDialog.setCuotaIndex(holder.sCuota.getSelectedItemPosition());
                }else{
                    externalBenefitsCardDialog.setCuotaIndex(CheckoutUtils.getInstance().getCuotasSeleccionadas()
                            .get(position).getPosition());
                }

                externalBenefitsCardDialog.setFragmentActivity(fragment.getMyActivity());
                externalBenefitsCardDialog.setTargetFragment(fragment, 1);
                externalBenefitsCardDialog.show(fm, "AddBenefitCard");

            }
        });


        // Each plan becomes a KeyValue whose key is the plan id and whose value is its
        // description. The list keeps the getCuotasDisponibles order, so spinner index j is plan
        // j.
        ArrayList<KeyValue> cuotas = new ArrayList<KeyValue>();

        for (int j = 0; j < item.getCuotasDisponibles().size(); j++) {
            PlanesCuotasResponse.DtoPromocionOfertaPlanCuota cuota = item.getCuotasDisponibles().get(j);
            KeyValue kv = new KeyValue(cuota.getId().toString(),cuota.getDescripcion());
            cuotas.add(kv);
        }


        // The row text comes from the first plan's first product. A calculated group of "1" or one
        // containing "s" shows the group description, and any other value, such as "2", shows the
        // product name. An empty list or a null along the chain throws, is printed, and leaves the
        // text unset.
        try {
            String tipo_grupo_calculado =
                    item.getCuotasDisponibles().get(0).getProductos().get(0).getTipoGrupo().getGrupoCalculado();

            if(tipo_grupo_calculado.equals("1") || tipo_grupo_calculado.contains("s")){
                holder.tvDescription.setText(item.getCuotasDisponibles().get(0).getProductos().get(0).getTipoGrupo().getDescripcion());
            }else{
                holder.tvDescription.setText(item.getCuotasDisponibles().get(0).getProductos().get(0).getName());
            }

        }catch(Exception e){
            e.printStackTrace();

        }

        // A new spinner adapter is built on each bind and overwrites the field, so the field holds
        // the last bound row's adapter.
        spinnerPaymentsAdapter = new com.galvedex.cotodigital.adapter.KeyValueAdapter(context,cuotas);

        holder.sCuota.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // This position is the spinner index, which shadows the row position. The map
                // entry goes from the offer id to the selected plan id, and each later selection
                // replaces it.
                paymentsMap.put(paymentGroupId,((KeyValue) parent.getItemAtPosition(position)).getKey());
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        holder.sCuota.setAdapter(spinnerPaymentsAdapter);

        // Read-only mode requires CheckoutUtils' selected list to have at least position + 1
        // entries.
        if(readOnly){
            holder.sCuota.setVisibility(View.GONE);
            holder.tvCuota.setVisibility(View.VISIBLE);
            DtoPlanCuota cuota = CheckoutUtils.getInstance().getCuotasSeleccionadas().get(position);

            holder.tvCuota.setText(cuota.getDescripcion());

        }else{
            holder.vSeparator.setVisibility(View.GONE);
        }


    }

    /**
     * id is parsed with Integer.valueOf, which throws for non-numeric text, and compared with each
     * plan id. The match gets its index written into it before it is returned, and null is
     * returned when nothing matches. Example: plan ids [12, 18, 24] and id "18" give cuotaIndex 1
     * and return the second plan.
     */
    public PlanesCuotasResponse.DtoPromocionOfertaPlanCuota getCuotaSeleccionada(Integer position,String id){
        PlanesCuotasResponse.DtoPromocionOferta promo = getItemAt(position);

        Integer j = 0;

        for (PlanesCuotasResponse.DtoPromocionOfertaPlanCuota cuota : promo.getCuotasDisponibles()) {
            if(cuota.getId().equals(Integer.valueOf(id))){
                cuota.setCuotaIndex(j);
                return cuota;
            }
            j++;
        }

        return null;
    }

    public void setFragment(BaseFragment fragment){
        this.fragment = fragment;
    }


    public Integer getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(Integer selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getItemCount() {
        int counter = 0;
        if (this.items != null) {
            if (!this.items.isEmpty()) {
                counter = this.items.size();
            }
        }
        return counter;

    }

    public PlanesCuotasResponse.DtoPromocionOferta getItemAt(Integer position) {
        return items.get(position);
    }

    public ArrayList<PlanesCuotasResponse.DtoPromocionOferta> getItems() {
        // Returns the list field itself, so changes made through it affect what this adapter
        // displays.
        return items;
    }


    /**
     * Gets the payment group id for the current user input
     */
    public String getPaymentGroupId(Integer index) {
        // Same string that onBindViewHolder uses as the paymentsMap key for this offer.
        return getItemAt(index).getId().toString();
    }

    /**
     * Gets the payment id for the current user input and the group index
     */
    public String getPaymentId(Integer index) {
        // paymentsMap exists only after the first bind. The result is null for an offer whose
        // spinner has recorded no selection.
        PlanesCuotasResponse.DtoPromocionOferta item = getItemAt(index);
        return paymentsMap.get(item.getId().toString());
    }

    public static class ListUserViewHolder extends RecyclerView.ViewHolder {

        public Spinner sCuota;
        public TextView tvDescription;
        public TextView tvCuota;
        public View vSeparator;
        public Button bt_mostrar_productos;
        public Button bLookFinance;


        public ListUserViewHolder(View view) {
            super(view);

            sCuota = (Spinner) view.findViewById(R.id.promocion_cuota_spinner_payments);
            bLookFinance = (Button) view.findViewById(R.id.bLookFinance);
            // The show-products button is bound to the view with id checkout_button_close.
            bt_mostrar_productos = (Button) view.findViewById(R.id.checkout_button_close);
            tvDescription=(TextView) view.findViewById(R.id.tvDescription);
            tvCuota=(TextView)view.findViewById(R.id.tvCuota);
            vSeparator = (View)view.findViewById(R.id.separator);
        }
    }
}
