/*
 * Lists country names in a RecyclerView and also acts as an item touch listener that turns single
 * taps into item-click callbacks. The two constructors fill different fields. The listener form
 * sets the click listener and the gesture detector, and the context-and-list form sets the context
 * and the data. A click is reported only when a listener exists. Because the null listener check
 * runs first, an instance built with the list constructor never feeds its detector and reports no
 * clicks.
 */
package com.galvedex.cotodigital.adapter;

import android.content.Context;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.model.user.GetCountriesResponse;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CountriesRecyclerAdapter extends RecyclerView.Adapter<CountriesRecyclerAdapter.ListUserViewHolder>
        implements RecyclerView.OnItemTouchListener {

    private List<GetCountriesResponse.Country> elements;
    private OnItemClickListener mListener;
    GestureDetector mGestureDetector;
    private Context context;

    public interface OnItemClickListener {
        void onItemClick(View childView, int position);
    }

    public CountriesRecyclerAdapter(OnItemClickListener listener) {
        this.mListener = listener;

        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true here makes GestureDetector.onTouchEvent return true on the
                // release of a single tap, which is the signal onInterceptTouchEvent uses.
                return true;
            }
        });
    }


    public CountriesRecyclerAdapter(Context c, List<GetCountriesResponse.Country> urlList, Fragment fragment) {
        this.context = c;
        this.elements = urlList;
    }

    @Override
    public CountriesRecyclerAdapter.ListUserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_view_calles_item, parent, false);

        return new CountriesRecyclerAdapter.ListUserViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ListUserViewHolder holder, int position) {
       GetCountriesResponse.Country c = elements.get(position);

        holder.descripcion.setText(c.getName());

    }

    @Override
    public int getItemCount() {
        // A null or empty list both count as zero rows, so this adapter can be attached before any
        // data is set.
        if (this.elements==null || this.elements.isEmpty()) {
            return 0;
        } else {
            return this.elements.size();
        }
    }


    /**
     * A null or empty list yields null. Otherwise an index outside 0..size-1 throws
     * IndexOutOfBoundsException from the list.
     */
    public GetCountriesResponse.Country getItem(Integer position) {
        if (this.elements==null || this.elements.isEmpty()) {
            return null;
        } else {
            return this.elements.get(position);
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    @Override
    public boolean onInterceptTouchEvent(final RecyclerView motionEvent, MotionEvent event) {
        // The touch point is mapped to the row under it. Touches between or outside rows give null
        // and are ignored.
        View childView = motionEvent.findChildViewUnder(event.getX(), event.getY());
        // The conditions short-circuit in order, so the detector sees events only when a row and a
        // listener are both present.
        if (childView != null && mListener != null && mGestureDetector.onTouchEvent(event)) {
            mListener.onItemClick(childView, motionEvent.getChildAdapterPosition(childView));
        }
        // It always returns false, so the RecyclerView keeps handling scrolling and this class's
        // onTouchEvent is never called for the gesture.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    public static class ListUserViewHolder extends RecyclerView.ViewHolder {
        private TextView descripcion;

        public ListUserViewHolder(View v) {
            super(v);

            descripcion = (TextView)v.findViewById(R.id.calles_item_descripcion);
        }

    }

    /**
     * Picasso loads the URL asynchronously into the given view. onBindViewHolder does not use this
     * method.
     */
    public void setImage(String url, ImageView image) {
        Picasso.get().load(url)
                .into(image);
    }
}
