/*
 * Binds a mixed list of header rows and product cards into a RecyclerView, with subclasses
 * supplying the product lookup, the card layout and the image lists. Each product card gets its
 * price, discount badges, stock state, image and add, remove and quantity controls, and the host
 * activity, grid mode and current cart quantity decide which of these are shown. Add and remove
 * clicks work out a new total quantity, disable the card's buttons and start an AddToCartAsyncTask
 * with this adapter as its listener. When the task completes, onAddOrRemoveComplete and
 * enableButtonsAfterTransaction update the card through the shared holder field, so that field
 * must already point at the clicked card. A single confirm dialog, built in the constructor, is
 * reused whenever a removal would bring the quantity to zero.
 */
package com.galvedex.cotodigital.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.helper.OnAddOrRemoveComplete;
import com.galvedex.cotodigital.helper.SessionHelper;
import com.galvedex.cotodigital.helper.TextViewCurrencyMask;
import com.galvedex.cotodigital.helper.TextViewCurrencySupMask;
import com.galvedex.cotodigital.model.product.DiscountParams;
import com.galvedex.cotodigital.model.product.Product;
import com.galvedex.cotodigital.model.product.ProductDescuento;
import com.galvedex.cotodigital.model.product.ProductPrice;
import com.galvedex.cotodigital.task.AddToCartAsyncTask;
import com.galvedex.cotodigital.ui.BaseFragment;
import com.galvedex.cotodigital.ui.CartActivity;
import com.galvedex.cotodigital.ui.CartFragment;
import com.galvedex.cotodigital.ui.DiscountPercentagePriceView;
import com.galvedex.cotodigital.ui.HeaderItem;
import com.galvedex.cotodigital.ui.Itemizable;
import com.galvedex.cotodigital.ui.MisCarrosProductosActivity;
import com.galvedex.cotodigital.ui.ProductDetailActivity;
import com.galvedex.cotodigital.ui.SearchResultsActivity;
import com.galvedex.cotodigital.ui.checkout.CheckoutProductsPromotionsActivity;
import com.galvedex.cotodigital.ui.user.AgregarProductoCarroDialogFragment;
import com.galvedex.cotodigital.ui.user.LoginActivity;
import com.galvedex.cotodigital.ui.user.PedidoHistoryDetailActivity;
import com.galvedex.cotodigital.ui.user.PedidoHistoryDetailFragment;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract adapter: subclasses fill elements through addAll and map a position to a Product
 * through getProductAt. The adapter listens for its own touches and clicks and receives cart task
 * callbacks through OnAddOrRemoveComplete.
 */
