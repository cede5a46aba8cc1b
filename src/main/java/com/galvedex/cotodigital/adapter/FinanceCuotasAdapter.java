/*
 * ArrayAdapter for a list of installment options. It fills a recycled row with the count, base
 * price, installment price, financed price, CFT and TEA. Prices get a "$" prefix and rates a "%"
 * suffix. Each value other than the count clears its field when null, so a reused row does not
 * show stale data.
 */
package com.galvedex.cotodigital.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.model.user.GetFinanciacionCuotasResponse;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class FinanceCuotasAdapter extends ArrayAdapter<GetFinanciacionCuotasResponse.FinanciacionConsultaCuota> {
    private Context context;
    LayoutInflater inflater;
    ImageLoader imageLoader ;

    public FinanceCuotasAdapter(Context context, List<GetFinanciacionCuotasResponse.FinanciacionConsultaCuota> financeCuotas) {
        super(context, R.layout.finance_cuotas_item, financeCuotas);
        this.context = context;
        // The context must be an Activity for this cast to succeed.
        inflater = ((Activity) context).getLayoutInflater();
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Views are reused through convertView. A null count keeps the text from the previous item
        // that used the view.
        if (convertView == null)
            convertView = LayoutInflater.from(getContext())
                    .inflate(R.layout.finance_cuotas_item, null);
        // getItem reads the list given to the constructor; a null item leaves the reused view
        // untouched.
        GetFinanciacionCuotasResponse.FinanciacionConsultaCuota item = getItem(position);
        if (item != null) {
            TextView cantidad = convertView.findViewById(R.id.finance_cuotas_item_cantidad);
            TextView precioBase = convertView.findViewById(R.id.finance_cuotas_item_precio_base_value);
            TextView valorCuota = convertView.findViewById(R.id.finance_cuotas_item_valor_cuota_value);
            TextView precioFinanciado = convertView.findViewById(R.id.finance_cuotas_item_precio_financiado);
            TextView cft = convertView.findViewById(R.id.finance_cuotas_item_cft_value);
            TextView tea = convertView.findViewById(R.id.finance_cuotas_item_tea_value);
            if(item != null && item.getCuota() != null && item.getCuota().getCantidad() != null) {
                // The count is parsed as an integer: "3" gives "3 Cuotas", while "1" or "0" gives
                // the singular. A non-numeric count throws NumberFormatException.
                if (Integer.valueOf(item.getCuota().getCantidad()) > 1)
                    cantidad.setText(item.getCuota().getCantidad() + " Cuotas");
                else
                    cantidad.setText(item.getCuota().getCantidad() + " Cuota");
            }

            // Each of the following fields is set or cleared, so values from the row's previous
            // item never remain.
            if(item != null && item.getPrecioBase() != null)
                precioBase.setText("$"+item.getPrecioBase());
            else
                precioBase.setText("");

            if(item != null && item.getCuota() != null && item.getCuota().getPrecio() != null)
                valorCuota.setText("$"+item.getCuota().getPrecio());
            else
                valorCuota.setText("");

            if(item != null && item.getPrecioFinanciado() != null)
                precioFinanciado.setText(context.getResources().getString(R.string.finance_precio_financiado) + " $"+item.getPrecioFinanciado());
            else
                precioFinanciado.setText("");

            if(item != null && item.getCft() != null)
                cft.setText(item.getCft()+"%");
            else
                cft.setText("");

            if(item != null && item.getTea() != null)
                tea.setText(item.getTea()+"%");
            else
                tea.setText("");
        }

        return convertView;
    }
}
