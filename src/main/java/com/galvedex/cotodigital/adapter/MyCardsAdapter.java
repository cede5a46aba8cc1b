/*
 * Lists the user's saved credit cards and lets them edit a card's alias or delete a card. Binding
 * fills each row with bank, issue and expiry dates, payment method, last four digits, alias and
 * logo. Tapping a card opens EditCardAliasDialog, whose target fragment is the owning fragment.
 * The delete control shows only while showDeleteButton is on; it opens a confirmation dialog, and
 * confirming calls borrarTarjeta through the BaseActivity service and, on success, makes
 * MyCardsFragment reload its cards. The context must be a FragmentActivity that is also a
 * BaseActivity, and the fragment must be a MyCardsFragment.
 */
package com.galvedex.cotodigital.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.helper.DialogHelper;
import com.galvedex.cotodigital.helper.Retrofit.RetroClient;
import com.galvedex.cotodigital.model.BaseResponse;
import com.galvedex.cotodigital.model.checkout.DtoTarjetaCredito;
import com.galvedex.cotodigital.ui.BaseActivity;
import com.galvedex.cotodigital.ui.user.EditCardAliasDialog;
import com.galvedex.cotodigital.ui.user.MyCardsFragment;
import com.squareup.picasso.Picasso;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MyCardsAdapter extends RecyclerView.Adapter<MyCardsAdapter.ListUserViewHolder> {
    private Context context;
    private List<DtoTarjetaCredito> elements;
    private Fragment fragment;
    /**
     * Read only while binding, so toggling it changes rows only when they are bound again.
     */
    private boolean showDeleteButton = false;


    public MyCardsAdapter(Context context, List<DtoTarjetaCredito> elements, Fragment fragment) {
        this.context = context;
        this.elements = elements;
        this.fragment = fragment;
    }

    @Override
    public ListUserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_card_item, parent, false);
        ListUserViewHolder lvh = new ListUserViewHolder(v);
        return lvh;
    }

    @Override
    public void onBindViewHolder(final ListUserViewHolder holder, int position) {


        final DtoTarjetaCredito tarjetasGuardadasResponse = elements.get(position);

        // The bank text is set only when the whole chain is present; otherwise the row keeps
        // whatever text the view already had.
        if(tarjetasGuardadasResponse != null && tarjetasGuardadasResponse.getBanco() != null && tarjetasGuardadasResponse.getBanco().getDescripcion() != null) {
            holder.bank.setText(tarjetasGuardadasResponse.getBanco().getDescripcion());
        }

        // Dates are strings that start with a four-digit year and a two-digit month: "202403"
        // becomes "03/2024". A date shorter than six characters throws
        // StringIndexOutOfBoundsException.
        holder.emision.setText("Emisión: " + tarjetasGuardadasResponse.getEmision().substring(4, 6) + "/" + tarjetasGuardadasResponse.getEmision().substring(0, 4));
        holder.expiration.setText(" - Vencimiento: " + tarjetasGuardadasResponse.getVencimiento().substring(4, 6) + "/" + tarjetasGuardadasResponse.getVencimiento().substring(0, 4));
        // Adds a trailing space so the text reads "<method> terminada en <digits>"; without a
        // payment method it reads only "terminada en <digits>".
        String formaPago = tarjetasGuardadasResponse.getFormaPago() != null ? tarjetasGuardadasResponse.getFormaPago().getDescripcion() + " " : "";
        holder.lastCardNumbers.setText(formaPago + "terminada en " + tarjetasGuardadasResponse.getUltimos4Numeros());


        // The alias is stored in the observaciones field; an empty one hides the label.
        if(tarjetasGuardadasResponse.getObservaciones() != null && !tarjetasGuardadasResponse.getObservaciones().equals("")){
            holder.alias.setText("Alias: " + tarjetasGuardadasResponse.getObservaciones());
            holder.alias.setVisibility(View.VISIBLE);
        } else {
            holder.alias.setVisibility(View.GONE);
        }

        // The logo URL comes from the payment method and is null when there is none.
        setImage(tarjetasGuardadasResponse.getFormaPago() != null ? tarjetasGuardadasResponse.getFormaPago().getImagen() : null, holder.imagen);
        // Both branches set visibility because holders are reused between rows.
        if(showDeleteButton){
            holder.buttonDelete.setVisibility(View.VISIBLE);
        } else {
            holder.buttonDelete.setVisibility(View.GONE);
        }



        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Each tap builds a new dialog and shows it through the activity's support
                // fragment manager.
                final FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
                final EditCardAliasDialog editCardAliasDialog = new EditCardAliasDialog();

                editCardAliasDialog.setFragmentActivity((FragmentActivity) context);

                editCardAliasDialog.setCreditCardId(tarjetasGuardadasResponse.getId());
                // When the card has no payment entity, the card's own id is also used as the
                // entity id.
                if(tarjetasGuardadasResponse.getEntidadPago() != null){
                    editCardAliasDialog.setIdEntidadPago(tarjetasGuardadasResponse.getEntidadPago().getId());
                }else{
                    editCardAliasDialog.setIdEntidadPago(tarjetasGuardadasResponse.getId());
                }

                // The bank id comes from the payment entity's bank first, then from the card's
                // bank; if neither exists it is not set.
                if(tarjetasGuardadasResponse.getEntidadPago() != null && tarjetasGuardadasResponse.getEntidadPago().getBanco() != null) {
                    editCardAliasDialog.setIdBanco(tarjetasGuardadasResponse.getEntidadPago().getBanco().getId());
                }else{
                    if(tarjetasGuardadasResponse.getBanco() != null){
                        editCardAliasDialog.setIdBanco(tarjetasGuardadasResponse.getBanco().getId());
                    }
                }

                // Links the dialog to the list fragment so the dialog can reach it after an edit.
                editCardAliasDialog.setTargetFragment(fragment, 0);

                editCardAliasDialog.show(fm, "ModifyCardAlias");

            }

            });

        holder.buttonDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final FragmentActivity activity = (FragmentActivity) context;
                // A plain Dialog with the shared custom_dialog layout; the button and message
                // texts are set here.
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.custom_dialog);

                Button button_confirmar = (Button) dialog.findViewById(R.id.custom_dialog_button_confirmar);
                button_confirmar.setText("Remover");
                Button button_cancelar = (Button) dialog.findViewById(R.id.custom_dialog_button_cancelar);
                button_cancelar.setText("Cancelar");

                TextView textView = (TextView) dialog.findViewById(R.id.custom_dialog_texto);
                textView.setText("¿Esta seguro que desea remover la tarjeta?");

                button_confirmar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        // The progress indicator is hidden again in both the success and the error
                        // callback.
                        RetroClient.showProgress(context);
                        ((BaseActivity) activity).getService().borrarTarjeta(tarjetasGuardadasResponse.getId())
                                .observeOn(AndroidSchedulers.mainThread()).
                                subscribeOn(Schedulers.newThread()).
                                subscribe(new Consumer<BaseResponse>() {
                                    // The request runs on a new thread and results are handled on
                                    // the main thread, so views and dialogs can be touched here.
                                    @Override
                                    public void accept(BaseResponse response) throws Exception {
                                        RetroClient.hideDialog(activity);

                                        // Error code "0" means success: the list is reloaded and
                                        // the confirmation closes. Any other code shows the
                                        // server's description, and the confirmation stays open.
                                        if (response.getResultError().getCodError().equals("0")) {
                                            ((MyCardsFragment) fragment).cargarTarjetas();
                                            if(dialog.isShowing())
                                                try {
                                                    // Dismissing can throw if the window is already
                                                    // gone; the exception is only printed.
                                                    dialog.dismiss();
                                                }catch(Exception ex){
                                                    ex.printStackTrace();
                                                }
                                        }else{
                                            DialogHelper.showErrorDialog(activity, response.getResultError().getDescError());
                                        }

                                    }
                                },
                                        new Consumer<Throwable>() {
                                            @Override
                                            public void accept(Throwable throwable) throws Exception {
                                                RetroClient.hideDialog(activity);
                                                // The generic error shows only while the network is
                                                // reported as available; otherwise this callback
                                                // shows no dialog.
                                                if (((BaseActivity) activity) .isNetworkAvailable()) {
                                                    DialogHelper.showErrorDialog(activity, activity.getResources().getString(R.string.Generic_Error));
                                                }
                                            }
                                        });






                    }
                });
                // Cancel only closes the dialog and sends no request.
                button_cancelar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(dialog.isShowing())
                            try {
                                dialog.dismiss();
                            }catch(Exception ex){
                                ex.printStackTrace();
                            }
                    }
                });
                dialog.show();
            }
        });
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before any cards are loaded.
        if (elements == null || elements.isEmpty()) {
            return 0;
        }
        return elements.size();
    }

    /**
     * Looks up the my_card_item views once per inflated row so that binding does no lookups.
     */
    public static class ListUserViewHolder extends RecyclerView.ViewHolder {
        public TextView alias;
        public TextView bank;
        private ImageView imagen;
        public TextView emision;
        public TextView expiration;
        public TextView lastCardNumbers;
        private CardView cardView;
        private LinearLayout buttonDelete;

        public ListUserViewHolder(View v) {
            super(v);
            alias = (TextView) v.findViewById(R.id.list_user_item_alias);
            bank = (TextView) v.findViewById(R.id.list_user_item_bank);
            imagen = (ImageView) v.findViewById(R.id.list_user_item_image);
            emision = (TextView) v.findViewById(R.id.list_user_item_emision);
            expiration = (TextView) v.findViewById(R.id.list_user_item_expiration);
            lastCardNumbers = (TextView) v.findViewById(R.id.list_user_item_lastCardNumbers);
            cardView = (CardView) v.findViewById(R.id.list_user_cardview);
            buttonDelete = (LinearLayout) v.findViewById(R.id.button_delete_gift_list);
        }
    }

    public void setImage(String url, ImageView imagenCategoria){
        Picasso.get().load(url).into(imagenCategoria);
    }

    /**
     * Only flips the flag and does not notify the adapter; the caller must refresh the list for
     * the delete controls to appear or disappear.
     */
    public void toggleButtons() {
        showDeleteButton = !showDeleteButton;
    }
}
