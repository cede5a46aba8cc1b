/*
 * Shows chat cases as a list of their reference strings, with every row wired to the same click
 * listener supplied by the caller. The list passed to the constructor is the one displayed.
 * addItem and addItems grow that list and rebind everything. getItem maps a row position back to
 * its ChatMessageData.
 */
package com.galvedex.cotodigital.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.model.chat.response.ChatGetMessagesResponse;

import java.util.List;

public class CasesAdapter extends RecyclerView.Adapter<CasesAdapter.ViewHolder> {

    private List<ChatGetMessagesResponse.ChatMessageData> casesList;
    private final View.OnClickListener mListener;

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView ref;//TextView para la referencia
        public RelativeLayout container;//RelativeLayout para el container principal de los items del RecyclerView
        public View view;

        public ViewHolder (View v) {
            super(v);

            this.view = v;
            ref = (TextView) v.findViewById(R.id.tv_ref);
            container = (RelativeLayout) v.findViewById(R.id.rlContainer);
        }
    }

    /**
     * Holds whichever holder was bound most recently and is overwritten on each bind.
     */
    public ViewHolder holderGlobal;

    //Se define el constructor de la clase
    public CasesAdapter(List<ChatGetMessagesResponse.ChatMessageData> casesList, View.OnClickListener listener) {
        // The list is stored as given and must be non-null, because getItemCount calls size on it
        // without a check.
        this.casesList = casesList;
        mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //Se infla el layout
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cases, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    public void addItem(ChatGetMessagesResponse.ChatMessageData item) {
        casesList.add(item);
        notifyDataSetChanged();
    }

    /**
     * There is no range check, and the Integer is unboxed, so pos must be non-null and inside the
     * list.
     */
    public ChatGetMessagesResponse.ChatMessageData getItem(Integer pos) {
        return casesList.get(pos);
    }

    public void addItems(List<ChatGetMessagesResponse.ChatMessageData> items) {
        this.casesList.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holderGlobal = holder;
        holder.ref.setText(casesList.get(position).getRef());
        // Every row shares mListener, so the listener has to work out which row was clicked from
        // the view it receives.
        holder.container.setOnClickListener(mListener);
    }

    @Override
    public int getItemCount() {
        return casesList.size();
    }
}
