/*
 * Shows a landing page whose URL comes from the fragment's landing_url argument. It reuses the
 * home layout with a back button and the app name as title. The fragment calls getLanding with
 * that URL on a new thread and handles the result on the main thread. processResponse then appends
 * each container's offer views and its container view to home_container. Transport errors show a
 * generic dialog only when the network is up. crearCategoriaLayout builds a tile whose image
 * changes when pressed or focused.
 */
package com.galvedex.cotodigital.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.helper.ActivityData.ActivitiesDataQueue;
import com.galvedex.cotodigital.helper.DialogHelper;
import com.galvedex.cotodigital.model.home.HomeOfertaResponse;
import com.galvedex.cotodigital.model.home.HomeResponse;
import com.galvedex.cotodigital.ui.home.BaseCotoComponent;
import com.galvedex.cotodigital.ui.home.CotoComponentContainerFactory;
import com.galvedex.cotodigital.ui.home.CotoComponentOfertaFactory;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class HomeLandingFragment extends BaseFragment {

    private ViewGroup container;
    LayoutInflater layoutInflater;
    /**
     * Read from the fragment arguments in onCreate and sent to getLanding.
     */
    private String landingUrl;
    public HomeLandingFragment() {
        // Required empty public constructor
    }


    /**
     * The URL is stored in the fragment arguments, which the framework restores when it recreates
     * the fragment.
     */
    public static HomeLandingFragment newInstance(String landingUrl) {
        HomeLandingFragment fragment = new HomeLandingFragment();
        Bundle args = new Bundle();
        args.putString("landing_url", landingUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is only non-null when the fragment was built through newInstance.
        landingUrl = getArguments().getString("landing_url");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        loadBackButton(view);
        loadMenu(view);

        container = view.findViewById(R.id.home_container);

        TextView tvTitle = view.findViewById(R.id.header_title);
        tvTitle.setText(R.string.app_name);
        tvTitle.setVisibility(View.VISIBLE);

        // An inflater from the application context, used only by crearCategoriaLayout. It must be
        // set here before any tile is built.
        layoutInflater = (LayoutInflater) getMyActivity().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ((BaseActivity) getMyActivity()).getService().
                getLanding(landingUrl).
                observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.newThread()).
                subscribe(new Consumer<HomeResponse>() {
                    @Override
                    public void accept(HomeResponse response) throws Exception {
                        // "0" means success. Other codes go to evaluarErrorRetrofit, and
                        // exceptions escaping processResponse are recorded to Crashlytics.
                        if (response.getResultError().getCodError().equals("0")) {
                            try {
                                processResponse(response);
                            } catch (Exception e) {
                                e.printStackTrace();
                                FirebaseCrashlytics.getInstance().recordException(e);
                            }
                        } else {
                            ((BaseActivity) getMyActivity()).evaluarErrorRetrofit(response);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) throws Exception {
                        // The generic error dialog appears only when the network is available.
                        // With no network, this callback shows nothing.
                        if (((BaseActivity) getMyActivity()).isNetworkAvailable()) {
                            DialogHelper.showErrorDialog(getMyActivity(), getMyActivity().getResources().getString(R.string.Generic_Error));
                        }
                    }
                });
    }

    /**
     * Unlike the version in HomeFragment, this takes drawable resource ids and gives the tile no
     * explicit layout parameters.
     */
    public LinearLayout crearCategoriaLayout(final String descripcion, final String idCategoria, final int imagenCategoria, final int imagenCategoriaPress) {

        LinearLayout result = (LinearLayout) layoutInflater.inflate(R.layout.home_category_item, null);

        final ImageView ivImagen = (ImageView) result.findViewById(R.id.home_category_item_image);
        ivImagen.setImageResource(imagenCategoria);
        ivImagen.setTag(idCategoria);

        // A StateListDrawable uses the first state set that matches, so the pressed and focused
        // entries come first. The empty set matches every state and must stay last.
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, getResources().getDrawable(imagenCategoriaPress));
        drawable.addState(new int[]{android.R.attr.state_focused}, getResources().getDrawable(imagenCategoriaPress));
        drawable.addState(new int[]{}, getResources().getDrawable(imagenCategoria));

        // This replaces the plain image set by setImageResource above.
        ivImagen.setImageDrawable(drawable);


        // Only the image is clickable, not the whole tile. The activity is finished before the
        // first level of the category opens.
        ivImagen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getMyActivity(), CategoryPerLevelActivity.class);

                i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                i.putExtra("category_first_level_id", idCategoria);
                i.putExtra("category_first_level_name", descripcion);

                i.putExtra("comes_from_home", "true");
                i.putExtra("category_level", "1");

                getMyActivity().finish();
                startActivity(i);
            }
        });
        TextView textView = (TextView) result.findViewById(R.id.home_category_item_description);

        // The full description goes on one line, with no splitting.
        textView.setText(descripcion);

        return result;
    }

    @Override
    public void onHideKeyboard() {

    }

    @Override
    public void onShowKeyboard() {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }


    @Override
    public void onResume() {
        // The activity data queue is cleared on every resume, as on the home screen.
        ActivitiesDataQueue.getInstance().limpiarActivityQue();
        super.onResume();
    }

    /**
     * Reads only the first home entry and first main content. Exceptions are printed and the views
     * already added are kept.
     */
    private void processResponse(HomeResponse response) {

        try {

            HomeResponse.HomeResult homeResult = null;
            HomeResponse.HomeContainers homeContainers = null;
            List<HomeResponse.HomeContainersResponse> containerList = null;

            if (response.getResult() != null &&
                    response.getResult().getHome() != null &&
                    response.getResult().getHome().size() > 0) {
                homeResult = response.getResult().getHome().get(0);

                homeContainers = homeResult.getMainContent().get(0);
                containerList = homeContainers.getContainers();
                for (HomeResponse.HomeContainersResponse cont : containerList) {

                    for(HomeOfertaResponse hof: cont.getOfertas()) {
                        hof.setDescripcion(hof.getDescripcion());
                        addOfertaContentToFragment(hof);
                    }


                    // Unlike HomeFragment, a container view is added for every container, even one
                    // with no offers, after its offer views.
                    addContainerContentToFragment(cont);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A null component or a null view from the factory adds nothing.
     */
    private void addOfertaContentToFragment(HomeOfertaResponse ofertaResponse) {
        BaseCotoComponent component = CotoComponentOfertaFactory.getNewContentSlotBase(ofertaResponse, getMyActivity());
        if (component != null) {
            View view = component.createViewIfNeeded(getMyActivity());
            if (view != null) {
                container.addView(view);
            }
        }
    }

    /**
     * The same null checks apply to container components.
     */
    private void addContainerContentToFragment(HomeResponse.HomeContainersResponse containerResponse) {
        BaseCotoComponent component = CotoComponentContainerFactory.getNewContentSlotBase(containerResponse, getMyActivity());
        if (component != null) {
            View view = component.createViewIfNeeded(getMyActivity());
            if (view != null) {
                container.addView(view);
            }
        }
    }

}