public abstract class HeaderItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
implements OnTouchListener, OnClickListener, OnAddOrRemoveComplete{
    /**
     * Rows in display order; each Itemizable's getType picks its view type, and header rows are
     * cast to HeaderItem when bound.
     */
    protected List<Itemizable> elements;
	/**
	 * Host fragment; other code casts it to BaseFragment for the cart task and toasts, and to
	 * CartFragment in the cart screen.
	 */
	public Fragment fragment;
	/**
	 * Taken from the fragment, not the constructor argument; the rest of the adapter casts it to
	 * Activity or FragmentActivity.
	 */
	protected Context context;
	Dialog dialog;
	/**
	 * Confirm dialog shared by every card; each removal that reaches zero rebinds its title and
	 * both button listeners before showing it.
	 */
	Dialog popupDialog;
    AgregarProductoCarroDialogFragment dialogAgregarProductoCarro;
    /**
     * Reference to this adapter that the anonymous listeners pass to dialogs and tasks as the cart
     * listener.
     */
    HeaderItemAdapter headerItemAdapter;
    /**
     * Card whose add or remove was clicked last; the task callbacks read and write its views, so
     * each click handler sets it before it starts a task.
     */
    public ItemViewHolder holder;
	/**
	 * Buttons of popupDialog, found once in the constructor and reused; buttonVerProd only holds
	 * the clicked card's button long enough to hand it to the quantity dialog.
	 */
	Button buttonConfirmar,buttonCancelar, buttonVerProd;
	TextView quantityText;
	RelativeLayout buttonAddRemove;
	/**
	 * Adapter position of the product being acted on; item clicks, the ver-productos button and
	 * setearProductoAModificar overwrite it.
	 */
	protected Integer productPosition;
	/**
	 * Product handed to the quantity dialog; setearProductoAModificar sets it just before the
	 * dialog is built.
	 */
	private Product productoModCantidad;
	TextView productoTotalPrecioAModificar,quantityTextPedidoHistory;
	public  Integer selectedIndex;
    /**
     * In grid mode the add/remove container stays visible even at zero quantity, and only its
     * inner buttons row is hidden.
     */
    private Boolean isGridView = false;
    public void setGridView(Boolean isGrid){
        this.isGridView = isGrid;
    }
	/**
	 * Builds the shared confirm dialog with the given Context but keeps the fragment's context for
	 * everything else.
	 */
	public HeaderItemAdapter(Context con,Fragment fr){
		// The fragment must already be attached, or getContext returns null and the getResources
		// call below fails.
		this.context = fr.getContext();
		this.fragment = fr;
		this.elements = new ArrayList<>();
		headerItemAdapter = this;
		 // The dialog has no title bar; its text comes from custom_dialog_texto, which each
		 // removal sets.
		 popupDialog = new Dialog(con);		 
        popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        popupDialog.setContentView(R.layout.custom_dialog);
        buttonConfirmar = (Button) popupDialog.findViewById(R.id.custom_dialog_button_confirmar);
        buttonCancelar = (Button) popupDialog.findViewById(R.id.custom_dialog_button_cancelar);	       
       // The confirm button starts out labelled as remove; the unit-removal path sets this label
       // again before it shows the dialog.
       buttonConfirmar.setText(context.getResources().getString(R.string.Generic_Remove));
             
	}
	/**
	 * Only logs; card taps go through the holder's IMyViewHolderClicks instead.
	 */
	@Override 
	public void onClick(View view) {
		Log.d("POSIION", "onClick" + selectedIndex);
	}
	/**
	 * Inflates one of four layouts, chosen by the view type that getItemViewType reads from the
	 * element.
	 */
	@Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
		RecyclerView.ViewHolder vh = null;
		// Product rows use the subclass layout and get click wiring; the three header types differ
		// only in layout and background. Any other type value throws, so every element must report
		// one of the four Itemizable constants.
		if(viewType==Itemizable.TYPE_ITEM){
			View view = LayoutInflater.from(parent.getContext())
                    .inflate(getResourceItemLayout(), parent, false);
            vh = createItemViewHolder(view);
		}else if(viewType==Itemizable.TYPE_HEADER){
			View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.title_recycle_view, parent, false);
            v.setBackgroundResource(R.color.mainBackground);
            vh = new TitleViewHolder(v);
		}
		else if(viewType==Itemizable.TYPE_RIGHT_HEADER){
			View v = LayoutInflater.from(parent.getContext())
	                .inflate(R.layout.title_right_recycle_view, parent, false);
	        vh = new TitleViewHolder(v);
		}
		else if(viewType==Itemizable.TYPE_LEFT_HEADER){
			View v = LayoutInflater.from(parent.getContext())
	                .inflate(R.layout.title_left_recycle_view, parent, false);

            vh = new TitleViewHolder(v);
			
		}
		else
			throw new RuntimeException("there is no type that matches the type "
	                + viewType + " + make sure your using types correctly");
		
        return vh;
    }
	/**
	 * Wraps a product card view in a holder whose click listener sends taps to onItemClicked.
	 */
	protected ItemViewHolder createItemViewHolder(final View v) {
	 // The position argument is not kept; onItemClicked reads the real position from the clicked
	 // view at tap time, because a holder is bound to many positions over its life.
	 final IMyViewHolderClicks click = createDefaultHolderClick(v.getVerticalScrollbarPosition());
     final ItemViewHolder holder =
            new ItemViewHolder(v, click);

    return holder;
	}
	/**
	 * Overridable factory for the card click behaviour; the default forwards the tapped view to
	 * onItemClicked.
	 */
	protected IMyViewHolderClicks createDefaultHolderClick(Integer position) {
        return new IMyViewHolderClicks() {
            @Override
            public void onClick(View caller) {
            	onItemClicked(caller);
            }
        };
    }
	 /**
	  * Opens the product detail screen for a tapped card. The position comes from the card's
	  * vertical scrollbar position, which populateProduct sets to the adapter position on each
	  * bind.
	  */
	 private void onItemClicked(final View v) {
		 
		 final Activity activity = (Activity) this.context;
		 // Cards in the checkout promotions screen do not open details.
		 if(this.context instanceof CheckoutProductsPromotionsActivity)
				return;
		 productPosition = v.getVerticalScrollbarPosition();
		 Product product = getProductAt(productPosition);
		 // Container (envase) products never open a detail screen.
		 if(product.getEsEnvase() != null && product.getEsEnvase())
			 return;

            Intent detailIntent = new Intent(this.context, ProductDetailActivity.class);
		    detailIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		    // From search results, the query, sort order, scroll position and page go along so the
		    // detail screen can return to the same spot in the list.
		    if(context instanceof SearchResultsActivity){
		        detailIntent.putExtra(ProductDetailActivity.SEARCH_TEXT, SearchResultsActivity.obtenerTextoBusqueda());
		        detailIntent.putExtra(ProductDetailActivity.SEARCH_ORDER_TYPE, SearchResultsActivity.obtenerOrderType());
		        detailIntent.putExtra(ProductDetailActivity.SEARCH_SCROLL_POSITION,productPosition.toString());
		        detailIntent.putExtra(ProductDetailActivity.SEARCH_CURRENT_PAGE,((SearchResultsActivity)this.context).getCurrentPage());
		    }
		    
            // Unavailable products keep the tap but open nothing.
            if(product.getDisponible()) {
                detailIntent.putExtra(ProductDetailActivity.EXTRA_PRODUCT_ID, product.getId());
                activity.startActivity(detailIntent);
            }

	}
	   /**
	    * Product holders remember their position and are fully repopulated; title holders get the
	    * header text and a touch-consuming container.
	    */
	   @Override
	    public void onBindViewHolder(RecyclerView.ViewHolder h, final int position) {
		   

			 if (h instanceof ItemViewHolder) {
				 ItemViewHolder holder = (ItemViewHolder) h;
				 	holder.itemPosition = position;
			        populateProduct(holder, position);
			 } else if (h instanceof TitleViewHolder) {			    	 
				 	TitleViewHolder titleHolder = (TitleViewHolder) h;
			    	Itemizable element = this.elements.get(position);
					HeaderItem item = (HeaderItem)element;
			         titleHolder.title.setText(item.getTitle());			         
			         // Title and container are tagged with the position they were last bound to.
			         titleHolder.title.setTag(position);
			         titleHolder.titleContainer.setTag(position);
			         titleHolder.titleContainer.setOnTouchListener(new OnTouchListener() {
			 			
			 			@Override
			 			public boolean onTouch(View v, MotionEvent event) {
			 				// Consume the event at the container and don't let it propagate any deeper.
			 				return true;
			 			}
			 		}); 
			 }
			
		}
	 /**
	  * These setters store the views and product that the quantity dialog flow will update; the
	  * quantityAlreadyInCart click calls them before it builds the dialog.
	  */
	 public void setearQuantityTextAModificar(final TextView quantityTextView){
		 this.quantityText = quantityTextView;
	 }
	 public void setearQuantityTextPedidoHistoryAModificar(final TextView quantityTextPedidoHistoryView){
		 this.quantityTextPedidoHistory = quantityTextPedidoHistoryView;
	 }
	 public void setearProductoTotalPrecioAModificar(final TextView productoTotalPrecio){
		 this.productoTotalPrecioAModificar = productoTotalPrecio;
	 }
	 /**
	  * Stores both the product and its position; the dialog setters read productoModCantidad and
	  * productPosition right after this call.
	  */
	 public void setearProductoAModificar(final Product producto,final Integer val){
		 this.productoModCantidad = producto;
		 this.productPosition = val;
	 }
	 /**
	  * Binds a product card. The steps run in order, and later steps can undo visibility set by
	  * earlier ones: cart-state buttons, stock state, host-activity rules, listeners, price, name,
	  * image and discounts.
	  */
	 protected void populateProduct(final ItemViewHolder holder, final int position) {
		final Product product = getProductAt(position);
		final Activity activity = (Activity) this.context;
		 final FragmentManager fm = this.fragment.getFragmentManager();                           
		// Only layouts that have both the ver-productos button and the add/remove container take
		// part in this swap.
		if(holder.buttonVerProductos != null && holder.addRemoveContainer != null){
			// A product counts as in the cart unless cantidadCarro is null, "0" or "0.0"; for
			// example "2" shows the add/remove controls, and "0.0" shows the ver-productos button.
			// Other zero spellings such as "0.00" count as in the cart.
			if(product.getCantidadCarro() != null && !product.getCantidadCarro().equals("0.0") && !product.getCantidadCarro().equals("0")){
			      if(isGridView == false){
				    holder.buttonVerProductos.setVisibility(View.GONE);
                    holder.addRemoveContainer.setVisibility(View.VISIBLE);
                    if( holder.addRemoveButtonsContainer != null)
                        holder.addRemoveButtonsContainer.setVisibility(View.VISIBLE);
			      }else{
			    	  holder.addRemoveContainer.setVisibility(View.VISIBLE);
			    	  if( holder.addRemoveButtonsContainer != null)
	                        holder.addRemoveButtonsContainer.setVisibility(View.VISIBLE);
	                  holder.buttonVerProductos.setVisibility(View.GONE);
			      }
				  
				}else{
					// At zero quantity, list mode hides the whole add/remove container, while grid
					// mode keeps it visible, hides only its buttons row and shows the
					// ver-productos button.
					if(isGridView == false){
					holder.buttonVerProductos.setVisibility(View.VISIBLE);
                    holder.addRemoveContainer.setVisibility(View.GONE);
					}else{
						holder.addRemoveContainer.setVisibility(View.VISIBLE);
						  if( holder.addRemoveButtonsContainer != null)
		                        holder.addRemoveButtonsContainer.setVisibility(View.GONE);
		                  holder.buttonVerProductos.setVisibility(View.VISIBLE);
					}
				}
		}
		
		 // Any failure while reading the group or stock, such as a missing TipoGrupo or Stock, is
		 // printed and skipped, so the visibility set above stays.
		 try{
             // Products with no unified stock and no reservation sale hide every cart control and
             // show the unavailable label.
             if(product.getTipoGrupo().isEsVentaPorReserva() == false && product.getStock().getStockUnificado()==0) {
                 if(holder.buttonVerProductos != null)
                	 holder.buttonVerProductos.setVisibility(View.GONE);
                 if(holder.addRemoveContainer != null)
                       holder.addRemoveContainer.setVisibility(View.GONE);
                 if(holder.productoNoDisponible != null)
                       holder.productoNoDisponible.setVisibility(View.VISIBLE);

             } else if(holder.productoNoDisponible != null) {
                 holder.productoNoDisponible.setVisibility(View.GONE);
             }
         }catch(Exception e){
            e.printStackTrace();
         }
		// In the saved-carts screen the cart controls stay in place but invisible; every other
		// screen shows them.
		Boolean showAddRemoveButtons = true;
		 if(activity instanceof MisCarrosProductosActivity){
			 showAddRemoveButtons = false;
		 }if(activity instanceof CartActivity){
			 showAddRemoveButtons = true;
		 }
		 if(showAddRemoveButtons){
			 holder.buttonAgregarProducto.setVisibility(View.VISIBLE);
             holder.buttonRemoverProducto.setVisibility(View.VISIBLE);
             holder.quantityAlreadyInCart.setVisibility(View.VISIBLE);
		 }else{
			 holder.buttonAgregarProducto.setVisibility(View.INVISIBLE);
             holder.buttonRemoverProducto.setVisibility(View.INVISIBLE);
             holder.quantityAlreadyInCart.setVisibility(View.INVISIBLE);
		 }
		 // Container products in the order history detail cannot be changed. Other products there
		 // are enabled again, because a recycled holder may still be disabled from a container
		 // row.
		 if(product.getEsEnvase() != null && product.getEsEnvase()){
				if(activity instanceof PedidoHistoryDetailActivity){ 
					 holder.buttonAgregarProducto.setVisibility(View.INVISIBLE);
		             holder.buttonRemoverProducto.setVisibility(View.INVISIBLE);
		             holder.buttonAgregarProducto.setEnabled(false);
		             holder.buttonRemoverProducto.setEnabled(false);
		             holder.quantityAlreadyInCart.setEnabled(false);
		             holder.buttonVerProductos.setVisibility(View.GONE);
				}
			}
		 else if(activity instanceof PedidoHistoryDetailActivity){
			 holder.buttonAgregarProducto.setEnabled(true);
			 holder.buttonRemoverProducto.setEnabled(true);
			 holder.quantityAlreadyInCart.setEnabled(true);
		 }
		 if(holder.buttonVerProductos != null){
		   // The ver-productos button needs a session. Products of group "2" go to the detail
		   // screen with the search extras; all others switch the card to the add/remove controls
		   // and add the first unit or step.
		   holder.buttonVerProductos.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    FragmentActivity activity = (FragmentActivity)context;
                    if(SessionHelper.isLogged(activity)){
                    	 productPosition = position; 
                         // The group id is compared as a string, so a null TipoGrupo or id fails
                         // here on click.
                         if(product.getTipoGrupo().getId().equals("2")){
                        	Intent intent = new Intent(activity, ProductDetailActivity.class);
                 		    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                 		   intent.putExtra(ProductDetailActivity.SEARCH_TEXT, SearchResultsActivity.obtenerTextoBusqueda());
     		                intent.putExtra(ProductDetailActivity.SEARCH_ORDER_TYPE, SearchResultsActivity.obtenerOrderType());
                 		    intent.putExtra(ProductDetailActivity.EXTRA_PRODUCT_ID, product.getId());
                 			activity.startActivity(intent);
                         }else{
                        	 // The controls are switched before the add task is started, so the
                        	 // card does not wait for the server to show them.
                        	 holder.buttonVerProductos.setVisibility(View.GONE);
                             holder.addRemoveContainer.setVisibility(View.VISIBLE);
                             if( holder.addRemoveButtonsContainer != null)
  				    	  		holder.addRemoveButtonsContainer.setVisibility(View.VISIBLE);
                             agregarProducto(holder, position);                       
                         }                    
                    }else{
                    	// Without a session, a login screen opens as a popup and the click is
                    	// otherwise dropped.
                    	Intent intent = new Intent(activity, LoginActivity.class);
            	    	intent.putExtra("isPopUp", "true");
            	    	activity.startActivity(intent);
                    }
                }
            });
		 }
		  
		 // Tapping the quantity opens a dialog for entering an amount directly. The dialog gets
		 // this card's views, the adapter as listener, and the product and position stored just
		 // before.
		 holder.quantityAlreadyInCart.setOnClickListener(new OnClickListener() {
			 @Override
             public void onClick(View view) {
				 FragmentActivity activity = (FragmentActivity)context;
				  if(SessionHelper.isLogged(context)){
					  buttonVerProd = holder.buttonVerProductos;
                      buttonAddRemove = holder.addRemoveContainer;
					  headerItemAdapter.holder = holder;
					  // Must run before the dialog setters, which read productoModCantidad and
					  // productPosition.
					  setearProductoAModificar(product, position);
					  setearQuantityTextAModificar(holder.quantityAlreadyInCart);
					  setearQuantityTextPedidoHistoryAModificar(holder.pedidoHistoryCantidadCarrito);
						 // A new dialog fragment for each tap, shown with the fragment's
						 // FragmentManager under the tag "AddToCart".
						 dialogAgregarProductoCarro = new AgregarProductoCarroDialogFragment();
						 dialogAgregarProductoCarro.setButtonVerProd(buttonVerProd);
                         dialogAgregarProductoCarro.setButtonAddRemove(buttonAddRemove);
						 dialogAgregarProductoCarro.setHeaderItemAdapter(headerItemAdapter);
						 dialogAgregarProductoCarro.setFragment(fragment);
						 dialogAgregarProductoCarro.setProductPosition(productPosition);
						 dialogAgregarProductoCarro.setProducto(productoModCantidad);
						 dialogAgregarProductoCarro.setListener(headerItemAdapter);
						 dialogAgregarProductoCarro.show(fm, "AddToCart");  
					  
				  }else{
					  Intent intent = new Intent(activity, LoginActivity.class);
            	      intent.putExtra("isPopUp", "true");
            	      activity.startActivity(intent);
				  }
			 }
		});
		 // The add button sends the card to agregarProducto with its bound position.
		 if(holder.buttonAgregarProducto != null){
               	holder.buttonAgregarProducto.setOnClickListener(new OnClickListener(){	                  
                   @Override
                   public void onClick(View view) {
                	   agregarProducto(holder, position); 
                   }
               });
          }
		 if(holder.buttonRemoverProducto != null){
			 // Remove lowers the quantity by one step (weighed) or one unit. When the result is
			 // zero it asks for confirmation first, and negative results do nothing.
			 holder.buttonRemoverProducto.setOnClickListener(new OnClickListener(){
	                 @Override
	                 public void onClick(View view) {
                         // The button is disabled right away so a second tap cannot run before
                         // this handler ends.
                         holder.buttonRemoverProducto.setEnabled(false);
	                    headerItemAdapter.holder = holder;
	                    final FragmentActivity activity = (FragmentActivity)context;
	                    if(SessionHelper.isLogged(context)){
	                    	final Product productoActual = getProductAt(position);
	                   	   if(productoActual != null){
		                   	   // A product with no cart quantity counts as zero.
		                   	   if(productoActual.getQuantityInCart()==null)
		                   		productoActual.setQuantityInCart(0.0);
		                   	   // An empty quantity label is filled from the product, as a decimal
		                   	   // for weighed products, like "1.5", or as a whole number otherwise,
		                   	   // like "2".
		                   	   if(productoActual.isPesable()){
		                   		   if(holder.quantityAlreadyInCart.getText().toString().trim().equals(""))
	    		       					holder.quantityAlreadyInCart.setText(productoActual.getQuantityInCart().toString());
		                   	   }else{
		                   		 if(holder.quantityAlreadyInCart.getText().toString().trim().equals(""))
		                   		   holder.quantityAlreadyInCart.setText(String.valueOf(productoActual.getQuantityInCart().intValue()));
		                   	   }
		                   	   
		                   	   // The label is parsed as a number, so it must hold plain numeric
		                   	   // text at this point.
		                   	   if(Double.valueOf(holder.quantityAlreadyInCart.getText().toString())>= 0){
		                   		if(productoActual.isPesable()){
		                   			if(holder.quantityAlreadyInCart != null){
		                   			Double valorProductoCarro = Double.valueOf(holder.quantityAlreadyInCart.getText().toString());
		                   			 // The step is saltoCantidad when set, otherwise 0.25; for
		                   			 // example a label of "1.0" with a step of "0.5" gives 0.5.
		                   			 Double saltoDecimals = 0.25;
		                             if(product.getSaltoCantidad() != null && !product.getSaltoCantidad().equals(""))
		                            	 saltoDecimals = Double.valueOf(product.getSaltoCantidad());
		                             Double cantidadDemasDecimals =  (valorProductoCarro - saltoDecimals);
		                             // Sitting exactly at the minimum quantity forces the result
		                             // to zero, so removing never leaves less than the minimum.
		                             // The match is a string comparison, so "0.5" matches only the
		                             // label text "0.5".
		                             if(product.getCantidadMinima() != null && !product.getCantidadMinima().equals("") && product.getCantidadMinima().equals(holder.quantityAlreadyInCart.getText().toString())){
		                            	 cantidadDemasDecimals = 0.0;
		                            }
		                             // A result of exactly zero goes through the confirm dialog; a
		                             // positive result is sent straight to the task; a negative
		                             // one, such as 0.25 − 0.5, is ignored.
		                             if(cantidadDemasDecimals.equals(0.0)) {
		 		                       	 buttonCancelar.setText(activity.getResources().getString(R.string.Generic_Cancel));
		 		                       	 TextView title = (TextView)popupDialog.findViewById(R.id.custom_dialog_texto);
		 		                       	 title.setText("¿Esta seguro que desea eliminar el producto "+productoActual.getName()+ " ?");
		 			                   final Double finalCantidad = cantidadDemasDecimals;
		 		                       // Confirming restores the ver-productos button. In the cart
		 		                       // screen the CartFragment removes the row; elsewhere a task
		 		                       // sets the quantity to zero.
		 		                       buttonConfirmar.setOnClickListener(new OnClickListener() {
		 		                            @Override
		 		                            public void onClick(View view) {
		 		                                
		 		                            	if(holder.buttonVerProductos != null && holder.buttonVerProductos != null){
		 		                                    holder.buttonVerProductos.setVisibility(View.VISIBLE);
		 		                             		holder.addRemoveContainer.setVisibility(View.GONE);
		 		                            	}
		 		                            	if(activity instanceof CartActivity)
		 		                          			 ((CartFragment) fragment).removerProducto(productoActual, position);
		 		                                else{
                                                    holder.buttonRemoverProducto.setEnabled(false);
                                                    holder.buttonAgregarProducto.setEnabled(false);
		 		                          			// The task gets the target total quantity, here 0.0,
		 		                          			// not a difference.
		 		                          			AddToCartAsyncTask addToCartTask = new AddToCartAsyncTask(activity, (BaseFragment) fragment,  productoActual, finalCantidad, headerItemAdapter);
		 	                         			 	addToCartTask.modificarProductoCarro();
		 		                                }
		 	 		                      		   // In the cart screen, shows the new amount right away.
		 	 		                      		   // Elsewhere the task's completion sets it.
		 	 		                      		   if(activity instanceof CartActivity)
		 	 		                      		   holder.quantityAlreadyInCart.setText(finalCantidad.toString());
		 		                            	
		 		                                
		 		                      		 if (popupDialog.isShowing()) {
		 		                      			try{
		 		                                    popupDialog.dismiss();
		 		                      			}catch(Exception e) { e.printStackTrace(); }
		 		                                }

		 		                            }
		 		                        });
		 		                       	 // Cancel only closes the dialog, and the quantity stays
		 		                       	 // as it was.
		 		                       	 buttonCancelar.setOnClickListener(new OnClickListener() {
		 		                             @Override
		 		                             public void onClick(View view) {
		 		                             	if(popupDialog.isShowing()){
		 		                             		try{
		 		                             			popupDialog.dismiss();
		 		                             		}catch(Exception e){ e.printStackTrace(); }
		 		                             	}
		 		                             }
		 		                        });                     
		 		                         // Shown with the listeners just bound, which replace
		 		                         // those of any earlier card.
		 		                         popupDialog.show();
		 		                      	    
		 		                        
		 		              } else if(cantidadDemasDecimals > 0.0) {
                                       // A positive result disables both buttons until
                                       // enableButtonsAfterTransaction and asks the task for the
                                       // lower total.
                                       holder.buttonRemoverProducto.setEnabled(false);
                                       holder.buttonAgregarProducto.setEnabled(false);
		 		                	   AddToCartAsyncTask addToCartTask = new AddToCartAsyncTask(activity, (BaseFragment) fragment,  productoActual, cantidadDemasDecimals, headerItemAdapter);
		 		                 			addToCartTask.modificarProductoCarro();
		 		                       }
		                   			}
		                   		}else{              		 			 
		                   			if(holder.quantityAlreadyInCart != null){
	    		                     	 // The label is parsed as a double and truncated, so "3.0"
	    		                     	 // and "3" both count as 3, and 3 becomes 2.
	    		                     	 Integer cantidadProductos = Double.valueOf(holder.quantityAlreadyInCart.getText().toString()).intValue(); 
	    		                     	 Integer cantidadProductosCalculados = cantidadProductos - 1;
                                         // One unit left means zero after removal, so the confirm
                                         // dialog is set up, with its confirm label reset to
                                         // remove.
                                         if(cantidadProductosCalculados.equals(0)) {
                                             buttonConfirmar.setText(activity.getResources().getString(R.string.Generic_Remove));
                                             buttonCancelar.setText(activity.getResources().getString(R.string.Generic_Cancel));
                                                 TextView title = (TextView)popupDialog.findViewById(R.id.custom_dialog_texto);
                                                 title.setText("¿Esta seguro que desea eliminar el producto "+productoActual.getName()+ " ?");
                                                 buttonConfirmar.setOnClickListener(new OnClickListener() {
                                                     @Override
                                                     public void onClick(View view) {
                                                         if(holder.buttonVerProductos != null) {
                                                             holder.buttonVerProductos.setVisibility(View.VISIBLE);
                                                             if( holder.addRemoveButtonsContainer != null)
                                                                 holder.addRemoveButtonsContainer.setVisibility(View.GONE);
                                                             holder.addRemoveContainer.setVisibility(View.GONE);
                                                         }
                                                             // Like the weighed path: the cart screen removes the
                                                             // row itself, and other screens send a target
                                                             // quantity of zero to the task.
                                                             if(activity instanceof CartActivity)
                                                                 ((CartFragment) fragment).removerProducto(productoActual, position);
                                                             else {
                                                                 holder.buttonRemoverProducto.setEnabled(false);
                                                                 holder.buttonAgregarProducto.setEnabled(false);
                                                                 AddToCartAsyncTask addToCartTask = new AddToCartAsyncTask(activity, (BaseFragment) fragment, productoActual, Double.valueOf(cantidadProductosCalculados.intValue()), headerItemAdapter);
                                                                 addToCartTask.modificarProductoCarro();
                                                             }
                                                             if(activity instanceof CartActivity)
                                                                 holder.quantityAlreadyInCart.setText(cantidadProductosCalculados.toString());


                                                             if (popupDialog.isShowing()) {
                                                                 try {
                                                                     popupDialog.dismiss();
                                                                 } catch (Exception e) {
                                                                     e.printStackTrace();
                                                                 }
                                                             }

                                                     }
                                                 });
                                                 buttonCancelar.setOnClickListener(new OnClickListener() {
                                                     @Override
                                                     public void onClick(View view) {
                                                         if (popupDialog.isShowing()) {
                                                             try {
                                                                 popupDialog.dismiss();
                                                             } catch (Exception e) {
                                                                 e.printStackTrace();
                                                             }
                                                         }
                                                     }
                                                 });
                                                 popupDialog.show();

                                         } else if(cantidadProductosCalculados > 0){
                                             // For example 3 becomes 2, and the task is asked for
                                             // a total of 2.0.
                                             holder.buttonRemoverProducto.setEnabled(false);
                                             holder.buttonAgregarProducto.setEnabled(false);
		                	    			 AddToCartAsyncTask addToCartTask = new AddToCartAsyncTask(activity, (BaseFragment) fragment,  productoActual, Double.valueOf(cantidadProductosCalculados.intValue()), headerItemAdapter);
		                	           		 addToCartTask.modificarProductoCarro();
		                	     	   }
		                		  }
		                		 }              		 
	                   		}
	                	   }              		 
	                    }else{
		                 	// Without a session the remove click opens the login popup.
		                 	Intent intent = new Intent(activity, LoginActivity.class);
		                 	intent.putExtra("isPopUp", "true");
		                 	activity.startActivity(intent);
	                     }
                           // Runs on every path, so the remove button is enabled again when this
                           // handler returns, whether or not a dialog or task was started.
                           holder.buttonRemoverProducto.setEnabled(true);
	                  }
	              });
		   }
		 // The tax-free line uses precioSinImp unless it is missing or "0", and then falls back to
		 // the list price.
		 if(product.getPrecio() != null ){
	            final ProductPrice precio = product.getPrecio();
	            if(holder.tvPrecioSinImpuestos != null){
	            	if(precio.getPrecioSinImp() != null && !precio.getPrecioSinImp().equals("0"))
	            		holder.tvPrecioSinImpuestos.setText("Precio sin impuestos nacionales: $"+precio.getPrecioSinImp());
	            	else
	            		holder.tvPrecioSinImpuestos.setText("Precio sin impuestos nacionales: $"+precio.getValorPrecioLista());
	               }
	            // The visible price is the list price, and precioFinal keeps only its digits and
	            // dots, so "$ 99.90" is stored as "99.90"; onAddOrRemoveComplete later multiplies
	            // by it.
	            if (!TextUtils.isEmpty(product.getPrecio().getValorPrecioLista())) {
	                holder.price.setText(context.getString(R.string.price, precio.getValorPrecioLista()));
	                holder.price.setVisibility(View.VISIBLE);
	                product.setPrecioFinal(precio.getValorPrecioLista().replaceAll("[^\\d.]", ""));
	            }
	            if (!TextUtils.isEmpty(precio.getValorPrecio())) {       	
	            	 if (TextUtils.isEmpty(precio.getTextoValorPrecio())) {
	                 }
	            }
	        } else {
	            holder.price.setVisibility(View.GONE);
	        }
		 // Hidden on every bind; populateDescuento shows it again for discounts without a badge
		 // text.
		 if(holder.tvOferta != null)
	           holder.tvOferta.setVisibility(View.GONE);

	        // The name may contain HTML markup, which is rendered.
	        holder.productName.setText(Html.fromHtml(product.getName().trim()));
	        holder.cardView.setTag(product);
            // Stores the adapter position on the card for onItemClicked to read back when the card
            // is tapped.
            holder.cardView.setVerticalScrollbarPosition(position);
	        holder.cardView.setOnClickListener(new OnClickListener(){ 
	             @Override
	             public void onClick(View v) {
	            	holder.onClick(v);
				}  
	        });
	        if(holder.porKilo != null){
	        	 if(product.isPesable()){
	                 holder.porKilo.setVisibility(View.VISIBLE);
	             }else{
	                 holder.porKilo.setVisibility(View.GONE);
	             }
	        }
	        // Only the first small image is shown, and getSmallImageList is checked for null and
	        // emptiness before use.
	        if(product.getImagenes() != null && getSmallImageList(product)!= null && !getSmallImageList(product).isEmpty()){
	        	String tempSmallImageList = getSmallImageList(product).get(0);
	        	ImageLoader imageLoader = ImageLoader.getInstance();
	            // The view's tag holds the URL it last displayed, so rebinding the same product
	            // does not reload or flash the image.
	            Object tempImagenCarrusel = holder.imageView.getTag();
	            String imagenActualCarrusel = (tempImagenCarrusel != null) ? tempImagenCarrusel.toString() : null;
	            DisplayImageOptions options = new DisplayImageOptions.Builder()
	                    .resetViewBeforeLoading(true)
	                    .cacheInMemory(true)
	                    .cacheOnDisc(true)
	                    .postProcessor(null)
	                    .imageScaleType(ImageScaleType.EXACTLY)
	                    .bitmapConfig(Bitmap.Config.RGB_565)
	                    .displayer(new FadeInBitmapDisplayer(0))
	                    .build();
	            imageLoader.init(ImageLoaderConfiguration.createDefault(context));
	            if(!TextUtils.equals(tempSmallImageList, imagenActualCarrusel)){
	                    imageLoader.cancelDisplayTask(holder.imageView); // cancelar processos pendentes para a mesma imagem
	            	imageLoader.displayImage(tempSmallImageList, holder.imageView, options);                   		
	                	holder.imageView.setTag(tempSmallImageList);
	            }
	        }
	        // Discount badges, offer banners, old price and per-unit price come last, because they
	        // can hide or replace the price set above.
	        populateDescuento(product,holder);
	 }
	/**
	 * Raises the card's quantity by one step or unit and asks the task for the new total; needs a
	 * session, otherwise it opens the login popup.
	 */
	private void agregarProducto(final ItemViewHolder holder, final int position){
		headerItemAdapter.holder = holder;
		final FragmentActivity activity = (FragmentActivity)context;
		if(SessionHelper.isLogged(context)){                        		                        	
			Product product = getProductAt(position);
            if(product.getQuantityInCart()==null)
                product.setQuantityInCart(0.0);
		         if(product != null){
				    if(product.isPesable()){
					     // First add of a weighed product that has a minimum jumps straight to the
					     // minimum, for example 0.0 to 0.5 when cantidadMinima is "0.5".
					     if(product.getCantidadMinima() != null && !product.getCantidadMinima().equals("") && product.getQuantityInCart().equals(0.0)){
					    	 if(holder.quantityAlreadyInCart.getText().toString().trim().equals(""))
    		       						holder.quantityAlreadyInCart.setText(product.getQuantityInCart().toString());
                                holder.buttonRemoverProducto.setEnabled(false);
                                holder.buttonAgregarProducto.setEnabled(false);
						         AddToCartAsyncTask addToCartTask = new AddToCartAsyncTask(activity, (BaseFragment) fragment, product, Double.valueOf(product.getCantidadMinima()), headerItemAdapter);
		       	           		addToCartTask.modificarProductoCarro();
					     }else{
					    	 // Otherwise the label value is raised by saltoCantidad, or by 0.25
					    	 // when it is unset; for example "0.5" becomes 0.75.
					    	 Double saltoDecimal = 0.25;
							    if(product.getSaltoCantidad() != null && !product.getSaltoCantidad().equals(""))
						           saltoDecimal = Double.valueOf(product.getSaltoCantidad());
							    if(holder.quantityAlreadyInCart.getText().toString().trim().equals(""))
							    	holder.quantityAlreadyInCart.setText(product.getQuantityInCart().toString());
							    Double valorProductoCarro = 1.0;
							    if(holder.quantityAlreadyInCart != null)
                       					valorProductoCarro = Double.valueOf(holder.quantityAlreadyInCart.getText().toString());
                             // The label, not the product field, is the base, so it must already
                             // show the current quantity.
                             Double cantidadMasDecimals =  (valorProductoCarro + saltoDecimal);
                                holder.buttonRemoverProducto.setEnabled(false);
                                holder.buttonAgregarProducto.setEnabled(false);
                                AddToCartAsyncTask addToCartTask = new AddToCartAsyncTask(activity, (BaseFragment) fragment, product, cantidadMasDecimals, headerItemAdapter);

	                            	addToCartTask.modificarProductoCarro();                            		                                		 
					     }                                    					 
				   }else{
				     if(holder.quantityAlreadyInCart.getText().toString().trim().equals(""))
			    		 holder.quantityAlreadyInCart.setText(String.valueOf(product.getQuantityInCart().intValue()));
				        // Whole units count up by one from the label, so "2" becomes a target of
				        // 3.0.
				        Integer cantidadProductos = 1;
	     				if(holder.quantityAlreadyInCart != null)
	     					cantidadProductos = Double.valueOf(holder.quantityAlreadyInCart.getText().toString()).intValue();
	     				Integer valorAAgregar = cantidadProductos + 1;
                        holder.buttonRemoverProducto.setEnabled(false);
                        holder.buttonAgregarProducto.setEnabled(false);
                        // Both buttons stay disabled until enableButtonsAfterTransaction runs for
                        // the holder field set at the top.
                        AddToCartAsyncTask addToCartTask = new AddToCartAsyncTask(activity, (BaseFragment) fragment, product, Double.valueOf(valorAAgregar), headerItemAdapter);

	                		addToCartTask.modificarProductoCarro();                                  							
				       }
		            }               		   
              }else{
                    Intent intent = new Intent(activity, LoginActivity.class);
                    intent.putExtra("isPopUp", "true");
                    activity.startActivity(intent);
                   }
	}
    /**
     * Applies a signed quantity change to the container product whose id is "prod00" followed by
     * the given code. The change carries its own sign, so both branches add it: −1 lowers the
     * count by one.
     */
    private void actualizarCarritoEnvasesCart(String id,boolean esAgregar,int cantidad){
    	for (int i = 0; i < elements.size(); i++) {
    		final Product producto = getProductAt(i);	    			
	    	if (producto != null) {
	    		// The id prefix links a product's codigoEnvase to the container row's id.
	    		if(producto.getId().equals("prod00"+id)){	                    	
	              if(esAgregar){
                     producto.setQuantityInCart(producto.getQuantityInCart() + cantidad);
                    }else{
                     producto.setQuantityInCart(producto.getQuantityInCart() + cantidad);
                    } 
	            }
	    	  } 
	      // Refreshes the list after each element checked, not once after the loop.
	      notifyDataSetChanged();
	     }
    }
    /**
     * Same as the cart version, but for the history screen's cantidadCarro string, which is
     * parsed, changed and stored back; for example "2.0" with −1 becomes "1.0".
     */
    private void actualizarCarritoEnvasesPedidoHistory(String id,boolean esAgregar,Integer cantidad){
    	for (int i = 0; i < elements.size(); i++) {
		    		final Product producto = getProductAt(i);
		    	if (producto != null) {
		    		if(producto.getId().equals("prod00"+id)){
		    		  if(esAgregar){
                      // cantidadCarro must be numeric text here, or parsing throws.
                      producto.setCantidadCarro(String.valueOf(Double.valueOf(producto.getCantidadCarro()) + cantidad));
                     }else{
                      producto.setCantidadCarro(String.valueOf(Double.valueOf(producto.getCantidadCarro()) + cantidad));
                     } 
		    		}
		    	} 
		    notifyDataSetChanged();
		}
	}
	/**
	 * In search results, asks the search fragment to reload the cart without further arguments;
	 * other screens do nothing here.
	 */
	private void actualizarProductosEnCarro(final ItemViewHolder holder,final Product producto,Activity context){
		if(context instanceof SearchResultsActivity){
				SearchResultsActivity.fragment.getCarro(false);
		}
		   
	}
	 @Override
	    public int getItemCount() {
	        // A null list counts as empty.
	        return elements == null ? 0 : elements.size();
	    }
	 @Override
		public int getItemViewType(int position) {
			// The type comes from the element itself, and onCreateViewHolder accepts only the four
			// Itemizable type constants.
			Itemizable element = this.elements.get(position);
			return element.getType();
		}
	 
	 /**
	  * Returns the product at an adapter position; the loops in this class skip null results, so
	  * header positions may return null.
	  */
	 protected abstract Product getProductAt(int position);
	 
	 protected abstract List<String> getImageList(Product product);
	 
	 /**
	  * Layout inflated for TYPE_ITEM rows; it must hold the views ItemViewHolder looks up that are
	  * used without null checks, such as the name, price, card and quantity views.
	  */
	 protected abstract int getResourceItemLayout();
	 
	 /**
	  * Image URLs for the card; only the first entry is displayed.
	  */
	 protected abstract List<String> getSmallImageList(Product product);
	 
    /**
     * Looks up every card view once. Views missing from a given layout stay null, which is why
     * many binding steps check for null first.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder implements OnClickListener {
		public Integer itemPosition;
		private FrameLayout search_result_banner_inferior_container;
    	public ImageView imageView,bannerDerechoImage,bannerInferiorImage,bannerImage4,bannerImage5,search_result_banner_central_image;
        public TextView productName,sinStock;
        public TextViewCurrencySupMask price;
		public TextView tvPrecioSinImpuestos,tvOferta;
        public TextViewCurrencyMask priceKilo;
        public TextView porKilo;
        public TextView textoLlevando,pedidoHistoryCantidadCarrito,productoNoDisponible;
        public ViewGroup discountContainer;
        public CardView cardView;
        public RelativeLayout itemMainContainer,addRemoveContainer,searchItemContainer,addRemoveButtonsContainer,search_result_image_container;
        public TextViewCurrencyMask oldPriceTextView;
        public View imageContainer,precioNormalContainer, oldPriceContainer;
        public Button buttonAgregarProducto,buttonRemoverProducto;
        /**
         * Private, but the enclosing adapter can still read it; the visibility logic null-checks
         * it for layouts without the button.
         */
        private Button buttonVerProductos;
		public TextView quantityAlreadyInCart;
        public ImageView product_in_cart;

        public ItemViewHolder(View view,  IMyViewHolderClicks listener) {
            super(view);
            this.imageView = (ImageView) view.findViewById(R.id.search_result_image);
            this.productName = (TextView) view.findViewById(R.id.search_result_name);
			this.tvOferta = (TextView) view.findViewById(R.id.tvOferta);
            this.price = (TextViewCurrencySupMask) view.findViewById(R.id.search_result_price);
			this.tvPrecioSinImpuestos = (TextView) view.findViewById(R.id.tvPrecioSinImpuestos);
            this.priceKilo = (TextViewCurrencyMask) view.findViewById(R.id.search_result_por_kilo);
            this.porKilo = (TextView) view.findViewById(R.id.por_kilo);
            this.textoLlevando = (TextView) view.findViewById(R.id.search_result_texto_llevando);
            this.imageContainer = view.findViewById(R.id.search_result_image_container);
            this.oldPriceContainer = view.findViewById(R.id.result_precio_anterior);
            this.itemMainContainer = (RelativeLayout) view.findViewById(R.id.search_result_product_info_container);
            this.bannerDerechoImage = (ImageView) view.findViewById(R.id.search_result_banner_derecho_image);
            this.bannerInferiorImage = (ImageView) view.findViewById(R.id.search_result_banner_inferior_image);
            this.bannerImage4 = (ImageView) view.findViewById(R.id.ivBanner4);
			this.bannerImage5 = (ImageView) view.findViewById(R.id.ivBanner5);
			this.search_result_banner_central_image = (ImageView) view.findViewById(R.id.search_result_banner_central_image);
            this.pedidoHistoryCantidadCarrito = (TextView) view.findViewById(R.id.pedido_history_cantidad_en_carrito);
            this.searchItemContainer = (RelativeLayout) view.findViewById(R.id.search_result_item_container);
            this.addRemoveButtonsContainer = (RelativeLayout) view.findViewById(R.id.search_result_add_remove_buttons);
            this.productoNoDisponible = (TextView) view.findViewById(R.id.search_result_producto_no_disponible);
            this.discountContainer = (ViewGroup) view.findViewById(R.id.search_result_discount_container);
            this.oldPriceTextView = (TextViewCurrencyMask) view.findViewById(R.id.result_precio_anterior_price);
            this.buttonAgregarProducto = (Button) view.findViewById(R.id.button_add_product);
            this.buttonRemoverProducto = (Button) view.findViewById(R.id.button_remove_product);
            this.quantityAlreadyInCart = (TextView) view.findViewById(R.id.product_current_quantity);
            this.cardView = (CardView) view.findViewById(R.id.card_view_row);
            this.addRemoveContainer = (RelativeLayout) view.findViewById(R.id.search_result_add_remove_container);
            this.buttonVerProductos = (Button) view.findViewById(R.id.search_result_item_button_ver_producto);
            this.product_in_cart = (ImageView) view.findViewById(R.id.search_result_product_in_cart);
            
            // Card taps reach this listener through onClick, which the card's click listener
            // calls.
            this.listener = listener;
            
        }
        public IMyViewHolderClicks listener;

        @Override
        public void onClick(View view) {
            listener.onClick(view);
        }
    }
    /**
     * Returns false so touches on views using this listener are not consumed.
     */
    @Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
    /**
     * Holder for the three header layouts; all of them must contain title and
     * recycler_view_title_container.
     */
    public static class TitleViewHolder extends RecyclerView.ViewHolder
    {
		public  TextView title;
		public  View titleContainer;
		public TitleViewHolder(View v){
	        super(v);
	        this.title = (TextView) v.findViewById(R.id.title);
	        this.titleContainer = v.findViewById(R.id.recycler_view_title_container);
		}
    }
	/**
	 * Callback for a tapped product card, receiving the tapped view, which holds the position.
	 */
	public interface IMyViewHolderClicks {
        public void onClick(View caller);
    }
    /**
     * Empties the list and redraws; the cart-state fields are kept.
     */
    public void clear(){
    	this.elements.clear();
		notifyDataSetChanged();		
  	}
	 /**
	  * Appends to the current rows rather than replacing them; a null list is ignored.
	  */
	 public void addAll(final List<Itemizable> elements) {
	        if(elements != null) {
	            this.elements.addAll(elements);
	            notifyDataSetChanged();
	        }
	  }

	/**
	 * Resets and rebuilds the discount area of a card. Recycled holders keep views from earlier
	 * products, so the container is emptied and the banners hidden before anything is shown.
	 */
	private void populateDescuento(final Product product,final ItemViewHolder holder) {
        holder.discountContainer.removeAllViews();
        holder.textoLlevando.setVisibility(View.GONE);
        holder.bannerDerechoImage.setVisibility(View.INVISIBLE);
        holder.bannerInferiorImage.setVisibility(View.GONE);
		if(holder.bannerImage4 != null)
			holder.bannerImage4.setVisibility(View.GONE);
		if(holder.bannerImage5 != null)
        holder.bannerImage5.setVisibility(View.GONE);
		 // Offer images are matched by tipo; imagenOferta2 shows the bottom banner, and 4 and 5
		 // load the image with "_m" removed from the URL. Any failure is printed and the rest of
		 // the binding goes on.
		 try{
          if((product.getPrecio().getListImagenOferta()) != null && product.getPrecio().getListImagenOferta().size() >= 1){
          for (ProductPrice.ImagenOferta imagenOferta : product.getPrecio().getListImagenOferta()) {
                     if(imagenOferta != null && imagenOferta.getTipo() != null && imagenOferta.getTipo().equals("imagenOferta2")){
                         setImage(imagenOferta.getImagen(), holder.bannerInferiorImage);
                         holder.bannerInferiorImage.setVisibility(View.VISIBLE);
                     }
                     if(imagenOferta != null && imagenOferta.getTipo() != null && imagenOferta.getTipo().equals("imagenOferta4")){
                         setImage(imagenOferta.getImagen().replace("_m",""), holder.bannerImage4);
                      }
                     if(imagenOferta != null && imagenOferta.getTipo() != null && imagenOferta.getTipo().equals("imagenOferta5")){ 
						 setImage(imagenOferta.getImagen().replace("_m",""), holder.bannerImage5);
                 	}
          }   
          }
		 }catch(Exception e){
			 e.printStackTrace();
		 }
		 
		 if(holder.sinStock != null){
			 if(product.getStock().getStockUnificado()==0)
			   holder.sinStock.setVisibility(View.VISIBLE);
			 else
				 holder.sinStock.setVisibility(View.GONE);
		 }
        float density = this.context.getResources().getDisplayMetrics().density;
        Integer contador = 0;
        // The old price starts as "Precio regular:" plus the list price; a discount with a "$"
        // regular-price text replaces it.
        if(holder.oldPriceTextView != null){
           holder.oldPriceContainer.setVisibility(View.VISIBLE);
           holder.oldPriceTextView.setText("Precio regular: "+ product.getPrecio().getValorPrecioLista());	
        }
        if (product.getDescuentos() != null &&  product.getDescuentos().size() > 0) {	
        	
            // Each discount either adds a badge view, when it has badge text, or writes its price
            // into the main price field.
            for (ProductDescuento descuento : product.getDescuentos()) {
                Boolean llenarPrecio = true;
                 
                // Discounts with badge text hide the main price and may show the "llevando varios"
                // text.
                if(!descuento.getTextoDescuento().equals("")){
                    holder.price.setVisibility(View.GONE);
                      if (descuento.getLlevandoVarios() != null && descuento.getLlevandoVarios()) {
                          holder.textoLlevando.setText(descuento.getTextoLlevando());
                          holder.textoLlevando.setVisibility(View.VISIBLE);
                      }
                  if(holder.oldPriceTextView != null){
                   String labelTemp;
                   if(descuento.getComentarios().equals("SUPER PRECIO")){
                       labelTemp = fragment.getResources().getString(R.string.finance_price_regular);
                   }else{
                       labelTemp = fragment.getResources().getString(R.string.finance_price);
                   }
                   
              // Only regular-price texts that contain "$" are shown.
              if(descuento.getTextoPrecioRegular() != null && descuento.getTextoPrecioRegular().contains("$")){
                holder.oldPriceTextView.setText(descuento.getTextoPrecioRegular());
                holder.oldPriceContainer.setVisibility(View.VISIBLE);
               }
                }
            String TMPif = "";
                   String TMPTMPif = TMPif.replace("$", "");
                   String TMPSif = TMPTMPif.replace(",", ".");
                   if(!TMPSif.equals(""))
                       product.setPrecioFinal(TMPSif);
              
                    // Fixed sizing and offset values for the badge view.
                    DiscountParams params = new DiscountParams(18f, 11f, 7, 5, 5, 0, -3, 0, 0, 25);
                    // The first flag is true only for the badge whose count of earlier badges
                    // equals the number of discounts minus one. For example, with two discounts
                    // that both have text, only the second is marked; the third flag is true when
                    // the product has exactly one discount.
                    DiscountPercentagePriceView percentageView = new DiscountPercentagePriceView(this.context, contador == product.getDescuentos().size() - 1, isGridView,  product.getDescuentos().size() == 1 );
                    // Counts badges added, not discounts checked.
                    contador ++;
                    percentageView.setDescuento(descuento, params);
                    holder.discountContainer.addView(percentageView);
                    llenarPrecio = false;               	
            }
            
            // Set to true for each discount, so it is true here only when this discount added no
            // badge.
            if(llenarPrecio){
            	
                // A "SUPER PRECIO" discount keeps the list price in the main field and does not
                // show the offer label.
                if(!descuento.getComentarios().equals("SUPER PRECIO")){
                holder.price.setText(descuento.getPrecioDescuento());
                if(holder.tvOferta != null)
                 holder.tvOferta.setVisibility(View.VISIBLE);
                }
                holder.price.setVisibility(View.VISIBLE);
                if(holder.oldPriceTextView != null){
                String labelTemp = "";
                if(!descuento.getTextoPrecioRegular().equals("")){
                   if(descuento.getComentarios().equals("SUPER PRECIO")){
                    labelTemp = fragment.getResources().getString(R.string.finance_price_regular);
                  }else{
                    labelTemp = fragment.getResources().getString(R.string.finance_price);
                 }
              }
              // The regular price is shown with the label chosen above, which is empty when the
              // discount's regular-price text is empty.
              if(descuento.getTextoPrecioRegular() != null && descuento.getTextoPrecioRegular().contains("$")){
                 final String label = labelTemp;
                 String textoPRecioReg = descuento.getTextoPrecioRegular();
                 holder.oldPriceTextView.setText(label+textoPRecioReg);
                 holder.oldPriceContainer.setVisibility(View.VISIBLE);
                 }
                	 }
               	
			  String TMPif = "";
			  String TMPTMPif = TMPif.replace("$", "");
			  String TMPSif = TMPTMPif.replace(",", ".");
			  if(!TMPSif.equals(""))
				  product.setPrecioFinal(TMPSif);
            }
            }
			
            }
			// Shows the per-unit price as "text: $value" only when both the value and its text are
			// present.
			if(holder.priceKilo != null){
			 if(!TextUtils.isEmpty(product.getPrecio().getValorPrecio()) && !TextUtils.isEmpty(product.getPrecio().getTextoValorPrecio())){
                holder.priceKilo.setVisibility(View.VISIBLE);
                holder.priceKilo.setText(product.getPrecio().getTextoValorPrecio() + ": $" + product.getPrecio().getValorPrecio());
            }else
                holder.priceKilo.setVisibility(View.GONE);
			}
   }
	/**
	 * Task completion for an add or remove. The difference is taken between the new total and the
	 * quantity label of the holder field, which must be the card that started the task.
	 */
	@Override
	public void onAddOrRemoveComplete(Double cantidadCarrito, final Product product) {
        Double cantidadAvaliar = 0.0;
        boolean isAdded = false;
		   // Signed change, for example a label of "2" and a new total of 3.0 give +1.0; the label
		   // is still the old value here because it is only rewritten further down.
		   cantidadAvaliar = cantidadCarrito - Float.valueOf(holder.quantityAlreadyInCart.getText().toString());
           // A new total equal to the old one counts as a removal for the message at the end.
           if(cantidadCarrito > Float.valueOf(holder.quantityAlreadyInCart.getText().toString()))
        		isAdded = true;
		   Activity activity = (Activity) this.context;
		   // In search results the cart is reloaded.
		   if(activity instanceof SearchResultsActivity)
			   this.actualizarProductosEnCarro(holder, product,(Activity) this.context);
		   // In the cart, a linked container row is moved by the same whole-unit change before the
		   // cart data is refreshed.
		   if(activity instanceof CartActivity){
			   if( (product.getCodigoEnvase()!= null)  && (!product.getCodigoEnvase().equals("")))
				   this.actualizarCarritoEnvasesCart(product.getCodigoEnvase(),isAdded, cantidadAvaliar.intValue());
			   ((CartFragment) fragment).updateDataSet();
		   }
		   // In the order history, a linked container's cantidadCarro gets the same change.
		   if(activity instanceof PedidoHistoryDetailActivity){
			   if( (product.getCodigoEnvase()!= null)  && (!product.getCodigoEnvase().equals("")))
				   this.actualizarCarritoEnvasesPedidoHistory(product.getCodigoEnvase(), isAdded,cantidadAvaliar.intValue());
		   }
		   
	       if(holder.quantityAlreadyInCart != null){
		   // Computed again before the label is overwritten, since the price update below needs
		   // the old value.
		   Double cantidadNuevaProducto = cantidadCarrito - Double.valueOf(holder.quantityAlreadyInCart.getText().toString());
		   // Weighed products show the decimal total, like "1.5"; unit products show it truncated,
		   // like "3".
		   if(product.isPesable()){
		      holder.quantityAlreadyInCart.setText(cantidadCarrito.toString());
		      product.setQuantityInCart(cantidadCarrito);
           if( (fragment instanceof PedidoHistoryDetailFragment) &&  (holder.pedidoHistoryCantidadCarrito != null))
	             holder.pedidoHistoryCantidadCarrito.setText("Hay "+cantidadCarrito+" en el carro"); 
		    }
		   else{
		    	 Integer cantidadInCarrito  = cantidadCarrito.intValue();
		    	 holder.quantityAlreadyInCart.setText(cantidadInCarrito.toString());
		    if( (fragment instanceof PedidoHistoryDetailFragment) &&  (holder.pedidoHistoryCantidadCarrito != null))
		          holder.pedidoHistoryCantidadCarrito.setText("Hay "+cantidadInCarrito.toString()+" en el carro");
		         product.setQuantityInCart(cantidadCarrito);
		    	}
		     // The unit price is precioFinal when set, otherwise the list price, which must then
		     // be numeric text.
		     String productoPrecio;
		    if( (product.getPrecioFinal() != null)  && (!product.getPrecioFinal().equals("")))
		          productoPrecio = product.getPrecioFinal();
		    else
		          productoPrecio = product.getPrecio().getValorPrecioLista();
		       // In the cart, the total moves by change × unit price, for example −0.5 × "200"
		       // gives −100; both branches do the same.
		       if ((fragment != null)  && ( (fragment instanceof CartFragment) ) ){
		         if(cantidadNuevaProducto > 0 ){
		        if(product.isPesable()){
                  ((CartFragment) fragment).modifyTotalCartPrice(cantidadNuevaProducto * Double.valueOf(productoPrecio));
	            }else{
                 ((CartFragment) fragment).modifyTotalCartPrice(cantidadNuevaProducto * Double.valueOf(productoPrecio));
	                }
		         }else{
		        if(product.isPesable()){
	              ((CartFragment) fragment).modifyTotalCartPrice(cantidadNuevaProducto * Double.valueOf(productoPrecio));
	            }else{
	              ((CartFragment) fragment).modifyTotalCartPrice(cantidadNuevaProducto * Double.valueOf(productoPrecio));
	                }
		         }
		       }
		}	
        // The message does not use the computed change. Weighed adds report the minimum when the
        // product now sits exactly at it, and otherwise the step.
        if(isAdded == true) {
            if(product.isPesable()) {
            final Double unidadApesable = 0.25;
            // Parses saltoCantidad, or uses 0.25 when it is empty or null.
            final Double saltoDecimal = (product.getSaltoCantidad() != null && !product.getSaltoCantidad().equals("")) ? Double.valueOf(product.getSaltoCantidad()) : unidadApesable;
            Double cantidadAntigua = unidadApesable;
            // Equal to the minimum right after the first add, which jumped straight to it in
            // agregarProducto.
            if (product.getCantidadMinima() != null && !product.getCantidadMinima().equals("")
                    && product.getQuantityInCart().equals(Double.valueOf(product.getCantidadMinima())))
                cantidadAntigua = Double.valueOf(product.getCantidadMinima());
            else
                cantidadAntigua = saltoDecimal;
            ((BaseFragment) fragment).showProductAdded("Se agregaron " + cantidadAntigua + " " + product.getUnidad().getDescription() + " a tu carrito");
        }
        else
                ((BaseFragment) fragment).showProductAdded("Se agregó 1 item a tu carrito");
        }
        else {
        // Weighed removals report the minimum when the product is now at zero, and otherwise the
        // step; unit removals always report one item.
        if(product.isPesable()) {
            final Double unidadApesable = 0.25;
            final Double saltoDecimal = (product.getSaltoCantidad() != null && !product.getSaltoCantidad().equals("")) ? Double.valueOf(product.getSaltoCantidad()) : unidadApesable;
            Double cantidadAntigua = unidadApesable;
            if (product.getCantidadMinima() != null && !product.getCantidadMinima().equals("")
                    && product.getQuantityInCart().equals(Double.valueOf("0.0")))
                cantidadAntigua = Double.valueOf(product.getCantidadMinima());
            else
                cantidadAntigua = saltoDecimal;
            ((BaseFragment) fragment).showProductRemoved("Se quitaron " + cantidadAntigua + " " + product.getUnidad().getDescription() + " a tu carrito");
        }
        else
            ((BaseFragment) fragment).showProductRemoved("Se quitó 1 item a tu carrito");
        }
	}
	/**
	 * Called once the task ends, and re-enables both buttons on the holder field's card.
	 */
	@Override
    public void enableButtonsAfterTransaction(){
        holder.buttonRemoverProducto.setEnabled(true);
        holder.buttonAgregarProducto.setEnabled(true);
    }

	/**
	 * Loads an offer banner URL into the view with Glide, using the adapter's context.
	 */
	public void setImage(String url, ImageView view) {
		Glide.with(context).load(url).into(view);
	}
}
