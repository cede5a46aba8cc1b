/*
 * Builds the home screen. The header shows either the logo or the user's selected address, and
 * footer buttons open web forms, a messaging link and the address picker. The fragment then asks
 * the service for home content on a new thread and handles the result on the main thread. On error
 * code "0", processResponse reads the first home entry and its first main content and adds one
 * view per offer, then one view per container that has offers, all to home_container in response
 * order. crearCategoriaLayout depends on the inflater that onCreateView stores.
 */
package com.galvedex.cotodigital.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.helper.ActivityData.ActivitiesDataQueue;
import com.galvedex.cotodigital.helper.SessionHelper;
import com.galvedex.cotodigital.model.BaseResponse;
import com.galvedex.cotodigital.model.home.HomeOfertaResponse;
import com.galvedex.cotodigital.model.home.HomeResponse;
import com.galvedex.cotodigital.model.user.FirebaseNotificationRequest;
import com.galvedex.cotodigital.ui.home.BaseCotoComponent;
import com.galvedex.cotodigital.ui.home.CotoComponentContainerFactory;
import com.galvedex.cotodigital.ui.home.CotoComponentOfertaFactory;
import com.galvedex.cotodigital.ui.user.AddressActivity;
import com.galvedex.cotodigital.ui.user.WebViewActivity;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.squareup.picasso.Picasso;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class HomeFragment extends BaseFragment {

    /**
     * home_container from the inflated layout, set in onViewCreated. Every view built from the
     * response is appended here.
     */
    private ViewGroup container;
    /**
     * Stored in onCreateView and later used by crearCategoriaLayout. It is null before the view
     * exists.
     */
    private LayoutInflater layoutInflater;
    private TextView headerAddress;
    private RelativeLayout headerAddressContainer;
    private ImageView ivLogo;
    private Button bArrepentimiento;
    private Button bBajaNewsletter;
    private RelativeLayout rlWhatsapp;

    public HomeFragment() {
        // Required empty public constructor
    }

    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // Inflate the layout for this fragment
        layoutInflater = inflater;
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        loadMenu(view);

        ImageView back = view.findViewById(R.id.header_back);
        // The back arrow is hidden because home is the root screen.
        back.setVisibility(View.GONE);

        ImageView home = view.findViewById(R.id.menu_home);
        // The home menu entry is highlighted by swapping its icon and text colour to red.
        home.setImageResource(R.drawable.ic_home_red);
        TextView menuInicio = view.findViewById(R.id.tvMenuInicio);
        menuInicio.setTextColor(getMyActivity().getColor(R.color.red_new_site));

        headerAddress = (TextView) view.findViewById(R.id.header_address);
        headerAddressContainer = view.findViewById(R.id.header_address_container);
        container = view.findViewById(R.id.home_container);

        bArrepentimiento = view.findViewById(R.id.bArrpentimiento);
        bBajaNewsletter = view.findViewById(R.id.bBajaNewsletter);
        rlWhatsapp = view.findViewById(R.id.rlWhatsapp);
        TextView tvTitle = view.findViewById(R.id.header_title);

        ivLogo = view.findViewById(R.id.ivLogoCoto);

        // The address header is shown only for a logged-in user with a non-null, non-empty
        // address. The non-empty check keeps substring(0, 1) below from throwing.
        if (SessionHelper.isLogged(getMyActivity()) && SessionHelper.getDireccionDomicilioSeleccionado(getMyActivity())!=null && !SessionHelper.getDireccionDomicilioSeleccionado(getMyActivity()).equals("")) {
            tvTitle.setVisibility(View.GONE);
            ivLogo.setVisibility(View.GONE);
            headerAddressContainer.setVisibility(View.VISIBLE);
            String cadenaMin = SessionHelper.getDireccionDomicilioSeleccionado(getMyActivity());
            // Capitalises only the first character and lowercases the rest, so "AV. CENTRAL 12"
            // becomes "Av. central 12".
            String cadenaAMostrar = cadenaMin.substring(0, 1).toUpperCase() + cadenaMin.substring(1).toLowerCase();
            headerAddress.setText(cadenaAMostrar);
        } else {
            // Only the logo is switched on here. The title and the address container keep the
            // visibility set in the layout.
            ivLogo.setVisibility(View.VISIBLE);
        }

        // Both footer buttons open WebViewActivity, passing its title and URL as the webview_title
        // and webview_url extras.
        bArrepentimiento.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getMyActivity(), WebViewActivity.class);
                i.putExtra("webview_title", getString(R.string.Arrepentimiento));
                i.putExtra("webview_url", "https://forms.example/pe/REGRET_FORM_ID");
                getMyActivity().startActivity(i);
            }
        });
        bBajaNewsletter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getMyActivity(), WebViewActivity.class);
                i.putExtra("webview_title", getString(R.string.Baja_Newsletter));
                i.putExtra("webview_url", "https://forms.example/pe/NEWSLETTER_FORM_ID");
                getMyActivity().startActivity(i);
            }
        });

        rlWhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = "https://api.whatsapp.com/send?phone=10000000";
                // ACTION_VIEW with the link as data lets the system choose which app opens it.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });

        LinearLayout llAddressIcon = view.findViewById(R.id.llAddressIcon);
        llAddressIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the address picker, where the address shown in the header can be changed.
                Intent i = new Intent(getMyActivity(), AddressActivity.class);
                getMyActivity().startActivity(i);
            }
        });

        ((BaseActivity) getMyActivity()).getService().
                getHome("false").
                observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.newThread()).
                subscribe(new Consumer<HomeResponse>() {
                    @Override
                    public void accept(HomeResponse response) throws Exception {
                        // These callbacks run on the main thread because of observeOn, so views
                        // can be added directly. subscribeOn puts the request on a new thread. "0"
                        // is the success code, and any other code goes to evaluarErrorRetrofit.
                        if (response.getResultError().getCodError().equals("0")) {
                            try {
                                processResponse(response);
                            } catch (Exception e) {
                                // processResponse catches its own exceptions, so this outer
                                // handler only logs and records anything that still escapes to
                                // Crashlytics.
                                e.printStackTrace();
                                FirebaseCrashlytics.getInstance().recordException(e);
                            }
                        } else {
                            ((BaseActivity) getMyActivity()).evaluarErrorRetrofit(response);
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Transport failures such as timeouts or no connection go to
                    // evaluarConectividadRetrofit instead of the result-code check.
                    @Override
                    public void accept(Throwable error) throws Exception {
                        ((BaseActivity) getMyActivity()).evaluarConectividadRetrofit(error);
                    }
                });
    }

    /**
     * Builds one category tile. It uses layoutInflater, which is assigned in onCreateView, so the
     * view must be created before this is called.
     */
    public LinearLayout crearCategoriaLayout(final String descripcion, final String idCategoria, String imageUrl, String idCategoriaPadre) {

        // The tile is inflated with a null parent, so its layout parameters are set explicitly
        // below.
        LinearLayout result = (LinearLayout) layoutInflater.inflate(R.layout.home_category_item, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );

        // setMargins takes pixels, so the 10 px left gap does not scale with screen density.
        layoutParams.setMargins(10, 0, 0, 0);

        result.setLayoutParams(layoutParams);
        ImageView ivImagen = (ImageView) result.findViewById(R.id.home_category_item_image);
        // The category id is kept as the image's tag.
        ivImagen.setTag(idCategoria);

        StringBuilder descripcionLinea2 = new StringBuilder();
        StringBuilder descripcionLinea1 = new StringBuilder();

        // Picasso loads the image asynchronously, so the tile can be returned before the image
        // arrives.
        setImage(imageUrl, ivImagen);


        // Opens the first category level with comes_from_home set to "true". All extras are
        // strings, including category_level "1".
        result.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getMyActivity(), CategoryPerLevelActivity.class);

                i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                i.putExtra("category_first_level_id", idCategoria);
                i.putExtra("category_first_level_name", descripcion);
                i.putExtra("comes_from_home", "true");
                i.putExtra("category_level", "1");


                // The hosting activity is finished before the category screen is started from the
                // fragment.
                getMyActivity().finish();
                startActivity(i);
            }
        });

        // Reparte la descripcion en dos lineas de unos 10 caracteres
        String[] split = descripcion.split(" ");
        for (String s : split) {
            if (descripcionLinea1.toString().equals("")) {
                descripcionLinea1 = new StringBuilder(s);
                continue;
            }
            if ((descripcionLinea1.length() + s.length()) > 10) {
                if (descripcionLinea2.toString().equals("")) {
                    descripcionLinea2 = new StringBuilder(s);
                } else {
                    descripcionLinea2.append(" ").append(s);
                }
            } else {
                descripcionLinea1.append(" ").append(s);
            }
        }


        TextView tvDescripcionLinea1 = (TextView) result.findViewById(R.id.home_category_item_description);
        TextView tvDescripcionLinea2 = (TextView) result.findViewById(R.id.home_category_item_description_line_2);


        // Both lines get the opensans_regular font resource, loaded through ResourcesCompat.
        tvDescripcionLinea1.setTypeface(ResourcesCompat.getFont(getMyActivity(), R.font.opensans_regular));
        tvDescripcionLinea2.setTypeface(ResourcesCompat.getFont(getMyActivity(), R.font.opensans_regular));

        tvDescripcionLinea1.setText(descripcionLinea1.toString());


        if (!descripcionLinea2.toString().equals("")) {
            tvDescripcionLinea2.setText(descripcionLinea2.toString());
            tvDescripcionLinea2.setVisibility(View.VISIBLE);

        } else {
            tvDescripcionLinea2.setVisibility(View.GONE);
        }

        return result;
    }

    @Override
    public void onHideKeyboard() {

    }

    @Override
    public void onShowKeyboard() {

    }

    @Override
    public void setImage(String imageUrl, ImageView imageView) {
        // The URL is passed unchanged to Picasso, which fills the view once the download finishes.
        Picasso.
                get().
                load(imageUrl).
                into(imageView);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }


    @Override
    public void onResume() {
        // The activity data queue is cleared every time the home screen resumes, before the base
        // class resumes.
        ActivitiesDataQueue.getInstance().limpiarActivityQue();
        super.onResume();
    }

    /**
     * Sends the notification request through the same service. On code "0" nothing happens. Other
     * codes go to evaluarErrorRetrofit and transport errors to evaluarConectividadRetrofit.
     */
    public void sendFirebaseNotification(FirebaseNotificationRequest fcmRequest){
        ((BaseActivity) getMyActivity()).getService().
                sendFirebaseNotification(fcmRequest).
                observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.newThread()).
                subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse response) throws Exception {
                        if (response.getResultError().getCodError().equals("0")) {
                        } else {
                            ((BaseActivity) getMyActivity()).evaluarErrorRetrofit(response);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) throws Exception {
                        ((BaseActivity) getMyActivity()).evaluarConectividadRetrofit(error);
                    }
                });
    }

    /**
     * Only the first home entry and its first main content are used. If getMainContent is empty,
     * get(0) throws, the catch below prints the trace, and any views already added stay on screen.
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
                // For containers A with 2 offers and B with none, the result is A's two offer
                // views, then A's container view. B adds nothing.
                for (HomeResponse.HomeContainersResponse cont : containerList) {
                    for(HomeOfertaResponse hof: cont.getOfertas()) {
                        addOfertaContentToFragment(hof);
                    }
                    // A container view is added only when the container has offers, and always
                    // after those offers' views.
                    if (cont.getOfertas().size()>0) {
                        addContainerContentToFragment(cont);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Nothing is added when the factory returns null or the component produces no view.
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

    private void addContainerContentToFragment(HomeResponse.HomeContainersResponse containerResponse) {
        BaseCotoComponent component = CotoComponentContainerFactory.getNewContentSlotBase(containerResponse, getMyActivity());
        if (component != null) {
            View view = component.createViewIfNeeded(getMyActivity());
            if (view != null) {
                container.addView(view);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }
}
