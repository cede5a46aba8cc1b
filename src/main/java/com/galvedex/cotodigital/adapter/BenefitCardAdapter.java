/*
 * Shows a list of benefit cards in a RecyclerView, each row with the card type, number and state,
 * and lets the user delete a card after a confirmation dialog. onCreateViewHolder inflates
 * benefit_card_item, and onBindViewHolder fills the row and attaches the delete action. A
 * confirmed delete sends a DeleteBenefitCard built from the card id through the activity's
 * service. When the response has a success code, the card is removed from the shared list and
 * every row is rebound. The activity passed in is cast to BaseActivity for the service and the
 * network check, so it must be one.
 */
package com.galvedex.cotodigital.adapter;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.helper.DialogHelper;
import com.galvedex.cotodigital.helper.Retrofit.RetroClient;
import com.galvedex.cotodigital.model.BaseResponse;
import com.galvedex.cotodigital.model.user.BenefitCard;
import com.galvedex.cotodigital.model.user.DeleteBenefitCard;
import com.galvedex.cotodigital.ui.BaseActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class BenefitCardAdapter extends RecyclerView.Adapter<BenefitCardAdapter.BenefitCardViewHolder> {

    /**
     * Used for drawables, strings and dialogs, and cast to BaseActivity when a delete is
     * confirmed.
     */
    private FragmentActivity activity;
    /**
     * The constructor stores this reference as given, so a successful delete removes the card from
     * the caller's list as well.
     */
    private List<BenefitCard> elements;
    /**
     * Starts false and is read only in onBindViewHolder, so rows already on screen change only
     * after they are rebound.
     */
    private boolean showDeleteButton = false;

    public static class BenefitCardViewHolder extends RecyclerView.ViewHolder {

        public TextView benefitCardName;
        public TextView benefitCardNumber;
        public TextView benefitCardState;
        public LinearLayout benefitCardDelete;
        public ImageView ivIcon;

        public BenefitCardViewHolder (View view) {
            super(view);

            benefitCardName = view.findViewById(R.id.benefit_card_name);
            benefitCardNumber = view.findViewById(R.id.benefit_card_number);
            benefitCardState = view.findViewById(R.id.benefit_card_state);
            benefitCardDelete = view.findViewById(R.id.benefic_delete_container);
            ivIcon = view.findViewById(R.id.ivIcon);
        }
    }

    public BenefitCardAdapter (FragmentActivity activity, List<BenefitCard> elements) {

        this.activity = activity;
        this.elements = elements;
    }

    @Override
    public BenefitCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //Se infla el layout
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.benefit_card_item, parent, false);
        BenefitCardViewHolder vh = new BenefitCardViewHolder(row);
        return vh;
    }

    @Override
    public void onBindViewHolder(BenefitCardViewHolder holder, final int position) {

        // The card is captured as final so the click listener below acts on the card bound to this
        // row.
        final BenefitCard benefitCard = elements.get(position);
        holder.benefitCardName.setText(benefitCard.getCardType());
        holder.benefitCardNumber.setText(benefitCard.getCardNumber());
        holder.benefitCardState.setText("Estado: " + benefitCard.getEstado());

        // Visibility is set in both branches because holders are recycled and would otherwise keep
        // the previous row's state.
        if(showDeleteButton)
            holder.benefitCardDelete.setVisibility(View.VISIBLE);
        else
            holder.benefitCardDelete.setVisibility(View.GONE);

        // A card whose toString contains "COMUNIDAD" never shows the delete container, even in
        // delete mode, and gets the ic_comunidad icon; every other card gets ic_lanacion.
        if (benefitCard.toString().contains("COMUNIDAD")) {
            holder.benefitCardDelete.setVisibility(View.GONE);
            holder.ivIcon.setImageDrawable(activity.getDrawable(R.drawable.ic_comunidad));
        } else {
            holder.ivIcon.setImageDrawable(activity.getDrawable(R.drawable.ic_lanacion));
        }

        // The listener is attached again on every bind, so a recycled holder never deletes the
        // card of an earlier row.
        holder.benefitCardDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(activity)
                        .setTitle(R.string.Generic_AvisoTitle)
                        .setMessage("Está seguro que desea eliminar la tarjeta " + benefitCard.toString() + " ?")
                        .setPositiveButton(activity.getString(R.string.Generic_OK), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    // Only the card id goes into the request.
                                    DeleteBenefitCard deleteCard = new DeleteBenefitCard(benefitCard.getId());

                                    // The progress indicator is shown before the request starts.
                                    // Both the success and the error callbacks hide it, so it is
                                    // dismissed whatever the outcome. The request runs on a new
                                    // thread, and results arrive on the main thread.
                                    RetroClient.showProgress(activity);

                                    ((BaseActivity)activity).getService().deleteBenefitCard(deleteCard)
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribeOn(Schedulers.newThread())
                                            .subscribe(
                                                    (BaseResponse deleteCardResponse) -> {

                                                        //Hide the progress dialog.
                                                        RetroClient.hideDialog(activity);

                                                        // A codError of "0" counts as success. Removal is by
                                                        // object, not by position, so it still works if
                                                        // indexes have shifted since the row was bound.
                                                        if(deleteCardResponse.getResultError().getCodError().equals("0")) {

                                                            elements.remove(benefitCard);
                                                            notifyDataSetChanged();
                                                        }
                                                        else {
                                                            // For any other code, the server's own error
                                                            // description is shown.
                                                            DialogHelper.showErrorDialog(activity, deleteCardResponse.getResultError().getDescError());
                                                        }
                                                    },
                                                    (Throwable t) -> {
                                                        //Hide the progress dialog.
                                                        RetroClient.hideDialog(activity);
                                                        if(((BaseActivity)activity).isNetworkAvailable()) // No mostrar popup cuando no hay internet
                                                            DialogHelper.showErrorDialog(activity, activity.getResources().getString(R.string.Generic_Error));
                                                    }
                                            );

                                }})
                        .setNegativeButton(activity.getString(R.string.Generic_Cancel), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {}
                        }).show();
            }
        });
    }

    /**
     * Returns 0 for a null or empty list, so onBindViewHolder is never called and elements.get
     * never runs on a null list.
     */
    @Override
    public int getItemCount() {
        if(elements == null || elements.isEmpty()) {
            return 0;
        }
        else
            return elements.size();
    }

    /**
     * Does not notify the adapter, so the caller has to trigger a rebind for the delete buttons to
     * appear or hide.
     */
    public void toggleButtons() {
        showDeleteButton = !showDeleteButton;
    }
}
