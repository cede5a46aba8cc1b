/*
 * Shows a text passed in through its arguments above an image that steps through 23 frame
 * drawables. The frames change through a chain of posts on a main-thread Handler, which
 * onViewCreated starts and onDestroyView stops. newInstance puts text and type into the argument
 * Bundle, and onCreate reads them back under the same keys. onCreateView keeps the inflater so
 * that crearCategoriaLayout can later build a tappable category tile that opens the first category
 * level.
 */
package com.galvedex.cotodigital.ui;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.model.home.HomeOfertaResponse;
import com.galvedex.cotodigital.model.home.HomeResponse;
import com.galvedex.cotodigital.ui.home.BaseCotoComponent;
import com.galvedex.cotodigital.ui.home.CotoComponentContainerFactory;
import com.galvedex.cotodigital.ui.home.CotoComponentOfertaFactory;

import java.util.List;

public class DeliveryFragment extends BaseFragment {
    /**
     * Drawable ids for the animation frames, in order, at indexes 0 to 22; nextImage reads them
     * with currentDeliveryImage as the index.
     */
    private Integer[] imageArray;
    private LinearLayout deliveryContainer;
    /**
     * Index of the next frame to show. It can reach 23, but 23 is reset to 0 before any read, so
     * imageArray is never read at 23.
     */
    private Integer currentDeliveryImage = 0;
    private ImageView deliveryImage;
    private ViewGroup container;
    private TextView textContent;
    private String text, type;
    LayoutInflater layoutInflater;
    /**
     * Tied to the main looper, so the posted frame steps run on the UI thread, where deliveryImage
     * may be changed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The fragment must be built here or given a Bundle with the same "text" and "type" keys,
     * because onCreate reads getArguments() without a null check.
     */
    public static DeliveryFragment newInstance(String text, String type) {

        DeliveryFragment deliveryFragment = new DeliveryFragment();

        Bundle bundle = new Bundle();
        bundle.putString("text", text);
        bundle.putString("type", type);
        deliveryFragment.setArguments(bundle);
        return deliveryFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // Throws NullPointerException if the fragment has no arguments.
        text = args.getString("text");
        type = args.getString("type");
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_delivery,container,false);
        // Kept for crearCategoriaLayout, so tiles can only be built after the view has been
        // created.
        layoutInflater = inflater;
        return root;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        AnimationDrawable frameAnimation;
        super.onViewCreated(view, savedInstanceState);

        // The text from the arguments is set here rather than in onCreate, because the TextView
        // exists only after inflation.
        textContent = (TextView) view.findViewById(R.id.text_content);
        textContent.setText(text);

        deliveryContainer= (LinearLayout) view.findViewById(R.id.delivery_container);

        deliveryImage = (ImageView) view.findViewById(R.id.delivery_image);
        // The cast needs delivery_image's background in the layout to be an AnimationDrawable; any
        // other drawable throws ClassCastException here.
        frameAnimation = (AnimationDrawable) deliveryImage.getBackground();
        deliveryImage.setImageDrawable(frameAnimation);

        // The array length of 23 must match the number 23 that nextImage uses to wrap the index;
        // the two values go together.
        imageArray = new Integer[23];
        imageArray[0] = R.drawable.delivery_frame_0;
        imageArray[1] = R.drawable.delivery_frame_1;
        imageArray[2] = R.drawable.delivery_frame_2;
        imageArray[3] = R.drawable.delivery_frame_3;
        imageArray[4] = R.drawable.delivery_frame_4;
        imageArray[5] = R.drawable.delivery_frame_5;

        imageArray[6] = R.drawable.delivery_frame_6;
        imageArray[7] = R.drawable.delivery_frame_7;
        imageArray[8] = R.drawable.delivery_frame_8;
        imageArray[9] = R.drawable.delivery_frame_9;
        imageArray[10] = R.drawable.delivery_frame_10;
        imageArray[11] = R.drawable.delivery_frame_11;

        imageArray[12] = R.drawable.delivery_frame_12;
        imageArray[13] = R.drawable.delivery_frame_13;
        imageArray[14] = R.drawable.delivery_frame_14;
        imageArray[15] = R.drawable.delivery_frame_15;
        imageArray[16] = R.drawable.delivery_frame_16;
        imageArray[17] = R.drawable.delivery_frame_17;

        imageArray[18] = R.drawable.delivery_frame_18;
        imageArray[19] = R.drawable.delivery_frame_19;
        imageArray[20] = R.drawable.delivery_frame_20;
        imageArray[21] = R.drawable.delivery_frame_21;
        imageArray[22] = R.drawable.delivery_frame_22;

