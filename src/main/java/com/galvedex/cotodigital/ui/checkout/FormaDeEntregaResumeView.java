package com.galvedex.cotodigital.ui.checkout;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.helper.SessionHelper;
import com.galvedex.cotodigital.helper.UIHelper;
import com.galvedex.cotodigital.model.checkout.CheckoutGetGruposResponse;
import com.galvedex.cotodigital.ui.ProductListActivity;

/**
 * Summary of one delivery group in the checkout summary: the chosen date, time band and cost,
 * with buttons to see the group's products and to change the delivery.
 */
public class FormaDeEntregaResumeView extends LinearLayout {

    private final TextView textView;
    private final TextView tvAddress;
    private final TextView tvFecha;
    private final TextView tvHorario;
    private final TextView costValueTextView;
    private final View separator;
    /**
     * Must be set with setFragment before either button is tapped; both buttons start activities
     * through it.
     */
    private CheckoutResumeFragment fragment;
    private CheckoutGetGruposResponse.GetGruposDatosPagoDatosResponse datosDelPago;
    private String totalToPay;
    private String groupType;

    public FormaDeEntregaResumeView(final Context context) {
        super(context);
        View layout = LayoutInflater.from(context).inflate(R.layout.forma_de_entrega_resume_view, this, true);

        textView = layout.findViewById(R.id.forma_entrega_header_text);
        tvAddress = layout.findViewById(R.id.tvAddress);
        tvFecha = layout.findViewById(R.id.tvFecha);
        tvHorario = layout.findViewById(R.id.tvHorario);
        costValueTextView = layout.findViewById(R.id.tvCostSendValue);
        separator = layout.findViewById(R.id.forma_de_entrega_dotted_separator);

        // groupType comes from setGroupType. The "FORMA_DE_ENTREGA" type makes the list show only
        // this group's products.
        layout.findViewById(R.id.bLookProducts).setOnClickListener(v -> {
            Intent intent = new Intent(context, ProductListActivity.class);
            intent.putExtra(ProductListActivity.TIPO_GRUPO, groupType);
            intent.putExtra(ProductListActivity.TYPE, "FORMA_DE_ENTREGA");
            fragment.startActivity(intent);
        });
        layout.findViewById(R.id.bModifyDelivery).setOnClickListener(v -> {
            // As with "modificar pago", the summary closes and is rebuilt afterwards.
            Intent intent = new Intent(context, CheckoutDeliveryActivity.class);
            // Passes on the payment data and total given to setData; they are null if setData was
            // never called.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.putExtra(CheckoutMainActivity.CHECKOUT_MAIN_DATOS_DEL_PAGO, datosDelPago);
            intent.putExtra(CheckoutMainActivity.CHECKOUT_MAIN_TOTAL_TO_PAY, totalToPay);
            fragment.startActivity(intent);
            // Closed after the start, so the summary is built again when the user returns.
            fragment.getMyActivity().finish();
        });
    }

    public void setFragment(CheckoutResumeFragment fragment) {
        this.fragment = fragment;
    }

    public void setData(CheckoutGetGruposResponse.GetGruposDatosPagoDatosResponse datosDelPago, String totalToPay) {
        this.datosDelPago = datosDelPago;
        this.totalToPay = totalToPay;
    }

    /**
     * Same header as FormaDeEntregaView; the separator above is left out for the first group.
     */
    public void setFormaDeEntregaNumberAndSeparator(String numeroTitle, boolean retiroEnSucursal, Integer position) {
        // For pickup the header is fixed and numeroTitle fills the address line. For home delivery
        // numeroTitle joins the header, for example "2" gives "Envio a domicilio - 2", and the
        // address is the stored selected one.
        if (retiroEnSucursal) {
            textView.setText("Retiro en sucursal ");
            tvAddress.setText(numeroTitle);
        } else {
            textView.setText("Envio a domicilio - " + numeroTitle);
            tvAddress.setText(SessionHelper.getDireccionDomicilioSeleccionado(getContext()));
        }
        // position is zero-based; only position 0 hides the separator.
        separator.setVisibility(position == 0 ? GONE : VISIBLE);
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public void setFecha(String fecha) {
        // The date arrives in the service format and is shown in a user-friendly form.
        tvFecha.setText(UIHelper.getUserFriendlyFormattedDateFromServiceFormat(fecha));
    }

    /**
     * Pickup groups have no time band, so the line is hidden for them.
     */
    public void setBandaHoraria(String bandaHoraria) {
        if (bandaHoraria == null) {
            tvHorario.setVisibility(GONE);
        } else {
            tvHorario.setVisibility(VISIBLE);
            // For example "9 a 12" is shown as "9 a 12 hs.".
            tvHorario.setText(bandaHoraria + " hs.");
        }
    }

    public void setCostoEnvio(String costoEnvio) {
        // Shown exactly as received, with no number formatting: "150" becomes "$150".
        costValueTextView.setText("$" + costoEnvio);
    }
}
