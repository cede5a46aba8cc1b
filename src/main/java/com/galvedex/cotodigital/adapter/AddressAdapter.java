/*
 * Shows the user's saved addresses in a RecyclerView: one header row at position 0, then one card
 * per Address. From a card the user can pick an address, delete it, or edit its authorised
 * persons. Picking an address whose country id is "0" and whose latitude is empty or "0" opens
 * AddAddressStep2Activity. Any other pick calls the selectAddress service and, on success, writes
 * the choice into SessionHelper and the CheckoutUtils singleton before leaving the screen.
 * Deleting asks for confirmation, calls removeAddress, then removes the entry from the shared list
 * and notifies the matching row. Service calls run on a new thread, their results are handled on
 * the main thread, and a progress dialog stays up in between.
 */
package com.galvedex.cotodigital.adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.helper.ActivityData.ActivitiesDataQueue;
import com.galvedex.cotodigital.helper.ActivityData.ActivityData;
import com.galvedex.cotodigital.helper.ActivityData.ProductDetailData;
import com.galvedex.cotodigital.helper.ActivityData.SearchResultData;
import com.galvedex.cotodigital.helper.CheckoutUtils;
import com.galvedex.cotodigital.helper.DialogHelper;
import com.galvedex.cotodigital.helper.Retrofit.RetroClient;
import com.galvedex.cotodigital.helper.SessionHelper;
import com.galvedex.cotodigital.model.BaseResponse;
import com.galvedex.cotodigital.model.checkout.DtoPersonaAdicional;
import com.galvedex.cotodigital.model.user.Address;
import com.galvedex.cotodigital.model.user.NewAddressRequest;
import com.galvedex.cotodigital.model.user.SetDomicilioResponse;
import com.galvedex.cotodigital.ui.BaseActivity;
import com.galvedex.cotodigital.ui.BaseTabbedActivity;
import com.galvedex.cotodigital.ui.HomeActivity;
import com.galvedex.cotodigital.ui.ProductDetailActivity;
import com.galvedex.cotodigital.ui.SearchResultsActivity;
import com.galvedex.cotodigital.ui.user.AddAddressStep2Activity;
import com.galvedex.cotodigital.ui.user.AddressActivity;
import com.galvedex.cotodigital.ui.user.MyAccountAutorizedPersonActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class AddressAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The address list as passed in, not copied. A successful delete removes from this same list,
     * so the caller's list shrinks too.
     */
    private List<Address> elements;
    private FragmentActivity fragmentActivity;
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    /**
     * Whether rows show their delete control. It starts hidden and is changed only by
     * toggleButtons.
     */
    private boolean showDeleteButton = false;
    /**
     * Chooses what happens after a successful selection: false sends the host home, true returns
     * to the screen recorded last in ActivitiesDataQueue. It is unboxed in that check, so it must
     * not be null.
     */
    private Boolean isPopUp;

    /**
     * The host is used as a context and, when a row is used, cast to BaseActivity for its service
     * and error handling. Selecting or deleting therefore needs a BaseActivity host.
     */
    public AddressAdapter(FragmentActivity fragmentActivity, List<Address> elements, Boolean isPopUp) {
        this.fragmentActivity = fragmentActivity;
        this.elements = elements;
        this.isPopUp = isPopUp;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Item rows get a click handler that reads the Address from the clicked card's tag.
        // onBindViewHolder sets that tag on every bind, so the handler sees the address currently
        // bound to that card.
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.address_item, parent, false);

            return new AddressViewHolder(view, new IMyViewHolderClicks() {
                public void onAddressClick(final View view) {
                    final Address address = (Address) view.getTag();

                    // Same test onBindViewHolder uses to show the error icon: country id "0" and a
                    // latitude that is non-null and either empty or "0". Such an address is not
                    // sent to the service but reopened in AddAddressStep2Activity. A null latitude
                    // skips this branch.
                    if (address.getCountryId().equals("0") && (address.getLat() != null && (address.getLat().equals("") || address.getLat().equals("0")))){
                        Intent intent = new Intent(fragmentActivity, AddAddressStep2Activity.class);

                        // Example: calle "San Martín", numero "250", provincia "Córdoba" gives
                        // "San Martín 250, Córdoba".
                        intent.putExtra("address_text", address.getCalle() + " " + address.getNumero() + ", " + address.getProvinciaDesc());
                        intent.putExtra("address_id", address.getId());

                        fragmentActivity.startActivity(intent);

                    }else {

                        // The progress dialog stays up until one of the two consumers below hides
                        // it. subscribeOn runs the request on a new thread, and observeOn brings
                        // both results back to the main thread, where views and dialogs can be
                        // touched.
                        RetroClient.showProgress(fragmentActivity);
                        NewAddressRequest addressRequest = new NewAddressRequest(address.getId());

                        ((BaseActivity) fragmentActivity).getService().selectAddress(addressRequest)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.newThread())
                                .subscribe(new Consumer<SetDomicilioResponse>() {
                                    @Override
                                    public void accept(SetDomicilioResponse setAddressResponse) throws Exception {
                                        RetroClient.hideDialog(fragmentActivity);

                                        // Code "0" means success. Any other code goes to the
                                        // host's evaluarErrorRetrofit and no stored state changes.
                                        if (setAddressResponse.getResultError().getCodError().equals("0")) {

                                            // A pickup address stores its branch; a delivery
                                            // address stores "-1" so an earlier branch choice does
                                            // not remain.
                                            if (address.getIsPickup()) {
                                                SessionHelper.storeSucPickup(fragmentActivity, address.getSucursal());
                                            } else {
                                                SessionHelper.storeSucPickup(fragmentActivity, "-1");
                                            }

                                            // Rebuilt on each selection, so it holds zero, one or
                                            // two persons tagged "1" and "2" by slot. If only the
                                            // second person exists, it is still tagged "2".
                                            List<DtoPersonaAdicional> personasAdicionales = new ArrayList<>();
                                            if (address.getAutorizado1() != null) {

                                                personasAdicionales.add(new DtoPersonaAdicional(address.getAutorizado1().getNombreAutorizado(), address.getAutorizado1().getTipoDocumento(), address.getAutorizado1().getNumeroDocumento(), address.getAutorizado1().getTelefono(), "1"));
                                            }
                                            if (address.getAutorizado2() != null) {
                                                personasAdicionales.add(new DtoPersonaAdicional(address.getAutorizado2().getNombreAutorizado(), address.getAutorizado2().getTipoDocumento(), address.getAutorizado2().getNumeroDocumento(), address.getAutorizado2().getTelefono(), "2"));
                                            }

                                            // Replaces the authorised list held by the
                                            // CheckoutUtils singleton, so checkout gets the
                                            // persons of the newly selected address.
                                            CheckoutUtils.getInstance().setAddressAutorizedList(personasAdicionales);

                                            SessionHelper.storeIdDomicilioSeleccionado(fragmentActivity, address.getId());


                                            // Suffix for the stored delivery text; each part is
                                            // added only when non-null and non-empty. Example:
                                            // piso "3", depto "B", empty torre gives ", Piso: 3,
                                            // Depto: B", so calle "Rivadavia" and numero "100" are
                                            // stored as "Rivadavia 100, Piso: 3, Depto: B".
                                            String directionAux = "";

                                            if (!(address.getPiso() == null || address.getPiso().equals(""))) {
                                                directionAux += ", Piso: " + address.getPiso();
                                            }
                                            if (!(address.getDepto() == null || address.getDepto().equals(""))) {
                                                directionAux += ", Depto: " + address.getDepto();
                                            }
                                            if (!(address.getTorre() == null || address.getTorre().equals(""))) {
                                                directionAux += ", Torre: " + address.getTorre();
                                            }

                                            // A pickup address is stored by its nickname instead,
                                            // and the suffix is not used.
                                            if (!address.getIsPickup()) {
                                                SessionHelper.storeDireccionDomicilioSeleccionado(fragmentActivity, address.getCalle() + " " + address.getNumero() + directionAux);
                                            } else {
                                                SessionHelper.storeDireccionDomicilioSeleccionado(fragmentActivity, address.getNickName());
                                            }

                                            // The branch from the response is stored only when
                                            // present and non-empty; otherwise the previously
                                            // stored branch is kept.
                                            if (setAddressResponse.getResult() != null && !TextUtils.isEmpty(setAddressResponse.getResult().getSucursal())) {
                                                String sucursal = setAddressResponse.getResult().getSucursal();
                                                SessionHelper.storeSucursal(fragmentActivity, sucursal);
                                            }

                                            // Not a popup: go home through whichever base class
                                            // the host extends. A host of neither kind fails the
                                            // cast.
                                            if (!isPopUp) {
                                                if (fragmentActivity instanceof BaseActivity) {
                                                    ((BaseActivity) fragmentActivity).goHome();
                                                } else {
                                                    ((BaseTabbedActivity) fragmentActivity).goHome();
                                                }
                                            } else {
                                                if (fragmentActivity instanceof BaseActivity) {
                                                    ((BaseActivity) fragmentActivity).updateNavUser(fragmentActivity, true);

                                                }

                                                // Popup: reopen search results or product detail
                                                // when that is the last entry recorded in
                                                // ActivitiesDataQueue. Any other entry, or none,
                                                // falls back to home, and this screen is then
                                                // finished.
                                                ActivityData activityData = ActivitiesDataQueue.getInstance().obtenerUltimoActivity();

                                                // This cast requires a popup host to be an
                                                // AddressActivity. Any other host throws here, after
                                                // the session values above have already been stored.
                                                AddressActivity addressActivity = (AddressActivity) fragmentActivity;

                                                if (activityData instanceof SearchResultData) {

                                                    Intent intent = new Intent(fragmentActivity, SearchResultsActivity.class);
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                                    fragmentActivity.startActivity(intent);

                                                } else if (activityData instanceof ProductDetailData) {

                                                    Intent intent = new Intent(fragmentActivity, ProductDetailActivity.class);
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                                    fragmentActivity.startActivity(intent);

                                                } else {
                                                    Intent intent = new Intent(fragmentActivity, HomeActivity.class);
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                                    fragmentActivity.startActivity(intent);
                                                }

                                                // Removes the address screen from the back stack, so
                                                // going back does not return to it.
                                                fragmentActivity.finish();
                                            }
                                        } else {
                                            ((BaseActivity) fragmentActivity).evaluarErrorRetrofit(setAddressResponse);
                                        }
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        // On failure the progress dialog is closed first. A
                                        // generic error is shown only while the network is
                                        // reported available, so with no connection this handler
                                        // shows nothing.
                                        RetroClient.hideDialog(fragmentActivity);

                                        if (((BaseActivity) fragmentActivity).isNetworkAvailable()) {
                                            DialogHelper.showErrorDialog(fragmentActivity, fragmentActivity.getResources().getString(R.string.Generic_Error));
                                        }
                                    }
                                });
                    }

                }
            });
        } else if (viewType == TYPE_HEADER) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.title_recycle_view, parent, false);
            return new AddressTitleViewHolder(v);
        }

        // Reached only for a view type other than TYPE_HEADER or TYPE_ITEM, which getItemViewType
        // never returns.
        throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
    }

    /**
     * Flips delete-control visibility for rows bound from now on. Rows already on screen keep
     * their state until the caller makes them rebind, for example with notifyDataSetChanged.
     */
    public void toggleButtons(){
        showDeleteButton = !showDeleteButton;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof AddressViewHolder) {
            // Row positions are one past list indexes because position 0 is the header, so
            // position 1 shows elements[0]. Header holders fail the instanceof check and are left
            // untouched.
            final Address details = elements.get(position - 1);
            AddressViewHolder addressViewHolder = (AddressViewHolder) holder;
            addressViewHolder.addressNickName.setText(capitalizeText(details.getNickName()));
            Boolean isAddressError = false;

            // Same condition as the click handler, so the error icon marks exactly the addresses
            // that a tap sends back to AddAddressStep2Activity.
            if (details.getCountryId().equals("0") && (details.getLat() != null && (details.getLat().equals("") || details.getLat().equals("0")))) {
                isAddressError = true;
            }

            // The warning text is hidden for error addresses even when present. Both branches set
            // visibility because recycled holders would otherwise keep a previous row's state.
            if (details.getTextoSucursalWarning() != null && !details.getTextoSucursalWarning().equals("") && !isAddressError){
                addressViewHolder.tvTextSucWarning.setVisibility(View.VISIBLE);
                addressViewHolder.tvTextSucWarning.setText(details.getTextoSucursalWarning());
            }else{
                addressViewHolder.tvTextSucWarning.setVisibility(View.GONE);
            }

            // Unlike the warning, the branch text is shown whether or not the error flag is set.
            if (details.getTextoSucursal() != null && !details.getTextoSucursal().equals("")){
                addressViewHolder.tvTextSuc.setVisibility(View.VISIBLE);
                addressViewHolder.tvTextSuc.setText(details.getTextoSucursal());
            }else{
                addressViewHolder.tvTextSuc.setVisibility(View.GONE);
            }

            if (details.getIsPickup()){
                addressViewHolder.address_type.setText("Retiro en tienda");
            }else{
                addressViewHolder.address_type.setText("Envío a Domicilio");
            }

            addressViewHolder.addressCalle.setText(capitalizeText(details.getCalle() + " " + details.getNumero()));
            addressViewHolder.addressProvincia.setText(capitalizeText(details.getProvinciaDesc()));
            addressViewHolder.addressLocalidad.setText(capitalizeText(details.getLocalidadDesc()));
            // Filled check for an address marked as selected, empty check for all others.
            if (details.isSelected()) {
                addressViewHolder.selectedLabel.setImageResource(R.drawable.ic_check_full);
            } else {
                addressViewHolder.selectedLabel.setImageResource(R.drawable.ic_check_empty);
            }
            // The card's tag is how the click handler finds this row's address.
            addressViewHolder.cardView.setTag(details);
            // INVISIBLE rather than GONE keeps the icon's space, so the row's layout is the same
            // with or without the error.
            if (isAddressError){
                addressViewHolder.ivErrorAddress.setVisibility(View.VISIBLE);
            }else{
                addressViewHolder.ivErrorAddress.setVisibility(View.INVISIBLE);
            }

            if (showDeleteButton){
                addressViewHolder.addressDelete.setVisibility(View.VISIBLE);
            }else{
                addressViewHolder.addressDelete.setVisibility(View.GONE);
            }

            // A delivery address keeps up to two persons authorised to receive it; pickup branches have none.
            addressViewHolder.autorizedButton.setVisibility(details.getIsPickup() ? View.GONE : View.VISIBLE);
            // Opens the authorised-person screen with the address id and both persons; either
            // person may be null and is passed as such.
            addressViewHolder.autorizedButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(fragmentActivity, MyAccountAutorizedPersonActivity.class);
                    intent.putExtra(MyAccountAutorizedPersonActivity.AUTORIZED_ADDRESS_ID, details.getId());
                    intent.putExtra(MyAccountAutorizedPersonActivity.AUTORIZED_1, (Parcelable) details.getAutorizado1());
                    intent.putExtra(MyAccountAutorizedPersonActivity.AUTORIZED_2, (Parcelable) details.getAutorizado2());
                    fragmentActivity.startActivity(intent);
                }
            });

            addressViewHolder.addressDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletion asks for confirmation first; only the positive button calls the
                    // service.
                    new AlertDialog.Builder(fragmentActivity)
                            .setTitle(R.string.Generic_AvisoTitle)
                            .setMessage("¿Está seguro que desea eliminar el domicilio ?")
                            .setPositiveButton(fragmentActivity.getString(R.string.Generic_yes), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                    // removeAddress identifies the address by its nickname, not by
                                    // its id.
                                    RetroClient.showProgress(fragmentActivity);

                                    ((BaseActivity) fragmentActivity).getService().removeAddress(details.getNickName())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribeOn(Schedulers.newThread())
                                            .subscribe(new Consumer<BaseResponse>() {
                                                @Override
                                                public void accept(BaseResponse removeResponse) throws Exception {
                                                    RetroClient.hideDialog(fragmentActivity);

                                                    if (removeResponse.getResultError().getCodError().equals("0")) {
                                                        // The row's address is looked up now: an earlier deletion moves
                                                        // the rows below it without binding them again. Position 0 is
                                                        // the header, so the row is one after the list index. The
                                                        // header goes with the last row, as getItemCount shows.
                                                        int index = elements.indexOf(details);
                                                        elements.remove(index);
                                                        notifyItemRemoved(index + 1);
                                                        if (elements.isEmpty()) {
                                                            notifyItemRemoved(0);
                                                        }
                                                    } else {
                                                        ((BaseActivity)fragmentActivity).evaluarErrorRetrofit(removeResponse);
                                                    }
                                                }
                                            }, new Consumer<Throwable>() {
                                                @Override
                                                public void accept(Throwable throwable) throws Exception {
                                                    // Failure handling matches selection: close the
                                                    // dialog, then show the generic error only while the
                                                    // network is available.
                                                    RetroClient.hideDialog(fragmentActivity);

                                                    if (((BaseActivity) fragmentActivity).isNetworkAvailable()) {
                                                        DialogHelper.showErrorDialog(fragmentActivity, fragmentActivity.getResources().getString(R.string.Generic_Error));
                                                    }
                                                }
                                            });
                                }
                            })
                            .setNegativeButton(fragmentActivity.getString(R.string.Generic_no), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Do nothing...
                                }
                            })
                            .show();

                }
            });
        }
    }

    /**
     * Callback from AddressViewHolder to the adapter; onCreateViewHolder supplies one for each
     * item holder it creates.
     */
    public interface IMyViewHolderClicks {
        public void onAddressClick(View v);
    }

    /**
     * Looks up the item row's views once per inflation. Only the card is made clickable, and its
     * clicks reach the listener with the card itself as the view.
     */
    public static class AddressViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView addressNickName;
        public TextView addressDescription;
        public TextView addressCalle;
        public TextView addressProvincia;
        public TextView addressLocalidad;
        public ImageView selectedLabel;
        public ImageView ivErrorAddress;
        public CardView cardView;
        public TextView tvTextSucWarning;
        public LinearLayout addressDelete;
        public TextView address_type;
        public TextView tvTextSuc;
        public Button autorizedButton;
        public IMyViewHolderClicks listener;

        public AddressViewHolder(View row, IMyViewHolderClicks listener) {
            super(row);
            addressNickName = (TextView) row.findViewById(R.id.address_nickName);
            addressDescription = (TextView) row.findViewById(R.id.address_description);
            addressCalle = (TextView) row.findViewById(R.id.address_calle);
            addressProvincia = (TextView) row.findViewById(R.id.address_provincia);
            addressLocalidad = (TextView) row.findViewById(R.id.address_localidad);
            selectedLabel = (ImageView)row.findViewById(R.id.address_selected);
            ivErrorAddress = (ImageView)row.findViewById(R.id.ivErrorAddress);
            cardView = (CardView) row.findViewById(R.id.card_view_row);
            tvTextSucWarning = (TextView)row.findViewById(R.id.tvTextSucWarning);
            addressDelete = (LinearLayout)row.findViewById(R.id.llDeleteAddress);
            address_type = (TextView)row.findViewById(R.id.address_type);
            tvTextSuc = (TextView)row.findViewById(R.id.tvTextSuc);
            autorizedButton = (Button) row.findViewById(R.id.bAutorized);
            this.listener = listener;

            // Only taps on the card reach onAddressClick; the delete control and the authorised
            // button get their own listeners on each bind.
            cardView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Passes on the clicked card, whose tag holds the bound Address.
            listener.onAddressClick(v);
        }
    }

    /**
     * Holds the header row's title view; nothing in this adapter writes to it.
     */
    public static class AddressTitleViewHolder extends RecyclerView.ViewHolder {
        public TextView addressTitle;

        public AddressTitleViewHolder(View row) {
            super(row);
            addressTitle = (TextView) row.findViewById(R.id.title);
        }
    }

    @Override
    public int getItemCount() {
        // No header is shown without addresses: a null or empty list gives zero rows, otherwise
        // the header plus one row each, so 3 addresses give 4 rows.
        if (elements == null || elements.isEmpty()) {
            return 0;
        } else {
            return elements.size() + 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header, which matches the one-row offset used in
        // onBindViewHolder.
        if (isPositionHeader(position)) {
            return TYPE_HEADER;
        } else {
            return TYPE_ITEM;
        }
    }

    /**
     * Upper-cases the first character and lower-cases the rest: "BUENOS AIRES" becomes "Buenos
     * aires". For null or empty text the call throws, the stack trace is printed and "" is
     * returned, so that field shows blank.
     */
    private String capitalizeText(String text) {
        String ret = "";

        try {
            ret =  text.substring(0, 1).toUpperCase() + text.substring(1).toLowerCase();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }
}
