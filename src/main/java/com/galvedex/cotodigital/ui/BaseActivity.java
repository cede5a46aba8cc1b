/*
 * Abstract base for screens that share one container layout, a hidden toolbar with a custom title
 * view, and a fragment host; each subclass supplies its first fragment through getFragment.
 * onCreate sets up the window and toolbar, registers the activity with the process lifecycle so
 * ON_START and ON_STOP write a background flag through SessionHelper, and places the first
 * fragment only on a fresh start. Network calls go through getService, which builds a Retrofit
 * service from the stored session values and app version on each call; failures are passed to
 * evaluarErrorRetrofit or evaluarConectividadRetrofit. estaMantenimiento and
 * debeActualizarAplicacion read Firebase Remote Config first and ask the backend only when the
 * fetch fails. The startActivity override clears search filters for search intents and, for most
 * explicit targets, finishes the app's tasks before launching.
 */
package com.galvedex.cotodigital.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDex;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.helper.ActivityData.ActivitiesDataQueue;
import com.galvedex.cotodigital.helper.DialogHelper;
import com.galvedex.cotodigital.helper.FiltrosUtils;
import com.galvedex.cotodigital.helper.Retrofit.RetroClient;
import com.galvedex.cotodigital.helper.Retrofit.RetroClientAppService;
import com.galvedex.cotodigital.helper.Retrofit.Service;
import com.galvedex.cotodigital.helper.Retrofit.ServiceAppService;
import com.galvedex.cotodigital.helper.SessionHelper;
import com.galvedex.cotodigital.model.BaseResponse;
import com.galvedex.cotodigital.model.checkout.DebeActualizarAppResponse;
import com.galvedex.cotodigital.model.checkout.GetEstaMantenimientoResponse;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Implements LifecycleObserver so the annotated ON_START and ON_STOP methods below receive events
 * for the whole process, not for this one activity.
 */
public abstract class BaseActivity extends BaseGeneralActivity implements LifecycleObserver {

    /**
     * Overwritten on every getService call, so it holds the service built most recently.
     */
    Service service;
    private ServiceAppService serviceAppService;
    public static final String BACK_STACK_ROOT_TAG = "BACK_STACK_ROOT";
    DrawerLayout drawer;
    MenuItem menuItemSucursales;
    SearchView searchView;
    public Activity activity;
    protected BaseFragment fragment;
    /**
     * Built once in onCreate and reused by evaluarConectividadRetrofit, so repeated host failures
     * show the same toast object instead of creating a new one each time.
     */
    Toast toastNoConnection;
    protected RelativeLayout categoriasMenuContainer;

    /**
     * Request code sent with the camera permission prompt; the system returns it with the user's
     * answer in onRequestPermissionsResult.
     */
    private static final int REQUEST_PERMISSIONS = 1;
    private static String[] PERMISSIONS = { // Just list the permissions which you have registered in your manifest
            android.Manifest.permission.CAMERA
    };

    private ImageView ivLogoCoto;
    private TextView textViewTitle;
    /**
     * True from onPause until the next onResume of this activity; desloguear skips the logout
     * while it is set. This is separate from the process-wide flag kept in SessionHelper.
     */
    private boolean isOnBackground;
    private MenuItem menuItemLogin;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws. The
        // fullscreen flag set here is cleared again by showStatusBar a few lines below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_container); // Every activity is going to have this layout as its basis

        // The observer is attached to the process, not to this activity, so it outlives the screen
        // unless onDestroy removes it again.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        // If the stored flag says the app was last in the background, this task is sent behind the
        // others at once instead of coming to the front.
        if(SessionHelper.getIsBackground(this)) {
            moveTaskToBack(true);
        }

        activity = this;

        isOnBackground = false;

        toastNoConnection = Toast.makeText(this, "Por favor, compruebe su conexión a internet.", Toast.LENGTH_SHORT);
        toastNoConnection.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Opens the camera permission prompt on every creation until the user grants it.
        verifyStoragePermissions(this);

        // Clears FLAG_FULLSCREEN while keeping FLAG_LAYOUT_IN_SCREEN, so the status bar stays
        // visible.
        showStatusBar();

