/*
 * Renders a chat thread in a RecyclerView from a Message list the adapter shares with its caller.
 * Each message is either a header or a regular item. Both types inflate the same item_chat layout
 * and differ in which of its two containers is visible. Regular messages become a start-aligned
 * bubble, or an end-aligned white-text bubble when the customer sent them. Messages with a
 * tracking id show a map button that opens TrackingMapActivity with that id and the current case
 * id. addItem and addItems append and redraw everything, while clearMessages only empties the
 * list.
 */
package com.galvedex.cotodigital.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.model.chat.Message;
import com.galvedex.cotodigital.ui.user.TrackingMapActivity;

import java.util.ArrayList;
import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * getItemViewType returns these values, and onCreateViewHolder dispatches on them.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private Context context;
    /**
     * Held by reference, so changes the caller makes to its list show up here once the adapter is
     * notified.
     */
    private ArrayList<Message> messageList;
    /**
     * The map button reads this field when it is clicked, so setCaseId affects later clicks on
     * rows already bound.
     */
    private String caseId;

    public void clearMessages() {
        // No notify call here, so the RecyclerView keeps showing stale rows until
        // notifyDataSetChanged runs, for example through addItem.
        messageList.clear();
    }

    public ChatAdapter(Context context, ArrayList<Message> messageList, String caseId) {
        this.context = context;
        this.messageList = messageList;
        this.caseId = caseId;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // view type is to identify where to render the item in the UI
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat, parent, false);
            // Both holder types get the same inflated layout. Any other view type throws
            // RuntimeException.
            if (viewType == TYPE_ITEM) return new VHItem(view);
            else if (viewType == TYPE_HEADER) return new VHHeader(view);
            else
                throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");


    }

    @Override
    public int getItemViewType(int position) {
        // Each message's header flag alone decides its view type.
        if( messageList.get(position).getIsHeader() ) return TYPE_HEADER;
        return TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Both branches set the date's color and alignment, because holders are recycled.
        if(holder instanceof  VHItem) {
            ((VHItem)holder).date.setText(messageList.get(position).getDate());
            ((VHItem)holder).messages.setText(messageList.get(position).getMessage());
            ((VHItem)holder).messages.setTextColor(context.getResources().getColor(R.color.textcolorTitle2));
            ((VHItem)holder).from.setText(messageList.get(position).getFrom());
            // An empty tracking id hides the button. equals is called on the value, so each
            // message must return a non-null tracking id.
            if(messageList.get(position).getTrackingSharedId().equals("")) ((VHItem)holder).btMap.setVisibility(View.GONE);
            else ((VHItem)holder).btMap.setVisibility(View.VISIBLE);
            ((VHItem)holder).btMap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(context, TrackingMapActivity.class);
                    // The listener reads messageList by the position captured at bind time, when
                    // the click happens.
                    intent.putExtra("arg_tracking_id", messageList.get(position).getTrackingSharedId());
                    intent.putExtra("arg_tracking_id", messageList.get(position).getTrackingSharedId());
                    intent.putExtra("arg_case_id", caseId);

                    ((Activity) context).startActivity(intent);

                }
            });

            // Non-customer messages use bubble1 at the start and a primary-dark sender name. The
            // date's color, gravity and alignment are put back to the defaults saved in the holder
            // constructor, because a customer bind may have changed them.
            if(!messageList.get(position).isCustomerMsg() ) {
                ((VHItem) holder).containerHeader.setVisibility(View.GONE);
                ((VHItem) holder).containerItem.setVisibility(View.VISIBLE);
                ((VHItem) holder).containerItem.setBackground(((VHItem) holder).view.getResources().getDrawable(R.drawable.bubble1));
                // Fresh wrap_content params each bind. Their gravity is the layout gravity inside
                // the parent LinearLayout, which decides which side the bubble sits on.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.START;
                ((VHItem) holder).containerItem.setLayoutParams(params);
                ((VHItem) holder).containerItem.setGravity(Gravity.START);
                ((VHItem) holder).from.setTextColor(((VHItem) holder).view.getResources().getColor(R.color.colorPrimaryDark));
                ((VHItem) holder).from.setGravity(Gravity.START);
                ((VHItem) holder).from.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
                ((VHItem) holder).date.setTextColor(((VHItem) holder).dateColors);
                ((VHItem) holder).date.setGravity(((VHItem) holder).dateGravity);
                ((VHItem) holder).date.setTextAlignment(((VHItem) holder).dateAlignment);
            }else{
                // Customer messages use bubble2 at the end, with white message and date text
                // aligned to the end.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.END;
                ((VHItem) holder).containerHeader.setVisibility(View.GONE);
                ((VHItem) holder).containerItem.setVisibility(View.VISIBLE);
                ((VHItem) holder).containerItem.setLayoutParams(params);
                ((VHItem) holder).containerItem.setGravity(Gravity.END);
                ((VHItem) holder).containerItem.setBackground(((VHItem) holder).view.getResources().getDrawable(R.drawable.bubble2));
                ((VHItem) holder).messages.setTextColor(context.getResources().getColor(R.color.white));
                ((VHItem) holder).date.setTextColor(((VHItem) holder).view.getResources().getColor(R.color.white));
                ((VHItem) holder).date.setGravity(Gravity.END);
                ((VHItem) holder).date.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_END);
            }
        }
        else if ( holder instanceof ChatAdapter.VHHeader ) {
            ((VHHeader) holder).containerItem.setVisibility(View.GONE);
            ((VHHeader) holder).containerHeader.setVisibility(View.VISIBLE);
            ((VHHeader) holder).headerMessage.setText(messageList.get(position).getMessage());
            ((VHHeader) holder).headerMessage.setTextColor(context.getResources().getColor(R.color.darkText));


        }
    }


    //it will add the new chat message to the list
    public void addItem(Message message) {

        // notifyDataSetChanged rebinds every visible row, not just the new one.
        messageList.add(message);
        notifyDataSetChanged();
    }

    public void addItems(List<Message> listMessages) {
        // Appends in the given order and, like addItem, refreshes the whole list.
        messageList.addAll(listMessages);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return messageList.size();
    }

    /**
     * Holder for regular messages. It also keeps the date view's original styling so incoming rows
     * can restore it.
     */
    class VHItem extends RecyclerView.ViewHolder {
        public TextView messages, date, from;
        private ColorStateList dateColors;
        private int dateGravity, dateAlignment;
        public LinearLayout containerItem;
        public RelativeLayout containerHeader;
        public View view;
        public RelativeLayout btMap;

        public VHItem(View itemView) {
            super(itemView);
            messages = (TextView) itemView.findViewById(R.id.message);
            date = (TextView) itemView.findViewById(R.id.date);
            // Read once from the freshly inflated layout, before any bind changes the date view,
            // so these are the layout's own defaults.
            dateColors = date.getTextColors();
            dateGravity = date.getGravity();
            dateAlignment = date.getTextAlignment();
            from = (TextView) itemView.findViewById(R.id.from);
            btMap = (RelativeLayout) itemView.findViewById(R.id.bt_truck_map);
            // Only an initial state. onBindViewHolder sets visibility for every message from its
            // tracking id.
            btMap.setVisibility(View.VISIBLE);
            containerItem = (LinearLayout) itemView.findViewById(R.id.item_container);
            containerHeader = (RelativeLayout) itemView.findViewById(R.id.header_container);
            this.view = itemView;
        }
    }

    /**
     * Holder for header messages. It looks up the same views as VHItem, but onBindViewHolder uses
     * only the two containers and headerMessage.
     */
    class VHHeader extends RecyclerView.ViewHolder {
        public TextView messages, headerMessage, date, from;
        public LinearLayout containerItem;
        public RelativeLayout containerHeader;
        public View view;

        public VHHeader(View itemView) {
            super(itemView);
            messages = (TextView)itemView.findViewById(R.id.message);
            headerMessage = (TextView)itemView.findViewById(R.id.header_message);
            date = (TextView)itemView.findViewById(R.id.date);
            from = (TextView)itemView.findViewById(R.id.from);
            containerItem = (LinearLayout) itemView.findViewById(R.id.item_container);
            containerHeader = (RelativeLayout) itemView.findViewById(R.id.header_container);
            this.view = itemView;
            // Hidden once at creation, since header rows never show a date or sender and no bind
            // makes them visible again.
            date.setVisibility(View.GONE);
            from.setVisibility(View.GONE);
        }
    }
}
