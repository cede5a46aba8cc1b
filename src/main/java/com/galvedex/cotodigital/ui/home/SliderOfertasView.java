/*
 * Shows the offer's banners in a ViewPager whose indicator is a TabLayout bound to it. createView
 * finds the pager and tabs, then visualizarBannerActual builds a SliderBannerAdapter over
 * getOfertas and attaches both. The adapter also receives this view, and setearViewPageTamanio
 * lets a caller set the pager height.
 */
package com.galvedex.cotodigital.ui.home;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.adapter.SliderBannerAdapter;
import com.google.android.material.tabs.TabLayout;

public class SliderOfertasView extends BaseCotoComponent {

    private ViewPager viewPager;
    private TabLayout tabLayout;

    SliderBannerAdapter sliderBannerAdapter;
    Integer indiceOferta;

    public SliderOfertasView(Context context) {
        super(context);
    }

    public SliderOfertasView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View createView(final Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.slider_banner_view, null, false);

        CardView cardView = v.findViewById(R.id.slider_banner_cardview);
        viewPager = v.findViewById(R.id.slider_banner_viewPager);
        tabLayout = v.findViewById(R.id.slider_banner_tabLayout);
        // Holds the last index of getOfertas, for example 2 for three banners.
        indiceOferta = oferta.getOfertas().size() - 1;
        visualizarBannerActual();
        cardView.setBackgroundColor(Color.WHITE);
        return v;
    }

    private void visualizarBannerActual(){
        // Must run after viewPager and tabLayout are found, since both are used here.
        sliderBannerAdapter = new SliderBannerAdapter(oferta.getOfertas(), getContext(), viewPager,this);
        viewPager.setAdapter(sliderBannerAdapter);
        // setupWithViewPager fills the tabs from the adapter's pages, so the tab count follows the
        // page count.
        tabLayout.setupWithViewPager(viewPager);
    }

    public void setearViewPageTamanio(Integer tamanio){

        // The height is set in pixels on the pager's existing layout params object and applies on
        // its next layout.
        ViewGroup.LayoutParams params = (ViewGroup.LayoutParams) viewPager.getLayoutParams();
        params.height = tamanio;
        viewPager.getLayoutParams().height = params.height;
    }

    /**
     * Validity is judged from the links and requires the getOfertas list the banner is built from.
     */
    @Override
    public boolean isValidData() {
        if (oferta.getLinks() == null || oferta.getLinks().isEmpty() || oferta.getOfertas() == null) {
            return false;
        }
        return true;
    }
}