        // The first call starts a chain in which every call schedules the next one, so the chain
        // keeps going as long as this fragment's view exists.
        nextImage();
    }

    /**
     * Shows the frame at currentDeliveryImage, plays the fab_slide_out_to_left animation on it,
     * moves the index forward and posts the next step. For example, at index 22 it shows the last
     * frame and leaves the index at 23. The posted runnable then resets it to 0, so the following
     * call shows frame 0 again.
     */
    public void nextImage(){
        // The delay in milliseconds before the next step is posted.
        Integer milisegondos = 25;
        if (currentDeliveryImage.equals(23)){
            currentDeliveryImage = 0;
            milisegondos = 1000;
        }
        if (!currentDeliveryImage.equals(23)){
            deliveryImage.setImageResource(imageArray[currentDeliveryImage]);
            // loadAnimation builds a new Animation object on every frame, using the activity that
            // getMyActivity returns.
            Animation simpleAnimation = AnimationUtils.loadAnimation(getMyActivity(), R.anim.fab_slide_out_to_left);
            deliveryImage.startAnimation(simpleAnimation);
            currentDeliveryImage++;
        }

        // Posted on the main thread's looper. The callbacks are removed in onDestroyView, so the
        // chain stops when the view is destroyed.
        handler.postDelayed(new Runnable() {
            public void run() {
                // This reset to 0 is what stops index 23 from ever being used to read imageArray.
                if (currentDeliveryImage.equals(23)){
                    currentDeliveryImage = 0;
                    nextImage();
                }else{
                    nextImage();
                }
            }
        }, milisegondos);
    }


    /***
     * Crea el layout que contiene la información de una categoría (imágen y descripción)
     *
     * @param descripcion         Descripcion de la categoría
     * @param idCategoria         Id de la categoría
     * @param idImagenDefault     Id de la imagen de la categoría (default, sin tocar)
     * @param idImagenSeleccionada Id de la imagen de la categoría (tocada)
     */
    public LinearLayout crearCategoriaLayout(final String descripcion, final String idCategoria, final int idImagenDefault, final int idImagenSeleccionada) {
        // Reads layoutInflater, which onCreateView assigns, so the view must be created before
        // this is called.
        ImageView imagenCategoria;
        TextView textDescripcion;

        //inflo el layout que contiene la info de la categoria
        LinearLayout categoriaLayout = (LinearLayout) layoutInflater.inflate(R.layout.home_category_item, null);

        //obtengo mis componentes graficos
        imagenCategoria = (ImageView) categoriaLayout.findViewById(R.id.home_category_item_image);
        imagenCategoria.setImageResource(idImagenDefault);
        // The tag holds the category id for any code that reads it from the view.
        imagenCategoria.setTag(idCategoria);

        /*Estado de una imagen de categoria, para cuando se la selecciona*/
        StateListDrawable stateListDrawable = new StateListDrawable();
        // A StateListDrawable uses the first state that matches, so the pressed and focused images
        // must come before the empty state set. That empty set matches every state and acts as the
        // default.
        stateListDrawable.addState(new int[]{
                android.R.attr.state_pressed}, getResources().getDrawable(idImagenSeleccionada));
        stateListDrawable.addState(new int[]{
                android.R.attr.state_focused}, getResources().getDrawable(idImagenSeleccionada));
        stateListDrawable.addState(new int[]{}, getResources().getDrawable(idImagenDefault));
        imagenCategoria.setImageDrawable(stateListDrawable);

        imagenCategoria.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On a tap, the host activity is finished and the category screen is opened at
                // level "1". The id, name and the "comes_from_home" flag are passed as String
                // extras.
                Intent intent = new Intent(getMyActivity(), CategoryPerLevelActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent.putExtra("category_first_level_id", idCategoria);
                intent.putExtra("category_first_level_name", descripcion);
                intent.putExtra("comes_from_home", "true");
                intent.putExtra("category_level", "1");
                getMyActivity().finish();
                startActivity(intent);
            }
        });

        textDescripcion = (TextView) categoriaLayout.findViewById(R.id.home_category_item_description);
        textDescripcion.setText(descripcion);
        return categoriaLayout;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // A null token removes every pending runnable on this handler. In this fragment the
        // handler is only used for the frame chain.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    private void processResponse(HomeResponse homeResponse) {
        try {
            if (homeResponse.getResult() != null) {
                if (homeResponse.getResult().getHome() != null) {
                    if (homeResponse.getResult().getHome().size() > 0) {
                        HomeResponse.HomeResult homeResult = homeResponse.getResult().getHome().get(0);
                        HomeResponse.HomeContainers mainContent = homeResult.getMainContent().get(0);

                        List<HomeResponse.HomeContainersResponse> containers = mainContent.getContainers();
                        for (HomeResponse.HomeContainersResponse container : containers) {
                            List<HomeOfertaResponse> ofertaResponses = container.getOfertas();

                            for (HomeOfertaResponse ofertaResponse : ofertaResponses) {
                                ofertaResponse.setDescripcion(ofertaResponse.getDescripcion());
                                addOfertaContentToFragment(ofertaResponse);
                            }

                            addContainerContentToFragment(container);
                        }
                    }
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }

    private void addOfertaContentToFragment(HomeOfertaResponse ofertaResponse){
        BaseCotoComponent cotoComponent = CotoComponentOfertaFactory.getNewContentSlotBase(ofertaResponse, getMyActivity());
        if (cotoComponent != null){
            View view = cotoComponent.createViewIfNeeded(getMyActivity());
            if (view != null){
                container.addView(view);
            }
        }
    }

    private void addContainerContentToFragment(HomeResponse.HomeContainersResponse containerResponse){
        BaseCotoComponent cotoComponent = CotoComponentContainerFactory.getNewContentSlotBase(containerResponse, getMyActivity());
        if (cotoComponent != null){
            View view = cotoComponent.createViewIfNeeded(getMyActivity());
            if (view != null){
                container.addView(view);
            }
        }
    }

    @Override
    public void onShowKeyboard() {

    }

    @Override
    public void onHideKeyboard() {

    }
}
