/*
 * Builds the delivery-slot schedule: one row per day, each holding a nested vertical list of time
 * bands. A day header arrives as "dd/MM" text and is shown as the day plus the Spanish month name.
 * Each band shows its time with " hs" and a slot message: none left, an urgent red note under 11,
 * or nothing at 11 and above. A fresh inner adapter is created on each bind of a day row.
 */
package com.galvedex.cotodigital.adapter;

import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.model.checkout.CheckoutGetGruposResponse;
import com.galvedex.cotodigital.model.checkout.DtoGrillaCuposBandas;
import com.galvedex.cotodigital.model.checkout.DtoGrillaCuposCabecera;

import java.util.List;

public class HorariosEntregaAdapter extends RecyclerView.Adapter<HorariosEntregaAdapter.HorariosEntregaViewHolder> {

  private FragmentActivity fragmentActivity;
  private List<DtoGrillaCuposCabecera> elements;

  private HorariosEntregaViewHolder oldHolder;
  private Integer new_pos;
  private CheckoutGetGruposResponse.GetGruposDatosPagoDatosGridResponse selectedOption = null;
  private String selectedItem = null;
  private Integer curr_pos = -1;
  private HorariosEntregaAdapter discountAdapter;
  RecyclerView mParent;

  private SparseBooleanArray selectedItems = new SparseBooleanArray();

  /*constructor*/


  public HorariosEntregaAdapter(FragmentActivity fragmentActivity, List<DtoGrillaCuposCabecera> _elements_new) {
    this.fragmentActivity = fragmentActivity;
    this.elements = _elements_new;
  }

  public class HorariosEntregaViewHolder extends RecyclerView.ViewHolder {

    public TextView tvDay;
    public RecyclerView recyclerView;

    public HorariosEntregaViewHolder(View itemView, final IMyViewHolderClicks listener) {
      super(itemView);

      tvDay = (TextView) itemView.findViewById(R.id.horarios_entrega_day);
      recyclerView = (RecyclerView) itemView.findViewById(R.id.horarios_entrega_recyclerView);
    }
  }

  @Override
  public HorariosEntregaAdapter.HorariosEntregaViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
    View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.horarios_entrega_header_item, parent, false);
    // Keeps the parent list; RecyclerView inflates holders into itself, so the cast holds.
    mParent = (RecyclerView)parent;
    // The click callback does nothing and the holder constructor does not keep it, so day rows
    // react to no taps.
    return new HorariosEntregaAdapter.HorariosEntregaViewHolder(v, new IMyViewHolderClicks() {
      @Override
      public void onDateSelectedClick(View caller) {
      }
    });
  }


  @Override
  public void onBindViewHolder(final HorariosEntregaViewHolder holder, int position) {

    DtoGrillaCuposCabecera header = elements.get(position);

    // Example: "15/03" splits at the slash into "15" and "03", which getMonth maps to "Marzo",
    // giving "15 de Marzo". A header without a slash makes indexOf return -1 and the substring
    // call throw.
    String fecha = header.getCabecera();
    Integer indexOfTrace = fecha.indexOf("/");
    String dia = fecha.substring(0, indexOfTrace);
    String month = fecha.substring(indexOfTrace + 1, fecha.length());

    month = getMonth(month);

    holder.tvDay.setText(dia + " de " + month);

    // The nested list gets a new adapter and layout manager on every bind, so a recycled day row
    // never shows an earlier day's bands.
    HorariosEntregaItemAdapter adapter = new HorariosEntregaItemAdapter(fragmentActivity, header.getBandas());
    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(fragmentActivity, LinearLayoutManager.VERTICAL, false);
    holder.recyclerView.setLayoutManager(layoutManager);
    holder.recyclerView.setAdapter(adapter);

  }


  @Override
  public int getItemCount() {
    // A null list counts as zero days.
    return this.elements != null ? this.elements.size() : 0;
  }

  public interface IMyViewHolderClicks {
    public void onDateSelectedClick(View caller);
  }

  /**
   * Expects a two-digit, zero-padded month: "3" or "13" fall through to "Mes Invalido".
   */
  public String getMonth(String monthNumber) {
    String month = "Mes Invalido";

    switch (monthNumber) {
      case "01":
        month = "Enero";
        break;
      case "02":
        month = "Febrero";
        break;
      case "03":
        month = "Marzo";
        break;
      case "04":
        month = "Abril";
        break;
      case "05":
        month = "Mayo";
        break;
      case "06":
        month = "Junio";
        break;
      case "07":
        month = "Julio";
        break;
      case "08":
        month = "Agosto";
        break;
      case "09":
        month = "Septiembre";
        break;
      case "10":
        month = "Octubre";
        break;
      case "11":
        month = "Noviembre";
        break;
      case "12":
        month = "Diciembre";
        break;
    }
    return month;
  }


  /**
   * Declared inner rather than static, so each instance holds a reference to the outer adapter.
   */
  public class HorariosEntregaItemAdapter extends RecyclerView.Adapter<HorariosEntregaItemAdapter.HorariosEntregaItemViewHolder> {

    private FragmentActivity fragmentActivity;
    private List<DtoGrillaCuposBandas> elements;

    /*constructor*/
    public HorariosEntregaItemAdapter(FragmentActivity fragmentActivity, List<DtoGrillaCuposBandas> _elements_new) {
      this.fragmentActivity = fragmentActivity;
      this.elements = _elements_new;
    }

    public class HorariosEntregaItemViewHolder extends RecyclerView.ViewHolder {

      public TextView tvTime, tvCupos;
      public ImageView dottedSeparator;

      public HorariosEntregaItemViewHolder(View itemView) {
        super(itemView);

        tvTime = (TextView) itemView.findViewById(R.id.horarios_entrega_time);
        tvCupos = (TextView) itemView.findViewById(R.id.horarios_entrega_cupos);
        dottedSeparator = (ImageView) itemView.findViewById(R.id.separator_dotted);

      }
    }

    @Override
    public HorariosEntregaItemAdapter.HorariosEntregaItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.horarios_entrega_item, parent, false);
      return new HorariosEntregaItemAdapter.HorariosEntregaItemViewHolder(v);
    }



    @Override
    public void onBindViewHolder(HorariosEntregaItemAdapter.HorariosEntregaItemViewHolder holder, int position) {
      DtoGrillaCuposBandas bandas = elements.get(position);

      holder.tvTime.setText(bandas.getBanda() + " hs");


      // "X" marks a band with no slots and is checked before the text is parsed as a number; any
      // other non-numeric value would make Integer.valueOf throw.
      if (bandas.getCupo().equals("X")) {
        holder.tvCupos.setText(fragmentActivity.getResources().getString(R.string.horarios_entrega_no_hay_cupos));
        holder.tvCupos.setTextColor(fragmentActivity.getResources().getColor(R.color.textcolorHints));
      } else {
        // Fewer than 11 slots, e.g. "4", shows the urgency text in red; 11 or more shows no text.
        if(Integer.valueOf(bandas.getCupo()) < 11){
          holder.tvCupos.setText("Apurate! Solo quedan " + bandas.getCupo() + " disponibles");
          holder.tvCupos.setTextColor(fragmentActivity.getResources().getColor(R.color.red));
        } else {
          holder.tvCupos.setText("");
        }
      }

      // Every band except the last gets its dotted separator made visible.
      if(position != elements.size() -1) {
        holder.dottedSeparator.setVisibility(View.VISIBLE);
      }
    }

    @Override
    public int getItemCount() {
      // Unlike the outer adapter there is no null check here, so the band list must not be null.
      return this.elements.size();
    }
  }
}
