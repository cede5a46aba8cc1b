/*
 * Shows a pager of products fetched for the offer. createView inflates the layout and starts an
 * asynchronous request through the hosting BaseActivity's service with the offer's getProductos
 * value, the session's branch and the login state. The view is returned at once with an empty
 * pager. When the response succeeds, listaProductos is filled and visualizarBannerActual attaches
 * a SliderProductosAdapter and binds the tabs; failures show an error dialog.
 * setearViewPageTamanio lets a caller resize the pager.
 */
package com.galvedex.cotodigital.ui.home;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.adapter.SliderProductosAdapter;
import com.galvedex.cotodigital.helper.DialogHelper;
import com.galvedex.cotodigital.helper.SessionHelper;
import com.galvedex.cotodigital.model.product.ListProductosResponse;
import com.galvedex.cotodigital.model.product.Product;
import com.galvedex.cotodigital.ui.BaseActivity;
import com.google.android.material.tabs.TabLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SliderProductosView extends BaseCotoComponent{

    private ViewPager viewPager;
    private TabLayout tabLayout;

    SliderProductosAdapter sliderProductosAdapter;
    List<Product> listaProductos;

    public SliderProductosView(Context context) {
        super(context);
    }

    public SliderProductosView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View createView(final Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.slider_productos_view, null, false);
        CardView cardView = v.findViewById(R.id.slider_productos_cardview);
        viewPager = v.findViewById(R.id.slider_productos_viewPager);
        tabLayout = v.findViewById(R.id.slider_productos_tabLayout);
        // The context must be a FragmentActivity that is also a BaseActivity, since it is cast to
        // both for the service call and the dialogs.
        final FragmentActivity activity = (FragmentActivity) getContext();

        // The login state is sent as the string "true" or "false".
        String isLogged = SessionHelper.isLogged(context) ? "true" : "false";

        ((BaseActivity) activity)
                .getService()
                .getProductosSliderHome(oferta.getProductos(), SessionHelper.getSucursal(context), isLogged)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                        .subscribe(new Consumer<ListProductosResponse>() {
                                       @Override
                                       public void accept(ListProductosResponse listProductosResponse) throws Exception {

                                           // A codError of "0" marks success; any other code shows
                                           // the response's descError in a dialog.
                                           if (listProductosResponse.getResultError().getCodError().equals("0"))
                                           {
                                               // listaProductos must be set before
                                               // visualizarBannerActual, which builds the adapter
                                               // from it.
                                               listaProductos = listProductosResponse.getResult().getListadoProductos();
                                               visualizarBannerActual();
                                           }
                                           else
                                           {
                                               DialogHelper.showErrorDialog(activity, listProductosResponse.getResultError().getDescError());
                                           }
                                       }
                                   }, new Consumer<Throwable>() {
                                       @Override
                                       public void accept(Throwable throwable) throws Exception {
                                           // Request failures show the generic error only while
                                           // the network is available; otherwise nothing is shown
                                           // here.
                                           if(((BaseActivity) activity).isNetworkAvailable())
                                           {
                                               DialogHelper.showErrorDialog(activity, activity.getResources().getString(R.string.Generic_Error));
                                           }
                                       }
                                   }
                );

        cardView.setBackgroundColor(Color.WHITE);
        return v;
    }

    public void setearViewPageTamanio(Integer tamanio){
        // Same height change as in the banner slider: pixels written to the pager's current layout
        // params.
        ViewGroup.LayoutParams params = viewPager.getLayoutParams();
        params.height = tamanio;
        viewPager.getLayoutParams().height = params.height;
    }

    private void visualizarBannerActual(){
        sliderProductosAdapter = new SliderProductosAdapter(listaProductos, getContext(), viewPager,this);
        viewPager.setAdapter(sliderProductosAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean isValidData() {
        // Only the links list is checked: null or empty makes the slider invalid.
        if (oferta.getLinks() == null || oferta.getLinks().isEmpty()) {
            return false;
        }
        return true;
    }
}
