/*
 * Shows gift lists as tappable cards in a RecyclerView and lets the user open or remove one.
 * Tapping a card finishes the hosting activity and starts GiftListProductsActivity with the list's
 * repository id and name as extras. When delete mode is on, each card shows a delete button that
 * opens a confirmation dialog. Confirming calls removeGiftList on the activity's service and, on
 * result code "0", asks the owning fragment to reload its lists. The context is cast to
 * GiftListActivity, FragmentActivity and BaseActivity, and the fragment to GiftListFragment, so
 * callers must pass objects of those types.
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
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.helper.DialogHelper;
import com.galvedex.cotodigital.helper.Retrofit.RetroClient;
import com.galvedex.cotodigital.model.BaseResponse;
import com.galvedex.cotodigital.model.giftlist.DtoGiftListItem;
import com.galvedex.cotodigital.ui.BaseActivity;
import com.galvedex.cotodigital.ui.GiftListActivity;
import com.galvedex.cotodigital.ui.GiftListFragment;
import com.galvedex.cotodigital.ui.GiftListProductsActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class GiftListAdapter extends RecyclerView.Adapter<GiftListAdapter.ListUserViewHolder> {


    /**
     * Backing list, held by reference as passed in; a null or empty list makes getItemCount report
     * zero rows.
     */
    private List<DtoGiftListItem> elements;
    private Context context;
    private Fragment fragment;

    /**
     * Delete-mode flag, off at first; onBindViewHolder reads it, so a flip shows only on rows
     * bound afterwards.
     */
    private boolean showDeleteButton = false;

    /*constructor*/
    public GiftListAdapter(Context context, List<DtoGiftListItem> elements, Fragment fragment) {
        this.context = context;
        this.elements = elements;
        this.fragment = fragment;
    }


    /**
     * Caches the card, the name label and the delete container, looked up once per inflated row so
     * binding avoids repeated lookups.
     */
    public static class ListUserViewHolder extends RecyclerView.ViewHolder {

        private CardView cardView;
        public TextView name;
        private LinearLayout buttonDelete;

        public ListUserViewHolder(View itemView) {
            super(itemView);

            name = (TextView) itemView.findViewById(R.id.list_user_item_name);
            cardView = (CardView) itemView.findViewById(R.id.list_user_cardview);
            buttonDelete = (LinearLayout) itemView.findViewById(R.id.giftlist_delete_container);
        }
    }

    @Override
    public GiftListAdapter.ListUserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.gift_list_item, parent, false);
        return new GiftListAdapter.ListUserViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final GiftListAdapter.ListUserViewHolder listUserViewHolder, int i) {
        final DtoGiftListItem giftList = elements.get(i);
        listUserViewHolder.name.setText(giftList.getName());

        // Both branches set visibility because holders are recycled: a row last bound in delete
        // mode would otherwise keep its button after the mode is turned off.
        if (showDeleteButton) {
            listUserViewHolder.buttonDelete.setVisibility(View.VISIBLE);
        } else {
            listUserViewHolder.buttonDelete.setVisibility(View.GONE);
        }

        listUserViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listeners capture this row's item, so rebinding a recycled holder replaces
                // them with ones for the new item.
                Intent intent = new Intent(context, GiftListProductsActivity.class);

                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent.putExtra("list_product_id", giftList.getRepositoryId());
                intent.putExtra("list_product_name", giftList.getName());

                // The current activity is finished before the new one starts; finish only
                // schedules teardown, so startActivity on it still works.
                final GiftListActivity act = (GiftListActivity) context;
                act.finish();
                act.startActivity(intent);
            }
        });


        listUserViewHolder.buttonDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View viewParent) {

                // A new dialog is built on every tap from the custom_dialog layout, with its
                // buttons and question text filled in here.
                final FragmentActivity activity = (FragmentActivity) context;
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.custom_dialog);
                final Button confirmButton = (Button) dialog.findViewById(R.id.custom_dialog_button_confirmar);
                confirmButton.setText("Remover");
                final Button cancelButton = (Button) dialog.findViewById(R.id.custom_dialog_button_cancelar);
                cancelButton.setText("Cancelar");
                TextView tv = (TextView) dialog.findViewById(R.id.custom_dialog_texto);
                tv.setText("¿Esta seguro que desea remover la lista?");

                confirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The progress indicator is hidden in both the success and the error
                        // callback. The request runs on a new thread and its result is delivered
                        // on the main thread, so the callbacks can touch views and dialogs.
                        RetroClient.showProgress(context);
                        ((BaseActivity) activity).getService().removeGiftList(giftList.getRepositoryId())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.newThread())
                                .subscribe(new Consumer<BaseResponse>() {
                                               @Override
                                               public void accept(BaseResponse response) throws Exception {
                                                   RetroClient.hideDialog(activity);
                                                   // "0" in the error code means success: the fragment
                                                   // reloads and the confirmation closes. Any other
                                                   // code shows the server's description and leaves the
                                                   // confirmation open.
                                                   if (response.getResultError().getCodError().equals("0")) {
                                                       ((GiftListFragment)fragment).actualizarGiftList();
                                                       if (dialog.isShowing()) {
                                                           try {
                                                               dialog.dismiss();
                                                           } catch (Exception ex) {
                                                               ex.printStackTrace();
                                                           }
                                                       }
                                                   } else {
                                                       DialogHelper.showErrorDialog(activity, response.getResultError().getDescError());
                                                   }
                                               }
                                           }, new Consumer<Throwable>() {
                                               @Override
                                               public void accept(Throwable e) throws Exception {
                                                   // A generic error is shown only when the network is
                                                   // available; with no network this callback shows
                                                   // nothing.
                                                   RetroClient.hideDialog(activity);
                                                   if (((BaseActivity) activity).isNetworkAvailable())
                                                       DialogHelper.showErrorDialog(activity, activity.getResources().getString(R.string.Generic_Error));
                                               }
                                           }
                                );
                    }
                });

                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // isShowing keeps dismiss from running on a dialog that is already gone;
                        // any exception from dismiss is only printed.
                        if (dialog.isShowing()) {
                            try {
                                dialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
                dialog.show();

            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so RecyclerView never calls onBindViewHolder against
        // it.
        if (elements != null && !elements.isEmpty())
            return elements.size();

        return 0;
    }

    /**
     * Flips delete mode without notifying RecyclerView; the caller has to trigger a rebind for
     * visible rows to change.
     */
    public void toggleButtons() {
        showDeleteButton = !showDeleteButton;
    }

}
