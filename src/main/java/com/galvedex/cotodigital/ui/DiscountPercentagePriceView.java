/*
 * A LinearLayout that inflates either a list or a grid layout and shows a discounted price with a
 * discount label. The constructor fixes the mode flags and finds the child views. setDescuento
 * then fills them from a ProductDescuento and sets sizes and margins from DiscountParams. It takes
 * one path for community discounts and another for all other discounts. convertDpToPixel and
 * convertPixelsToDp scale values by densityDpi / 160.
 */
package com.galvedex.cotodigital.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.helper.TextViewCurrencySupMask;
import com.galvedex.cotodigital.model.product.DiscountParams;
import com.galvedex.cotodigital.model.product.ProductDescuento;

/***
 * Vista personalizada compuesta por un precio y un porcentaje de descuento, preparada para ser reutilizada en los productos
 *
 */
public class DiscountPercentagePriceView extends LinearLayout {
    private Context context;
    private RelativeLayout container;
    private TextView descriptionTextView;
    private TextViewCurrencySupMask priceTextView;
    private ImageView dotLine;
    /**
     * Stored as given and later unboxed: setDescuento reads isLasterOffer on every call and
     * isOnlyOffer in the community branch, so a null value in either throws NullPointerException
     * there.
     */
    private Boolean isLasterOffer,isOnlyOffer;
    /**
     * Never null after construction, because a null constructor argument becomes false.
     */
    private Boolean isGrid;

    public DiscountPercentagePriceView(Context context,Boolean isLasterOffer, Boolean isGrid, Boolean isOnlyOffer) {
        this(context, null, isLasterOffer, isGrid, isOnlyOffer);
    }

    public DiscountPercentagePriceView(Context context, AttributeSet attrs, Boolean isLasterOffer, Boolean isGrid, Boolean isOnlyOffer) {
        super(context, attrs);
        this.isLasterOffer = isLasterOffer;
        this.isOnlyOffer = isOnlyOffer;
        if (isGrid == null)
            this.isGrid = false;
        else
            this.isGrid = isGrid;

        this.context = context;
        View root;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot set to true, inflate returns this view with the layout added as its
        // children, so the lookups below search those children.
        if (!this.isGrid)
            root = inflater.inflate(R.layout.discount_percentage_price_view, this, true);
        else
            root = inflater.inflate(R.layout.discount_percentage_price_view_grid, this, true);
        container = (RelativeLayout) root.findViewById(R.id.discount_percentage_container);
        descriptionTextView = (TextView) root.findViewById(R.id.discount_percentage_description);
        priceTextView = (TextViewCurrencySupMask) root.findViewById(R.id.discount_percentage_price);
        dotLine = (ImageView) root.findViewById(R.id.discount_percentage_dot_line);
    }

    /**
     * A discount counts as a community discount when its image name contains "comunidad". In that
     * case the label drops every "+" and gets " OFF Comunidad" added, so "+20%" becomes "20% OFF
     * Comunidad". The label is no longer placed to the right of the price and takes the community
     * margins from params. getComentarios must be non-null on both paths.
     */
    public void setDescuento(final ProductDescuento descuento, DiscountParams params) {
        if(descuento.getImagenDescuento()!= null && descuento.getImagenDescuento().contains("comunidad")){
            //ocultar el precio
            if (!isOnlyOffer)
                priceTextView.setVisibility(GONE);
            Boolean debugSpaces = false;

            priceTextView.setText(descuento.getPrecioDescuento());
            descriptionTextView.setText(descuento.getTextoDescuento().replace("+", "")+" OFF Comunidad");

            if (params.getTextSizePrice() != null)
                priceTextView.setTextSize(params.getTextSizePrice());
            if (params.getTextSizeDesc() != null)
                descriptionTextView.setTextSize(params.getTextSizeDesc());

            RelativeLayout.LayoutParams paramsDesc;
            paramsDesc = (RelativeLayout.LayoutParams) descriptionTextView.getLayoutParams();
            paramsDesc.removeRule(RelativeLayout.RIGHT_OF);
            paramsDesc.setMargins(params.getMarginComunidadLeft(), params.getMarginComunidadTop(), params.getMarginComunidadRight(), params.getMarginComunidadBottom());

            priceTextView.setTextColor(getResources().getColor(R.color.textcolorTitle2));
            descriptionTextView.setTextColor(getResources().getColor(R.color.text_color_comunidad));

            // This must come after the default colour so that "SUPER PRECIO" (exact match)
            // overrides it with magenta.
            if (descuento.getComentarios().equals("SUPER PRECIO"))
                descriptionTextView.setTextColor(context.getResources().getColor(R.color.colorMagenta));

            descuento.setTextoDescuento(descuento.getTextoDescuento());


        }else{
            if (params.getTextSizeDesc()!=null){
                descriptionTextView.setTextSize(params.getTextSizeDesc());
            }
            if (params.getTextSizePrice()!=null){
                priceTextView.setTextSize(params.getTextSizePrice());
            }
            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) descriptionTextView.getLayoutParams();
            params1.removeRule(RelativeLayout.BELOW);
            RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) priceTextView.getLayoutParams();

            // In grid mode the price is no longer centred horizontally.
            if (isGrid)
                params2.removeRule(RelativeLayout.CENTER_HORIZONTAL);

            params1.leftMargin = params.getMarginLeft();
            // List mode converts marginTop from dp to pixels. Grid mode adds 5 and divides by the
            // density factor instead. At densityDpi 320 (factor 2), a marginTop of 10 gives 20 px
            // in list mode and round(15 / 2) = 8 in grid mode.
            if (!isGrid)
                params1.topMargin = convertDpToPixel(context, params.getMarginTop());
            else
                params1.topMargin = convertPixelsToDp(context, (float) (params.getMarginTop() + 5));

            params1.bottomMargin = params.getMarginBottom();
            params1.rightMargin = params.getMarginRight();


            Boolean debugSpaces = false;

            priceTextView.setText(descuento.getPrecioDescuento());

            priceTextView.setTextColor(getResources().getColor(R.color.textcolorTitle2));
            descriptionTextView.setTextColor(getResources().getColor(R.color.btn_green));

            // getLayoutParams returns the same object as params1, so with no description text size
            // the top margin set above is replaced by a fixed 40 px.
            if (params.getTextSizeDesc() == null){
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) descriptionTextView.getLayoutParams();
                layoutParams.topMargin = 40;
            }

            if (descuento.getComentarios().equals("SUPER PRECIO"))
                descriptionTextView.setTextColor(context.getResources().getColor(R.color.colorMagenta));

            descriptionTextView.setText(descuento.getTextoDescuento());
        }
        // Nothing here makes the dot line visible again, so once it has been hidden for a last
        // offer it stays hidden in later calls.
        if (isLasterOffer)
            dotLine.setVisibility(GONE);
    }

    /**
     * Divides by densityDpi / 160 and rounds. At densityDpi 480 (factor 3), 30 px gives 10.
     */
    public static int convertPixelsToDp(Context context, float px){
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return Math.round(px/(dm.densityDpi / 160f));

    }

    /**
     * Multiplies by densityDpi / 160 and rounds. At densityDpi 480, 10 dp gives 30 px.
     */
    public int convertDpToPixel(Context context, float dp){
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return Math.round(dp*(dm.densityDpi / 160f));
    }

}