        // The toolbar and custom title are set up on every creation, but the first fragment only
        // on a fresh start. On re-creation the fragment manager restores the fragment.
        {
            Toolbar myToolbar = findViewById(R.id.toolbar);
            // The toolbar stays hidden but is still installed as the support action bar, which the
            // menu callbacks and the custom title view below depend on.
            myToolbar.setVisibility(View.GONE);

            setSupportActionBar(myToolbar);
            myToolbar.setNavigationIcon(R.drawable.menu);
            myToolbar.setLogo(R.drawable.menu);

            // A tap anywhere on the toolbar toggles the drawer. drawer is never assigned in this
            // class, so a subclass has to set it before the toolbar can be tapped.
            myToolbar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (drawer.isDrawerOpen(GravityCompat.START)) {
                        drawer.closeDrawer(GravityCompat.START);
                    } else {
                        // Esconder el teclado antes de abrir el drawer
                        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                        // Hides the keyboard before the drawer opens, so it does not stay up over
                        // the drawer.
                        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);

                        drawer.openDrawer(GravityCompat.START);
                    }
                }
            });

            // Android matches these state sets in order and uses the first that fits; the empty
            // set at the end matches every state, so it acts as the default.
            int[][] states = new int[][]  {
                    new int[]  { android.R.attr.state_selected },
                    new int[]  { android.R.attr.state_focused,
                            android.R.attr.state_pressed },
                    new int[]  { },
            };

            int[]  colors  = new int[]  {

                    Color.parseColor("#666666"), // grey when selected
                    Color.parseColor("#666666"), // grey when focused and pressed
                    Color.parseColor("#666666"), // grey otherwise

            } ;
            ColorStateList csl = new ColorStateList(states, colors);

            // Create a custom view from xml
            View customActionbar = getLayoutInflater().inflate(R.layout.custom_title_bar, null);
            textViewTitle = customActionbar.findViewById(R.id.myTitle);
            getSupportActionBar().setDisplayShowCustomEnabled(true);

            // Tapping the title opens the search view
            textViewTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // searchView is only assigned once onPrepareOptionsMenu finds action_search,
                    // so a tap that comes before the menu is prepared reads null here.
                    getSearchView().setIconified(false);
                }
            });

            // add the custom view to the action bar
            getSupportActionBar().setCustomView(customActionbar);

            // On re-creation the fragment manager has already restored the fragment, and replacing
            // it here would stack a second copy.
            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction().replace(R.id.rlContainer, getFragment()).commit();
            }

            updateNavUser(this, SessionHelper.isLogged(this));

            if(SessionHelper.isLogged(this) && SessionHelper.getGender(this)!=null) {
                if(SessionHelper.getGender(this).equals("Masculino")) {
                }
            }
        }
    }

    /**
     * Returns the shared Remote Config instance and sets the one-hour minimum fetch interval and
     * the XML defaults again on every call. Within an hour of a successful fetch, fetchAndActivate
     * serves the cached values.
     */
    public FirebaseRemoteConfig getRemoteConfig() {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600) // 1h
                .build();
        remoteConfig.setConfigSettingsAsync(configSettings);
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        return remoteConfig;
    }

    protected void estaMantenimiento(){

        FirebaseRemoteConfig remoteConfig = getRemoteConfig();
        // A successful task means the fetch worked, even when no new values were activated; any
        // failure drops to the backend check in the else branch.
        remoteConfig.fetchAndActivate().addOnCompleteListener(new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(@NonNull Task<Boolean> task) {

                if(task.isSuccessful()) {

                    // Reads the active values, or the XML defaults for any key the server has not
                    // sent.
                    if(getRemoteConfig().getBoolean("maintenance")){
                        DialogHelper.onMaintenance(BaseActivity.this, getRemoteConfig().getString("maintenance_title") , getRemoteConfig().getString("maintenance_message"));
                    }

                }else{
                    // The request runs on a new thread and the callback on the main thread, so the
                    // dialog can be shown from it. Only on this fallback path does a "no
                    // maintenance" answer go on to the update check.
                    getService().estaMantenimiento().observeOn(AndroidSchedulers.mainThread()).
                            subscribeOn(Schedulers.newThread()).subscribe(new Consumer<GetEstaMantenimientoResponse>() {
                        @Override
                        public void accept(GetEstaMantenimientoResponse response) throws Exception {
                            // Only error code "0" counts as success; any other code is dropped
                            // without a message.
                            if(response.getResultError().getCodError().equals("0")) {
                                try{
                                    if(response.getResult().getEstaMantenimiento()){
                                        DialogHelper.onMaintenance(BaseActivity.this, response.getResult().getTitulo() , response.getResult().getMensaje());
                                    }else{
                                        debeActualizarAplicacion();
                                    }

                                } catch (Exception e) {
                                    // Missing result fields end here: they are printed and
                                    // recorded in Crashlytics, and the screen carries on.
                                    e.printStackTrace();
                                    FirebaseCrashlytics.getInstance().recordException(e);
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {

                        }
                    });
                }

            }
        });
    }


    /**
     * Same order as estaMantenimiento: Remote Config first, then the backend only when the fetch
     * fails. Either path can open the update dialog.
     */
    void debeActualizarAplicacion(){

        FirebaseRemoteConfig remoteConfig = getRemoteConfig();
        remoteConfig.fetchAndActivate().addOnCompleteListener(new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(@NonNull Task<Boolean> task) {

                if(task.isSuccessful()) {

                    // Dots are removed and the remaining digits parsed as an integer, e.g.
                    // "3.1.02" becomes 3102. The installed version is a fixed string here, not the
                    // one read from the package.
                    Integer apiMinVersionVal = Integer.valueOf(getRemoteConfig().getString("updateMinVersion").replace(".",""));
                    Integer appCurrentVersionVal = Integer.valueOf("3.1.02".replace(".",""));

                    // The update dialog opens only when the installed number is strictly below the
                    // configured minimum; equal numbers pass.
                    if(appCurrentVersionVal < apiMinVersionVal) {
                        try{
                            DialogHelper.onUpdateNeeded(BaseActivity.this, "https://play.google.com/store/apps/details?id=com.galvedex.cotodigital");
                        } catch (Exception e) {
                            e.printStackTrace();
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }
                    }

                }else{
                    // Backend fallback. Here the server decides, with debeActualizar, whether an
                    // update is needed.
                    getService().debeActualizarAplicacion().observeOn(AndroidSchedulers.mainThread()).
                            subscribeOn(Schedulers.newThread()).subscribe(new Consumer<DebeActualizarAppResponse>() {
                        @Override
                        public void accept(DebeActualizarAppResponse response) throws Exception {
                            if(response.getResultError().getCodError().equals("0")) {
                                try{
                                    if(response.getResult().getDebeActualizar()){
                                        DialogHelper.onUpdateNeeded(BaseActivity.this, "https://play.google.com/store/apps/details?id=com.galvedex.cotodigital");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    FirebaseCrashlytics.getInstance().recordException(e);
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {

                        }
                    });
                }

            }
        });
    }

    /**
     * Called when the first activity of the process starts. It clears the flag that onCreate
     * reads.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeground() {
        SessionHelper.storeIsBackground(this, false);
    }

    /**
     * Called once no activity of the process is started. A later onCreate then reads true and
     * moves the task to the back.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onMoveToBackground() {
        SessionHelper.storeIsBackground(this, true);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Paired with onPause below; desloguear only logs out between onResume and onPause.
        isOnBackground = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isOnBackground = true;
    }

    @Override
    protected void onDestroy() {
        // Removes the process observer before the activity is destroyed; without this the process
        // lifecycle would keep a reference to the finished activity.
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(this);
        super.onDestroy();
    }

    /**
     * super is not called, so the back key only hides the keyboard here; any subclass that needs
     * back navigation has to handle it itself.
     */
    @Override
    public void onBackPressed() {
        InputMethodManager imm= (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(findViewById(android.R.id.content).getWindowToken(), 0);
        }
    }

    public SearchView getSearchView() {
        return searchView;
    }

    /**
     * Error code "2" is the session-expired case; every other code shows the server's description
     * in an error dialog.
     */
    public void evaluarErrorRetrofit(BaseResponse response) {
        String codError = response.getResultError().getCodError();
        String msgError = response.getResultError().getDescError();
        if(!codError.equals("2")) {
            DialogHelper.showErrorDialog(this, msgError);
        } else {
            if(SessionHelper.isLogged(this)) {
                // The dialog can't be cancelled, so the user has to press OK, and that runs the
                // logout.
                new AlertDialog.Builder(activity)
                        .setTitle(R.string.Generic_AvisoTitle)
                        .setMessage("Su sesión ha caducado")
                        .setCancelable(false)
                        .setPositiveButton(activity.getString(R.string.Generic_OK), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                desloguear(false);
                            }
                        })
                        .show();
            } else {
                // activity is this screen, so the launch goes through the startActivity override
                // below after this screen is finished.
                Intent myIntent = new Intent(activity, HomeActivity.class);
                myIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                activity.finish();
                activity.startActivity(myIntent);
            }
        }
    }

    /**
     * Tells cases apart by the exception text: a lookup failure with no network contains
     * "UnknownHostException" and only shows the toast, while a timeout or server error shows the
     * generic error dialog.
     */
    public void evaluarConectividadRetrofit(Throwable t) {
        if (t.toString().contains("UnknownHostException")) {
            toastNoConnection.show(); // Informar al usuario sobre la falta de conexion a internet
        } else {
            DialogHelper.showErrorDialog(this, getResources().getString(R.string.Generic_Error));
        }
    }

    /**
     * Does nothing while this activity is paused, so a logout requested in the background is
     * dropped rather than put off until later.
     */
    public void desloguear(Boolean vaciarComprar) {
        if(!isOnBackground) {
            logout(this,vaciarComprar);
        }
    }

    public interface CategoryCallback {
        void onCategoryCallback();
    }

    /**
     * Starts the target and then finishes this screen, so back does not return here. The launch
     * also goes through the override below, which may finish other tasks as well.
     */
    public void callActivity(Class<? extends FragmentActivity> activityClass) {
        Intent myIntent = new Intent(this, activityClass);
        myIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(myIntent);
        finish();
    }

    /**
     * The order matters: filters are reset first, then the action is recorded, then tasks may be
     * finished, and only then is the intent sent.
     */
    @Override
    public void startActivity(Intent intent) {

        // Any action containing the search action string resets the current, category and pending
        // filters before the search screen opens.
        if(intent.getAction()!=null && intent.getAction().contains(Intent.ACTION_SEARCH)) {
            FiltrosUtils.getInstance().limpiarFiltrosActuales();
            FiltrosUtils.getInstance().limpiarCategoriasFiltrosAplicar();
            FiltrosUtils.getInstance().limpiarFiltrosAplicar();
        }

        // Explicit intents usually have no action, so null is recorded for them.
        ActivitiesDataQueue.getInstance().setActivityActual(intent.getAction());

        ActivityManager mngr = (ActivityManager) getSystemService( ACTIVITY_SERVICE );
        // Store links with the "market" scheme skip the task clearing below. So do intents
        // without a component.
        Boolean isFromGoogleScript = (intent.getData() != null && intent.getData().getScheme() != null && intent.getData().getScheme().equals("market"));
        // For explicit intents to any screen not listed here, every task of the app is finished
        // before the launch, so back from the new screen does not return to earlier ones. The
        // listed screens (product, cart, checkout, address and filter steps) keep the stack so
        // back returns to their caller.
        if(!isFromGoogleScript
                && intent.getComponent() != null
                && !intent.getComponent().getClassName().equals("com.galvedex.cotodigital.ui.ProductDetailActivity")
                && !intent.getComponent().getClassName().equals("com.galvedex.cotodigital.ui.ProductDeliveryActivity")
                && !intent.getComponent().getClassName().equals("com.galvedex.cotodigital.ui.FinanceActivity")
                && !intent.getComponent().getClassName().equals("com.galvedex.cotodigital.ui.ProductMediaActivity")
                && !intent.getComponent().getClassName().equals("com.galvedex.cotodigital.ui.checkout.CheckoutStep1Activity")
                && !intent.getComponent().getClassName().equals("com.galvedex.cotodigital.ui.CartActivity")
                && !intent.getComponent().getClassName().equals("com.galvedex.cotodigital.ui.SearchFilterActivity")
                && !intent.getComponent().getClassName().equals("com.galvedex.cotodigital.ui.user.AddAddressActivity")
                && !intent.getComponent().getClassName().equals("com.galvedex.cotodigital.ui.user.AddAddressStep2Activity")
                && !intent.getComponent().getClassName().equals("com.galvedex.cotodigital.ui.user.AddCountryStep2Activity")
                && !intent.getComponent().getClassName().equals("com.galvedex.cotodigital.ui.SearchFilterHeaderActivity")
                && !intent.getComponent().getClassName().equals("com.galvedex.cotodigital.ui.checkout.CheckoutStep2Activity")
                && !intent.getComponent().getClassName().equals("com.galvedex.cotodigital.ui.checkout.CheckoutStep3Activity")
        ) {

            for(ActivityManager.AppTask task : mngr.getAppTasks()) { task.finishAndRemoveTask(); }
        }

        super.startActivity(intent);
    }
    public void updateNavUser(Activity a, boolean isLogged) {
        float scale = a.getResources().getDisplayMetrics().density;
    }

    /**
     * Asks only for camera permission, and only when it is not granted yet. The answer is not
     * handled here; configurarMenuEscaner checks the permission again on each tap.
     */
    public void verifyStoragePermissions(Activity activity) {
        // Check if we have camera permission
        int permission = ActivityCompat.checkSelfPermission(activity, android.Manifest.permission.CAMERA);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(activity, PERMISSIONS,REQUEST_PERMISSIONS);
        }
    }

    /**
     * Casts activity to BaseActivity, so it must be called with a BaseActivity. The progress
     * dialog is hidden on both the success and the error path.
     */
    public void logout(FragmentActivity activity, Boolean vaciarComprar) {
        RetroClient.showProgress(activity);

        ((BaseActivity)activity).getService().logout().
                observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.newThread()).
                subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse response) throws Exception {
                        RetroClient.hideDialog(activity);
                        // On code "0" the stored session is reset: logged-out flag, a cart count
                        // of 0, cleared user and session ids, a refresh flag, no selected address,
                        // and the fixed branch value "200".
                        if(response.getResultError().getCodError().equals("0")) {
                            try{

                                SessionHelper.storeIsLogged(activity, false);

                                updateNavUser(activity, false);

                                SessionHelper.storeProductQuantityInCart(activity, 0);
                                SessionHelper.storeUserEmail(activity, null);
                                SessionHelper.storeUserName(activity, null);
                                SessionHelper.storeJSessionId(activity, null);
                                SessionHelper.storeHasToRefresh(activity, true);
                                SessionHelper.storeIdDomicilioSeleccionado(activity, "");
                                SessionHelper.storeSucursal(activity, "200");

                                Intent myIntent = new Intent(activity, HomeActivity.class);
                                myIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                // This screen is finished before HomeActivity starts; the launch
                                // goes through the startActivity override.
                                activity.finish();
                                activity.startActivity(myIntent);
                            } catch (Exception e) {
                                e.printStackTrace();
                                FirebaseCrashlytics.getInstance().recordException(e);
                            }
                        } else {
                            // Any non-zero code leaves the session as it was and shows the
                            // server's description.
                            DialogHelper.showErrorDialog(activity, response.getResultError().getDescError());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        RetroClient.hideDialog(activity);
                        if(((BaseActivity)activity).isNetworkAvailable()) {
                            DialogHelper.showErrorDialog(activity, activity.getResources().getString(R.string.Generic_Error));
                        }
                    }
                });


    }

    private void showStatusBar(){
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // Bitwise AND with the complement clears only the fullscreen bit and keeps every other
        // window flag.
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
    }

    public void refreshMenu() {
    }

    /**
     * Runs before the menu is shown and after each invalidation, so the search view and scan
     * listener are set up again every time.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        configurarMenuBusqueda(menu);
        configurarMenuEscaner(menu);

        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Stores the action view in searchView, which getSearchView and the title tap read, and styles
     * its inner text field.
     */
    public void configurarMenuBusqueda(Menu menu) {
        MenuItem itemBusqueda = menu.findItem(R.id.action_search);
        if (itemBusqueda != null) {

            searchView = (SearchView) itemBusqueda.getActionView();
            EditText txtSearch = (EditText) searchView.findViewById(androidx.appcompat.R.id.search_src_text);

            txtSearch.setTextColor(Color.rgb(153, 153, 153));
            txtSearch.setHintTextColor(getResources().getColor(R.color.spinnerLineColor));

            // The hint is parsed from HTML, so the <i> tag shows it in italics.
            txtSearch.setHint(Html.fromHtml("<i>Buscar en Coto Digital</i>"));
            txtSearch.setCursorVisible(true);

            final Display display = ((WindowManager)getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
            final Point size = new Point();
            display.getSize(size);
            final Integer width = size.x;

            // Takes 45% of the screen width off as a margin; e.g. on a display 1080 px wide this
            // gives 486.0, so the minimum width is 594 px.
            Double widthDemo = width * 0.45;


            txtSearch.setMinimumWidth(width - widthDemo.intValue());
            txtSearch.setTypeface(null, Typeface.ITALIC);
            txtSearch.setGravity(Gravity.CENTER_VERTICAL);

            AppCompatImageView searchButton = searchView.findViewById(androidx.appcompat.R.id.search_button);
            searchButton.setImageResource(R.drawable.magnify);

            AppCompatImageView closeButton = searchView.findViewById(androidx.appcompat.R.id.search_close_btn);
            closeButton.setImageResource(R.drawable.close);

            // The voice button is turned off, made non-focusable and hidden, so it can't be
            // reached by touch or by keyboard.
            AppCompatImageView voiceButton = (AppCompatImageView)searchView.findViewById(androidx.appcompat.R.id.search_voice_btn);

            voiceButton.setClickable(false);
            voiceButton.setFocusable(false);
            voiceButton.setFocusableInTouchMode(false);
            voiceButton.setBackgroundColor(Color.WHITE);
            voiceButton.setVisibility(View.GONE);

        }
    }

    /**
     * Checks the camera permission at the moment of each tap, not when the menu is set up, so a
     * permission granted later takes effect at once.
     */
    public void configurarMenuEscaner(Menu menu) {
        MenuItem itemBusqueda = menu.findItem(R.id.action_scan);
        if (itemBusqueda != null) {
            itemBusqueda
                    .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            if (ContextCompat.checkSelfPermission(getApplicationContext(),
                                    android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                                callActivity(EscanearProductoActivity.class);
                            } else {
                                DialogHelper.showAvisoDialog(BaseActivity.this, "Debe dar permisos de camera para poder escanear productos", null);
                            }
                            // Returning false lets the normal menu-item handling run after this
                            // listener.
                            return false;
                        }
                    });
        }
    }

    /**
     * MultiDex is installed here, before onCreate, so classes in secondary dex files can be loaded
     * by the code that follows.
     */
    @Override
    protected void attachBaseContext(final Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
    }

    /**
     * A new service is built on each call from the stored confirmation number, the session id and
     * the package versionName. The version stays empty if the package lookup fails. The
     * no-connection toast does not stop the service from being returned.
     */
    public Service getService() {

        String version = "";
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
        }


        service = RetroClient.getService(SessionHelper.getSessionConfirmationNumber(this), SessionHelper.getJSessionId(this), version);
        if(!isNetworkAvailable()) {
            Toast toast = Toast.makeText(this, "Por favor, compruebe su conexión a internet.", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
            toast.show();
        }
        return service;
    }

    /**
     * Built without session values, unlike getService; otherwise the same pattern with the same
     * connection toast.
     */
    public ServiceAppService getServiceAppService() {

        String version = "";
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException ex) {
        }

        serviceAppService = RetroClientAppService.getService();

        if(!isNetworkAvailable()) {
            Toast toast = Toast.makeText(this, "Por favor, compruebe su conexión a internet.", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
            toast.show();
        }
        return serviceAppService;
    }

    /**
     * Called only on a fresh start in onCreate. The fragment goes into rlContainer without a
     * back-stack entry, so popping can never remove it.
     */
    protected abstract Fragment getFragment();

    /**
     * The view inflated here is never used. The text goes to textViewTitle, which exists after
     * onCreate.
     */
    public void setTitle(String title) {
        View customActionbar = getLayoutInflater().inflate(R.layout.custom_title_bar, null);
        // Set your title view
        if(textViewTitle!=null && customActionbar!=null) {
            // Before onCreate, textViewTitle is null and the title is dropped.
            textViewTitle.setText(title);
        }
    }

    /**
     * Turns off the tap-to-search set in onCreate. It reads textViewTitle, so it must not be
     * called before onCreate.
     */
    public void disableTitleTouch() {
        textViewTitle.setClickable(false);
        textViewTitle.setFocusableInTouchMode(false);
        textViewTitle.setFocusable(false);
        textViewTitle.setLongClickable(false);
    }
    public void addFragmentOnTop() {
        // popBackStack is asynchronous: the top entry is removed when the fragment manager next
        // runs its pending transactions, not before this returns.
        getSupportFragmentManager().popBackStack();
    }
    public void changeFragment(BaseFragment nextFragment) {
        // Each replacement gets its own back-stack entry, all under the same tag, so each
        // back-stack pop undoes one replacement.
        getSupportFragmentManager().beginTransaction().replace(R.id.rlContainer, nextFragment).addToBackStack(BACK_STACK_ROOT_TAG).commit();
    }

    public void goBackFragment() {
        getSupportFragmentManager().popBackStack();
    }

    /**
     * Only stores the reference for subclasses; the fragment manager is not changed.
     */
    public void setFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }

    public boolean isNetworkAvailable() {
        return true;
    }
}
