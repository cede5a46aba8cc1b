/*
 * A compound LinearLayout that shows one delivery group in checkout: a header with the delivery
 * mode and address, a date spinner, a time-band spinner and the cost of the chosen band. The host
 * supplies the group type, the host fragment and the dates. setFechas builds a date-to-bands map
 * that feeds both spinners. The getCheckout...AsServiceNeeds methods read the current spinner
 * selections back into request DTOs. setSinCupos switches between a no-slots message, a
 * logistics-problem message and the normal cost and spinners, and the products button opens
 * ProductListActivity for this group.
 */
package com.galvedex.cotodigital.ui.checkout;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.helper.SessionHelper;
import com.galvedex.cotodigital.helper.UIHelper;
import com.galvedex.cotodigital.model.checkout.CheckoutDeliveryResponse;
import com.galvedex.cotodigital.model.checkout.DtoGrupoBandaHoraria;
import com.galvedex.cotodigital.model.checkout.DtoGrupoFecha;
import com.galvedex.cotodigital.model.checkout.DtoSucursalFecha;
import com.galvedex.cotodigital.model.checkout.DtoSucursalRetiro;
import com.galvedex.cotodigital.ui.BaseFragment;
import com.galvedex.cotodigital.ui.ProductListActivity;

import java.text.ParseException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FormaDeEntregaView extends LinearLayout {

    private ImageView headerCheck;
    /**
     * These hold the flags last passed to setSinCupos, which decides the warning and spinner
     * visibility directly from the same values.
     */
    private Boolean sinCupos;
    private Boolean problemLogistic;
    private CardView headerCardview;
    private RelativeLayout fechaHoraContainer;
    private Button btVerProductos;
    private TextView tvAddress;
    private TextView tvSinCupos;
    private TextView tvProblemLogistic;
    private ImageView ivSinCupos;
    private Button mostrarProductos;
    private final TextView textView;
    private final Spinner fechasSpinner;
    private final Spinner bandasHorariosSpinner;
    private final TextView costValueTextView;
    private final TextView costTextTextView;
    private final TextView cobroHoyTextView;
    private View.OnClickListener onClickListener;
    /**
     * Holds the date labels shown in fechasSpinner, added in the key order of fechasHorariosMap,
     * so a spinner position maps to the date at that position in the map.
     */
    private ArrayAdapter<String> fechasAdapter;
    /**
     * Replaced on every date selection. getCheckoutBandaHorarioAsServiceNeeds reads the selected
     * band from whichever adapter was built last.
     */
    private ArrayAdapter<CheckoutDeliveryResponse.GetDeliveryBandaHorariaResponse> bandasHorariosAdapter;
    /**
     * Maps each user-friendly date label to that date's bands, and LinkedHashMap keeps the
     * service's date order for the spinner. If two service dates format to the same label, the
     * entry stays in its first position but holds the later list.
     */
    private Map<String, List<CheckoutDeliveryResponse.GetDeliveryBandaHorariaResponse>> fechasHorariosMap;
    private ImageView headerCaret;
    /**
     * Sent as the group or branch in every DTO and as an extra to the product list. It must be set
     * before any of those reads.
     */
    private String groupType;
    private boolean entregaConfirmada = false;
    Dialog dialog;
    BaseFragment fragment;
    RelativeLayout lv;
    public FormaDeEntregaView(Context context) {
        this(context, null);
    }

    public FormaDeEntregaView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // With attachToRoot true the inflated views become children of this layout, and the
        // returned view is this layout, so the lookups below search this view.
        View layout = inflater.inflate(R.layout.forma_de_entrega_view, this, true);

        textView = (TextView) layout.findViewById(R.id.forma_entrega_header_text);
        btVerProductos = (Button) layout.findViewById(R.id.bLookProducts);
        fechasSpinner = (Spinner) layout.findViewById(R.id.forma_de_entrega_spinner_fecha);
        headerCardview = (CardView) layout.findViewById(R.id.forma_entrega_header_cardview);
        fechaHoraContainer = (RelativeLayout) layout.findViewById(R.id.forma_entrega_fecha_hora_container);
        bandasHorariosSpinner = (Spinner) layout.findViewById(R.id.forma_de_entrega_spinner_horario);
        costValueTextView = (TextView) layout.findViewById(R.id.tvCostSendValue);
        costTextTextView = (TextView) layout.findViewById(R.id.tvCostSend);
        tvAddress = (TextView) layout.findViewById(R.id.tvAddress);
        tvSinCupos = (TextView) layout.findViewById(R.id.tvSinCupos);
        ivSinCupos = (ImageView) layout.findViewById(R.id.ivSinCupos);
        tvProblemLogistic = (TextView) layout.findViewById(R.id.tvProblemLogistic);
        cobroHoyTextView = (TextView) layout.findViewById(R.id.forma_de_entrega_cobra_hoy);
        headerCaret = (ImageView) layout.findViewById(R.id.forma_entrega_header_caret);

        // Builds a title-less dialog holding the checkout products list. Its window attributes are
        // copied first so that only width and height are changed to fill the parent.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.checkout_products_list);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(lp);

        headerCardview.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // setFragment must have been called before a click, because the activity is started
        // through the host fragment.
        btVerProductos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ProductListActivity.class);
                intent.putExtra("tipo_grupo", groupType);
                intent.putExtra("type", "FORMA_DE_ENTREGA");
                fragment.startActivity(intent);
            }
        });
    }

    public void setFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }

    private void showView() {
        fechaHoraContainer.setVisibility(VISIBLE);
        btVerProductos.setVisibility(VISIBLE);
        costValueTextView.setVisibility(VISIBLE);
        costTextTextView.setVisibility(VISIBLE);
        if (groupType.equals("2"))
            cobroHoyTextView.setVisibility(VISIBLE);

        headerCaret.setImageResource(R.drawable.ic_caret_down);
    }

    private void hideView() {
        fechaHoraContainer.setVisibility(GONE);
        btVerProductos.setVisibility(GONE);
        costValueTextView.setVisibility(GONE);
        cobroHoyTextView.setVisibility(GONE);
        costTextTextView.setVisibility(GONE);
        headerCaret.setImageResource(R.drawable.ic_caret_right);
    }

    /**
     * For branch pickup the header is fixed and the address line shows numeroTitle. For home
     * delivery the title is appended to the header, for example "1" gives "Envio a domicilio - 1",
     * and the address comes from the session's selected home address.
     */
    public void setFormaDeEntregaNumberAndSeparator(String numeroTitle, boolean retiroEnSucursal) {
        if (retiroEnSucursal) {
            textView.setText("Retiro en sucursal ");
            tvAddress.setText(numeroTitle);
        } else {
            textView.setText("Envio a domicilio - " + numeroTitle);
            tvAddress.setText(SessionHelper.getDireccionDomicilioSeleccionado(getContext()));
        }
    }

    public void setSucursal(String stringValue, int color, int sizeInDp) {
        textView.setText(stringValue);
    }

    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * The three states are exclusive, and sinCupos wins when both are true, so (true, true) shows
     * the no-slots text and hides the logistics message. Both arguments are unboxed in the
     * conditions, so neither may be null.
     */
    public void setSinCupos(Boolean sinCupos, Boolean problemLogistic) {
        this.sinCupos = sinCupos;
        this.problemLogistic = problemLogistic;
        if (sinCupos) {
            tvSinCupos.setVisibility(VISIBLE);
            ivSinCupos.setVisibility(VISIBLE);
            tvProblemLogistic.setVisibility(GONE);
            costTextTextView.setVisibility(GONE);
            costValueTextView.setVisibility(GONE);
            bandasHorariosSpinner.setVisibility(GONE);
            fechasSpinner.setVisibility(GONE);
        } else if (problemLogistic) {
            tvSinCupos.setVisibility(GONE);
            ivSinCupos.setVisibility(VISIBLE);
            tvProblemLogistic.setVisibility(VISIBLE);
            costTextTextView.setVisibility(GONE);
            costValueTextView.setVisibility(GONE);
            bandasHorariosSpinner.setVisibility(GONE);
            fechasSpinner.setVisibility(GONE);
        } else {
            tvSinCupos.setVisibility(GONE);
            ivSinCupos.setVisibility(GONE);
            tvProblemLogistic.setVisibility(GONE);
            costTextTextView.setVisibility(VISIBLE);
            costValueTextView.setVisibility(VISIBLE);
            bandasHorariosSpinner.setVisibility(VISIBLE);
            fechasSpinner.setVisibility(VISIBLE);
        }
    }

    /**
     * The map is rebuilt on every call. Entries that are null or have a null date are skipped. Any
     * exception, including a date parse failure, is caught and logged under "MYAPP" instead of
     * reaching the caller, and in that case the spinner keeps its previous adapter if the failure
     * came before setAdapter.
     */
    public void setFechas(List<CheckoutDeliveryResponse.GetDeliveryFechasResponse> dtoGrupoFechaFechaResponseList) throws ParseException {

        try {
            fechasHorariosMap = new LinkedHashMap<>();

            for (CheckoutDeliveryResponse.GetDeliveryFechasResponse queryResponse : dtoGrupoFechaFechaResponseList) {

                if (queryResponse != null && queryResponse.getDate() != null) {
                    // The value can be a null list, which the selection listener below treats as a
                    // date without bands.
                    fechasHorariosMap.put(UIHelper.getUserFriendlyFormattedDateFromServiceFormat(queryResponse.getDate()), queryResponse.getBandasHorarias());
                }
            }

            fechasAdapter = new ArrayAdapter<>(getContext(), R.layout.spinner_style);

            fechasAdapter.addAll(fechasHorariosMap.keySet());

            fechasSpinner.setAdapter(fechasAdapter);
            // Picking a date rebuilds the time-band adapter from scratch. The cost shown starts
            // from the first band of that date and then follows the band the user selects.
            fechasSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                    // The label at this position is also the map key for that date's bands.
                    final String _fecha = fechasAdapter.getItem(position);

                    // A fresh adapter is built so that bands of the previously chosen date cannot
                    // stay selectable.
                    bandasHorariosAdapter = new ArrayAdapter<>(getContext(), R.layout.spinner_style);

                    List<CheckoutDeliveryResponse.GetDeliveryBandaHorariaResponse> bandasHorarios = fechasHorariosMap.get(_fecha);

                    // When a date has no bands list, the cost and band spinner are hidden and the
                    // spinner gets the empty adapter. Its selection then becomes invalid, and the
                    // band DTO comes back empty.
                    if (fechasHorariosMap != null && fechasHorariosMap.get(_fecha) != null) {
                        costValueTextView.setVisibility(VISIBLE);
                        costTextTextView.setVisibility(VISIBLE);
                        bandasHorariosSpinner.setVisibility(VISIBLE);

                        bandasHorariosAdapter.addAll(fechasHorariosMap.get(_fecha));
                        bandasHorariosSpinner.setAdapter(bandasHorariosAdapter);

                        if (bandasHorarios != null && !bandasHorarios.isEmpty()) {
                            mostrarCostoBanda(bandasHorarios.get(0));
                        }
                        fechasAdapter.notifyDataSetChanged();
                    } else {
                        costValueTextView.setVisibility(GONE);
                        costTextTextView.setVisibility(GONE);
                        bandasHorariosSpinner.setVisibility(GONE);
                        bandasHorariosSpinner.setAdapter(bandasHorariosAdapter);
                    }

                    // The band listener is replaced on each date selection and updates the cost
                    // shown for whichever band the user picks.
                    bandasHorariosSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                            mostrarCostoBanda((CheckoutDeliveryResponse.GetDeliveryBandaHorariaResponse) adapterView.getItemAtPosition(position));
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        } catch (Exception e) {
            android.util.Log.e("MYAPP", e.getMessage());
        }
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    /*
    * Returns value as the service needs
    */

    public DtoGrupoBandaHoraria getCheckoutBandaHorarioAsServiceNeeds() {
        // If no band is selected, for example because the chosen date had no bands, the DTO is
        // returned with no fields set, not even the group.
        DtoGrupoBandaHoraria dtoGrupoBandaHoraria = new DtoGrupoBandaHoraria();
        Integer itemPosition = bandasHorariosSpinner.getSelectedItemPosition();
        if (!itemPosition.equals(AdapterView.INVALID_POSITION)) {
            CheckoutDeliveryResponse.GetDeliveryBandaHorariaResponse bandaHoraria = bandasHorariosAdapter.getItem(itemPosition);
            dtoGrupoBandaHoraria.setDesde(bandaHoraria.getHourSince());
            dtoGrupoBandaHoraria.setHasta(bandaHoraria.getHourUntil());
            dtoGrupoBandaHoraria.setGrupo(groupType);

            // The raw band cost is copied even when getNoCost is true, while mostrarCostoBanda
            // displays $0 in that case.
            dtoGrupoBandaHoraria.setCosto(bandaHoraria.getCost());
        }


        return dtoGrupoBandaHoraria;
    }

    public DtoSucursalRetiro getCheckoutSucursalesAsServiceNeeds() {

        DtoSucursalRetiro dtoSucursalRetiro = new DtoSucursalRetiro();
        // For branch pickup the group type doubles as the branch identifier.
        dtoSucursalRetiro.setSucursal(groupType);
        return dtoSucursalRetiro;
    }

    public DtoSucursalFecha getCheckoutSucursalesFechaAsServiceNeeds() {

        DtoSucursalFecha dtoSucursalFecha = new DtoSucursalFecha();
        dtoSucursalFecha.setSucursal(groupType);
        // Sends the date as the label shown in the spinner, that is, in the user-friendly format
        // built in setFechas. A date must be selected, because getSelectedItem is dereferenced
        // here.
        dtoSucursalFecha.setFecha(fechasSpinner.getSelectedItem().toString());

        return dtoSucursalFecha;
    }

    public DtoGrupoFecha getCheckoutFechasEntregaAsServiceNeeds() {

        // This also yields the displayed label. setFechas must have produced at least one date,
        // because getItem is called with the selected position without any check.
        int itemPosition = fechasSpinner.getSelectedItemPosition();
        final String fechaSelected = fechasAdapter.getItem(itemPosition);

        DtoGrupoFecha dtoGrupoFecha = new DtoGrupoFecha();
        dtoGrupoFecha.setGrupo(groupType);
        dtoGrupoFecha.setFecha(fechaSelected);

        return dtoGrupoFecha;
    }

    public String getGroupType() {
        return groupType;
    }

    public boolean isEntregaConfirmada() {
        return entregaConfirmada;
    }

    public void closePopUp(View view) {
    }

    /**
     * Shows a band's cost. Example: a band cost of 150 renders as a bold "$150". When getNoCost is
     * true, "$0" is shown no matter what cost value the band holds.
     */
    private void mostrarCostoBanda(CheckoutDeliveryResponse.GetDeliveryBandaHorariaResponse banda) {
        String _costValue;
        if (!banda.getNoCost()) {
            _costValue = " <b>$" + banda.getCost() + "</b>";
        } else {
            _costValue = " <b>$" + "0" + "</b>";
        }
        // Html.fromHtml turns the b tags into bold text, and the leading space is kept in the
        // displayed value.
        costValueTextView.setText(Html.fromHtml(_costValue));
    }
}
