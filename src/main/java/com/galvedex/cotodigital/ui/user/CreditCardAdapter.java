/*
 * Shows saved credit cards in a RecyclerView. Each row gets the payment form, last four digits,
 * expiry, bank and an icon loaded through Picasso. onBindViewHolder fills the row, then calls
 * isDataMissing to choose between a check mark (blue when the card is selected, grey otherwise)
 * and a missing-data marker. Tapping a row stores its adapter position in selectedPosition before
 * the click is forwarded to the listener given at construction, so that listener can call
 * getSelectedPosition and getItemAt to find the tapped card.
 */
package com.galvedex.cotodigital.ui.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.model.checkout.DtoEntidadPago;
import com.galvedex.cotodigital.model.checkout.DtoTarjetaCredito;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CreditCardAdapter extends RecyclerView.Adapter<CreditCardAdapter.ListUserViewHolder> {

    private Context context;
    private List<DtoTarjetaCredito> elements;

    /**
     * These flags are fields shared by onBindViewHolder and isDataMissing, and each isDataMissing
     * call resets them. After any call they describe only the card checked last.
     */
    Boolean missBank = false;
    Boolean missEntity  = false;
    Boolean missName = false;
    Boolean missBin = false;
    /**
     * Stays null until a row is tapped or setSelectedPosition is called.
     */
    public Integer selectedPosition;
    private View.OnClickListener onClickListener;


    public CreditCardAdapter(Context context, List<DtoTarjetaCredito> elements, View.OnClickListener clickListener) {
        this.context = context;
        this.elements = elements;
        this.onClickListener = clickListener;
    }

    @Override
    public ListUserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View itemInflated = inflater.inflate(R.layout.rv_payment_method_item, parent, false);
        return new CreditCardAdapter.ListUserViewHolder(itemInflated);
    }

    @Override
    public void onBindViewHolder(ListUserViewHolder holder, int position) {
        // position must be inside elements, otherwise get throws.
        final DtoTarjetaCredito item = this.elements.get(position);

        missBank = false;
        missEntity = false;
        missName = false;

        holder.expiration.setVisibility(View.VISIBLE);
        // The bank line is written only when the card carries a bank object.
        if(item.getBanco() != null){
            holder.descriptionBank.setText(item.getBanco().getDescripcion());
        }
        // A card with no payment form shows only its last digits and no icon, a case
        // isDataMissing also tolerates.
        String formaPago = item.getFormaPago() != null ? item.getFormaPago().getDescripcion() + " - " : "";
        holder.description.setText(formaPago + "terminada en "+item.getUltimos4Numeros());
        // The expiration label resource and getVencimiento are joined with no separator, so any
        // spacing has to come from the string resource.
        holder.expiration.setText(context.getString(R.string.paycard_expiration)+item.getVencimiento());

        // A card without a payment form passes a null image path to setImage.
        setImage(item.getFormaPago() != null ? item.getFormaPago().getImagen() : null, holder.icon);

        // isDataMissing looks the card up again by the same position and overwrites the miss flags
        // reset just above.
        if(isDataMissing(position)){
            holder.ivCheck.setVisibility(View.GONE);
            holder.ivMissData.setVisibility(View.VISIBLE);
        }else{
            holder.ivCheck.setVisibility(View.VISIBLE);
            holder.ivMissData.setVisibility(View.GONE);
            if(item.isSelected()){
                holder.ivCheck.setImageDrawable(context.getDrawable(R.drawable.check_blue_enabled ));
            }else{
                holder.ivCheck.setImageDrawable(context.getDrawable(R.drawable.check_disabled ));
            }
        }

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The position is read when the click happens, not captured at bind time, so it
                // follows the holder if rows move. It is RecyclerView.NO_POSITION (-1) when the
                // holder is no longer bound.
                selectedPosition = holder.getAdapterPosition();
                // The listener receives only the clicked view and must read selectedPosition to
                // know which row was tapped.
                onClickListener.onClick(v);
            }
        });
    }

    public Integer getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(Integer selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * Returns 0 for both a null list and an empty list.
     */
    @Override
    public int getItemCount() {
        int counter = 0;
        if (this.elements != null) {
            if (!this.elements.isEmpty()) {
                counter = this.elements.size();
            }
        }
        return counter;

    }

    public DtoTarjetaCredito getItemAt(Integer position) {
        return elements.get(position);
    }

    /**
     * Returns true when any of four checks fails. The name check fails when the holder document or
     * the holder name is null or empty. The entity check fails only when both sources fail:
     * entidadPago has no formaPago, and the card's own formaPago has no id. The bank check fails
     * when the chosen bank is null or has id "0". The bin check fails when the bin is null.
     * Example: document and name filled, entidadPago null, formaPago id 5, bank id "0" gives
     * missEntity false and missBank true, so the result is true.
     */
    public Boolean isDataMissing(Integer position){

        missBank = false;
        missName = false;
        missEntity  = false;
        missBin = false;


        DtoTarjetaCredito card = this.elements.get(position);

        if(card.getDocuTitular() == null || (card.getDocuTitular()!=null && card.getDocuTitular().isEmpty()) ){
           missName = true;
        }

        if(card.getNombreTitular() == null || (card.getNombreTitular() != null && card.getNombreTitular().isEmpty()) ){
            missName = true;
        }

        if((card.getEntidadPago() == null  || (card.getEntidadPago()!=null && card.getEntidadPago().getFormaPago() == null)) && (card.getFormaPago() == null  || (card.getFormaPago()!=null && card.getFormaPago().getId() == null))){
            missEntity = true;
        }

        DtoEntidadPago.DtoBanco  banco;
        // The bank from entidadPago takes precedence, and the card's top-level bank is used only
        // when entidadPago or its bank is null.
        if( card.getEntidadPago()!= null && card.getEntidadPago().getBanco() != null){
            banco = card.getEntidadPago().getBanco();
        }else{
            banco = card.getBanco();
        }

        if(banco == null || banco.getId().equals("0")){
            missBank = true;
        }

        if(card.getBin() == null || (card.getBin().isEmpty() && card.getBin().length() == 6) ){
            missBin = true;
        }

        return missBank || missEntity || missName || missBin;
    }

    /**
     * Picasso.get() returns the shared instance, and the image is loaded asynchronously into the
     * given view.
     */
    public void setImage(String mimage,ImageView ivIcon) {
        Picasso.get().load(mimage).into(ivIcon);
    }

    /**
     * Each view is looked up once when the holder is created and reused on every bind.
     */
    public static class ListUserViewHolder extends RecyclerView.ViewHolder {

        public TextView description;
        public TextView descriptionBank;
        public TextView expiration;
        public ImageView icon;
        public RelativeLayout container;
        public ImageView ivCheck;
        public ImageView ivMissData;

        public ListUserViewHolder(View view) {
            super(view);
            description=(TextView) view.findViewById(R.id.tvDescription);
            descriptionBank=(TextView) view.findViewById(R.id.tvBankDescripcion);
            expiration=(TextView) view.findViewById(R.id.tvExpiration);
            container=(RelativeLayout) view.findViewById(R.id.rlContainer);
            icon = (ImageView) view.findViewById(R.id.ivIcon);
            ivCheck = (ImageView) view.findViewById(R.id.ivCheck);
            ivMissData = (ImageView) view.findViewById(R.id.ivMissData);
        }
    }
}
