/*
 * Shows installment options in a RecyclerView. Each row shows the per-installment amount with
 * cents as superscript, the financed price, and a CFT, TEA and base price line. A count label is
 * chosen by two string tests: cft equal to "0" selects the interest-free wording, and cantidad
 * equal to "1" selects the singular. Rows are built entirely in onBindViewHolder from the list
 * given to the constructor.
 */
package com.galvedex.cotodigital.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.model.user.GetFinanciacionCuotasResponse;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class FinanceCuotaAdapter extends RecyclerView.Adapter<FinanceCuotaAdapter.ListUserViewHolder> {
    private Context context;
    private List<GetFinanciacionCuotasResponse.FinanciacionConsultaCuota> elements;
    public FinanceCuotaAdapter(Context context, List<GetFinanciacionCuotasResponse.FinanciacionConsultaCuota> elements) {
        this.context = context;
        this.elements = elements;
    }
    @Override
    public ListUserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.finance_cuotas_item, parent, false);
        return new ListUserViewHolder(layoutView);
    }
    @Override
    public void onBindViewHolder(ListUserViewHolder holder, int position) {
        GetFinanciacionCuotasResponse.FinanciacionConsultaCuota item = elements.get(position);
        // The US-locale number format groups thousands with commas and uses a dot for decimals,
        // with at most three fraction digits by default.
        DecimalFormat formatter = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
        // Parsed as a double so the cents are kept. A non-numeric or null price throws.
        String cuota = formatter.format(Double.valueOf(item.getCuota().getPrecio()));
        // Worked case: precio "1234.5" formats to "1,234.5", so enteros is "1,234", shown as
        // "1.234", and decimal "5" is padded to "50", giving $1.234 with superscript 50. Precio
        // "1000" formats to "1,000" with no dot and shows $1.000 with an empty superscript.
        if(cuota.indexOf(".") > 0){
            String enteros = cuota.substring(0, cuota.indexOf("."));
            String decimal = cuota.substring(cuota.indexOf(".")+1, cuota.length());
            if(decimal.length()==1)
                decimal =  "0"+decimal;
            // Commas become dots so that thousands use the dot separator; the cents go inside sup
            // tags that Html.fromHtml renders as superscript.
            holder.tvCuotaValor.setText(Html.fromHtml("$" + enteros.replace(",", ".") + "<sup>" + decimal + "</sup>", Html.FROM_HTML_MODE_LEGACY));
        }else{
            holder.tvCuotaValor.setText(Html.fromHtml("$" + cuota.replace(",", ".") + "<sup>" + "</sup>", Html.FROM_HTML_MODE_LEGACY));
        }
        // Financed and base prices are shown as received, without reformatting.
        holder.tvPrecioFinanciadoValor.setText("$" + item.getPrecioFinanciado());
        holder.tvCftTea.setText(item.getCft() + "% CFT - " + item.getTea() +"% TEA - Precio Base - $" + item.getPrecioBase());
        // Only the exact string "0" takes the interest-free branch; "0.00", for example, uses the
        // with-interest wording.
        if(item.getCft().equals("0")){
            // Only the string "1" picks the singular resource; every other count uses the plural
            // one.
            if (item.getCuota().getCantidad().equals("1")){
                holder.tvNroCuota.setText(item.getCuota().getCantidad() + " " + context.getResources().getString(R.string.cuota_sin_interes_de));
            }else{
                holder.tvNroCuota.setText(item.getCuota().getCantidad() + " " + context.getResources().getString(R.string.cuotas_sin_interes_de));
            }
        }else{
            if (item.getCuota().getCantidad().equals("1")){
                holder.tvNroCuota.setText(item.getCuota().getCantidad() + " " + context.getResources().getString(R.string.cuota_de));
            }else{
                holder.tvNroCuota.setText(item.getCuota().getCantidad() + " " + context.getResources().getString(R.string.cuotas_de));
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list both yield zero rows.
        return elements != null && !elements.isEmpty() ? elements.size(): 0;
    }

    public static class ListUserViewHolder extends RecyclerView.ViewHolder {
        /**
         * TextView que muestra el total de cuotas
         */
        public TextView tvNroCuota;

        /**
         * TextView que muestra la cuota en formato Sup
         */
        public TextView tvCuotaValor;

        /**
         * TextView que muestra el precio Financiado
         */
        public TextView tvPrecioFinanciadoValor;

        /**
         * TextView que muestra el CFT TEA Precio Base
         */
        public TextView tvCftTea;

        public ListUserViewHolder(View itemView) {
            super(itemView);
            tvCuotaValor = itemView.findViewById(R.id.tv_nro_cuotas_valor);
            tvPrecioFinanciadoValor = itemView.findViewById(R.id.tv_precio_financiado_valor);
            tvCftTea = itemView.findViewById(R.id.tv_cft_tea);
            tvNroCuota = itemView.findViewById(R.id.tv_nro_cuotas);
        }
    }
}
