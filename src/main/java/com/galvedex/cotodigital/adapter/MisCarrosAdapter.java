/*
 * Lists the user's saved carts in a RecyclerView, one row per DtoCarroLista with item count,
 * capitalised name and save date. Tapping a row finishes the hosting MisCarrosActivity and opens
 * MisCarrosProductosActivity with that cart's id and name. The per-row delete control, visible
 * only while showDeleteButton is set, opens a confirmation dialog and then asks the service to
 * delete the cart; the response code decides between reloading the screen, going home or showing
 * an error. The context must be the hosting activity, since it is cast to MisCarrosActivity,
 * BaseActivity and FragmentActivity.
 */
package com.galvedex.cotodigital.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.helper.DialogHelper;
import com.galvedex.cotodigital.helper.Retrofit.RetroClient;
import com.galvedex.cotodigital.model.BaseResponse;
import com.galvedex.cotodigital.model.cart.DtoCarroLista;
import com.galvedex.cotodigital.ui.BaseActivity;
import com.galvedex.cotodigital.ui.HomeActivity;
import com.galvedex.cotodigital.ui.MisCarrosActivity;
import com.galvedex.cotodigital.ui.MisCarrosProductosActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MisCarrosAdapter extends RecyclerView.Adapter<MisCarrosAdapter.ListUserViewHolder> {

    private List<DtoCarroLista> elements;
    private Context context;
    /**
     * Read in onBindViewHolder; toggleButtons flips it, and rows only reflect the change once they
     * are bound again.
     */
    private boolean showDeleteButton = false;

    public MisCarrosAdapter(Context context, List<DtoCarroLista> elements) {
        this.context = context;
        this.elements = elements;
    }


    @Override
    public ListUserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //THis method will inflate the custom layout and return as viewHolder
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View listItem = layoutInflater.inflate(R.layout.mis_carros_item, parent, false);
        ListUserViewHolder viewHolder = new ListUserViewHolder(listItem);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ListUserViewHolder holder, int position) {

        //Get current cart based on position of recyclerview element.
        DtoCarroLista currentCarro = elements.get(position);
        // The count is followed by a localized suffix, e.g. 3 becomes "3 " plus the
        // mis_carros_articulos string.
        holder.articulos.setText(currentCarro.getCantidadProductos() + " " + context.getResources().getString(R.string.mis_carros_articulos));

        // Names that are null, empty or the literal text "null" fall back to "Sin nombre"; the
        // non-empty check also guarantees substring(0, 1) has a character to take.
        if(currentCarro.getNombreCarro() != null && !currentCarro.getNombreCarro().equals("") && !currentCarro.getNombreCarro().equals("null")) {

            // Capitalises only the first letter, e.g. "COMPRA semanal" becomes "Compra semanal".
            String title = currentCarro.getNombreCarro().substring(0, 1).toUpperCase() + currentCarro.getNombreCarro().substring(1).toLowerCase();
            holder.nombre.setText(title);

        }else{
            holder.nombre.setText("Sin nombre");
        }

        if(showDeleteButton){
            holder.deleteContainer.setVisibility(View.VISIBLE);
        }else{
            holder.deleteContainer.setVisibility(View.GONE);
        }

        holder.fecha.setText(" - " + currentCarro.getFechaGuardado());

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, MisCarrosProductosActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                // The raw cart id and name travel as extras; the name is neither capitalised nor
                // defaulted as it is on the row.
                intent.putExtra("mis_carros_id", currentCarro.getId());
                intent.putExtra("mis_carros_name", currentCarro.getNombreCarro());
                ((MisCarrosActivity) context).finish();
                context.startActivity(intent);
            }
        });

        holder.deleteContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog popupDialog = new Dialog(context);

                // The title feature must be requested before setContentView, so these two calls
                // have to stay in this order.
                popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                popupDialog.setContentView(R.layout.custom_dialog);

                Button confirmar = popupDialog.findViewById(R.id.custom_dialog_button_confirmar);
                Button cancelar = popupDialog.findViewById(R.id.custom_dialog_button_cancelar);

                confirmar.setText(context.getResources().getString(R.string.Generic_Confirm));
                cancelar.setText(context.getResources().getString(R.string.Generic_Cancel));

                TextView mensaje = popupDialog.findViewById(R.id.custom_dialog_texto);

                mensaje.setText("¿Está seguro que desea eliminar el carro?");

                confirmar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The progress indicator is hidden in both the success and the error
                        // consumer. subscribeOn(newThread) runs the request off the UI thread, and
                        // observeOn(mainThread) lets both consumers touch views and start
                        // activities.
                        RetroClient.showProgress(context);
                        ((BaseActivity) context).getService().borrarMiCarro(String.valueOf(currentCarro.getId()))
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.newThread())
                                .subscribe(new Consumer<BaseResponse>() {
                                    @Override
                                    public void accept(BaseResponse baseResponse) throws Exception {

                                        RetroClient.hideDialog(context);
                                        // On code "0" the activity is finished and relaunched with
                                        // its own intent, rebuilding the list from scratch; code
                                        // "2" leads to HomeActivity and any other code to an error
                                        // dialog.
                                        if (baseResponse.getResultError().getCodError().equals("0")) {

                                            Intent intent = ((FragmentActivity) context).getIntent();
                                            ((FragmentActivity) context).finish();
                                            context.startActivity(intent);
                                        } else if (baseResponse.getResultError().getCodError().equals("2")) {

                                            Intent intent = new Intent(context, HomeActivity.class);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                            ((FragmentActivity) context).finish();
                                            context.startActivity(intent);
                                        } else {

                                            DialogHelper.showErrorDialog((FragmentActivity) context, "Ha ocurrido un error al borrar tu carro.");
                                        }
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {

                                        RetroClient.hideDialog(context);

                                        // Failures show the generic error only while the network
                                        // is available; otherwise the progress dialog is just
                                        // hidden.
                                        if (((BaseActivity) context).isNetworkAvailable()) {
                                            DialogHelper.showErrorDialog((FragmentActivity) context, context.getResources().getString(R.string.Generic_Error));
                                        }
                                    }
                                });

                        // The dialog is dismissed right after the request is sent, without waiting
                        // for the response; dismissal errors are only logged.
                        if (popupDialog.isShowing()) {
                            try {
                                popupDialog.dismiss();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                });
                cancelar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popupDialog.isShowing()) {
                            try {
                                popupDialog.dismiss();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                });
                popupDialog.show();
            }
        });
    }


    @Override
    public int getItemCount() {
        // A null list is treated as empty, giving 0 instead of a NullPointerException.
        return (elements == null || elements.isEmpty()) ? 0 : elements.size();
    }

    /**
     * Holds the row's views; container receives the open-cart click and deleteContainer the delete
     * click.
     */
    public static class ListUserViewHolder extends RecyclerView.ViewHolder {
        //Grabbing the views from our mis_carros_item.xml layout

        public TextView fecha;
        public TextView articulos;
        public TextView nombre;
        private RelativeLayout container;
        private LinearLayout deleteContainer;


        public ListUserViewHolder(View itemView) {
            super(itemView);
            fecha = (TextView) itemView.findViewById(R.id.mis_carros_item_fecha);
            articulos = (TextView) itemView.findViewById(R.id.mis_carros_item_articulos);
            nombre = (TextView) itemView.findViewById(R.id.mis_carros_item_nombre);
            container = (RelativeLayout) itemView.findViewById(R.id.mis_carros_item_cardview);
            deleteContainer = (LinearLayout) itemView.findViewById(R.id.mis_carros_delete_container);
        }
    }

    /**
     * Flips delete-button visibility without notifying the adapter, so callers must refresh the
     * list for already bound rows to change.
     */
    public void toggleButtons(){

        showDeleteButton = !showDeleteButton;
    }
}
