/*
 * Lists the description of each GetCallesResponse.Calle, one row per entry, and can serve as its
 * own item-touch listener that reports single taps as item clicks. The listener constructor sets
 * mListener and mGestureDetector. The data constructor sets context and elements. With a null or
 * empty list the adapter shows no rows and getItem returns null.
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
import com.galvedex.cotodigital.model.user.GetCallesResponse;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AddressesRecyclerAdapter extends RecyclerView.Adapter<AddressesRecyclerAdapter.ListUserViewHolder> implements RecyclerView.OnItemTouchListener{

    /**
     * Set only by the three-argument constructor; when null, getItemCount gives 0 and getItem
     * gives null.
     */
    private List<GetCallesResponse.Calle> elements;
    private OnItemClickListener mListener;
    private Context context;
    GestureDetector mGestureDetector;
    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }


    /**
     * The detector answers true only from onSingleTapUp, so onInterceptTouchEvent treats a
     * completed single tap as a click.
     */
    public AddressesRecyclerAdapter(OnItemClickListener listener) {
        mListener = listener;
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
        @Override public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }
    });
}

    /**
     * Sets only the context and the list shown in the rows.
     */
    public AddressesRecyclerAdapter(Context context, List<GetCallesResponse.Calle> elements, Fragment fragment) {
        this.context = context;
        this.elements = elements;

    }


    @Override
    public ListUserViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View layoutView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_view_calles_item, viewGroup, false);
        return new ListUserViewHolder(layoutView);
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Always returns false, so the RecyclerView keeps handling scrolls. A click is reported
        // only when a child lies under the touch, a listener is set and the detector sees a single
        // tap; the child's adapter position is passed along.
        View childView = rv.findChildViewUnder(e.getX(), e.getY());
        if(childView != null &&  mListener != null && mGestureDetector.onTouchEvent(e))
            mListener.onItemClick(childView, rv.getChildAdapterPosition(childView));
        return false;
    }
    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public void  onRequestDisallowInterceptTouchEvent (boolean disallowIntercept) {

    }

    /**
     * Loads the image at url into imageView through Picasso's shared instance.
     */
    public void setImage(String url, ImageView imageView){
        Picasso.get().load(url)
                .into(imageView);
    }



    @Override
    public void onBindViewHolder(final ListUserViewHolder categoryViewHolder, int i) {
        final GetCallesResponse.Calle listUser = elements.get(i);

        categoryViewHolder.descripcion.setText(listUser.getDescripcion());


    }

    public static class ListUserViewHolder extends RecyclerView.ViewHolder {

        private TextView descripcion;
        public ListUserViewHolder(View v) {
            super(v);
            descripcion = (TextView) v.findViewById(R.id.calles_item_descripcion);

        }

    }

    @Override
    public int getItemCount() {
        if(elements == null || elements.isEmpty()){
             return 0;
        }
        else{
            return elements.size();
        }
    }

    /**
     * Null for a missing or empty list; otherwise the position must be within the list, or get
     * throws.
     */
    public GetCallesResponse.Calle getItem(Integer position){
        if(elements == null || elements.isEmpty()){
            return null;
        }
        else{
            return elements.get(position);
        }
    }

}
