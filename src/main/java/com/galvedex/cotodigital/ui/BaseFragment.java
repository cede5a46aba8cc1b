package com.galvedex.cotodigital.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.helper.CategoryUtils;
import com.galvedex.cotodigital.helper.Retrofit.RetroClient;
import com.galvedex.cotodigital.helper.SessionHelper;
import com.galvedex.cotodigital.model.home.GetCategoriasResponse;
import com.squareup.picasso.Picasso;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Base of the fragments shown in a BaseActivity container: the common header back button, the
 * bottom menu with its cart count, the short added/removed notices and the shared categories
 * request.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Milliseconds a product added or removed notice stays on screen.
     */
    private static final int DURACION_AVISO = 2000;

    /**
     * Root of the fragment's layout, set by the fragments whose activity listens for the keyboard
     * on it.
     */
    public View rootLayout;
    /**
     * Null unless the subclass finds the view in its layout.
     */
    protected TextView tvProductAdded;
    protected TextView tvProductRemoved;

    private boolean canShowTimeOrder;
    private boolean istimeOrderShown;

    /**
     * Returns true when the activity may go on with its own back navigation, false when the
     * fragment used the press itself.
     */
    public abstract boolean onBackPressed();

    public abstract void onShowKeyboard();

    public abstract void onHideKeyboard();

    /**
     * Null once the fragment is detached.
     */
    public FragmentActivity getMyActivity() {
        return getActivity();
    }

    /**
     * Goes through the activity's startActivity, so its overrides (queue entries, finishing,
     * search filters) apply to navigation started from the fragment too. An intent that names no
     * screen (a link) does not, since those overrides need a component.
     */
    @Override
    public void startActivity(Intent intent) {
        if (intent.getComponent() == null) {
            super.startActivity(intent);
        } else {
            // Must be called while the fragment is attached, since getMyActivity returns null
            // after detach.
            getMyActivity().startActivity(intent);
        }
    }

    public void loadBackButton(View view) {
        // Layouts without the header back view are skipped.
        View back = view.findViewById(R.id.header_back);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The activity's onBackPressed decides what happens; the fragment is asked
                    // only if the activity does so.
                    getMyActivity().onBackPressed();
                }
            });
        }
    }

    /**
     * Wires the bottom menu found in view, icon and label alike, and shows the cart count on it.
     */
    public void loadMenu(View view) {
        cargarOpcionMenu(view, R.id.menu_home, R.id.tvMenuInicio, HomeActivity.class);
        cargarOpcionMenu(view, R.id.menu_categories, R.id.tvMenuCategorias, CategoryPerLevelActivity.class);
        cargarOpcionMenu(view, R.id.menu_search, R.id.tvMenuBuscar, SearchActivity.class);
        cargarOpcionMenu(view, R.id.menu_cart, R.id.tvMenuCarro, CartActivity.class);
        cargarOpcionMenu(view, R.id.menu_user, R.id.tvMenuMiCuenta, MyAccountActivity.class);
        mostrarCantidadCarro(view);
    }

    private void cargarOpcionMenu(View view, int idIcono, int idTexto, final Class<? extends Activity> destino) {
        // One listener is shared by the icon and the label, so both open the same screen.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is read at click time, so the fragment must still be attached when
                // clicked.
                Intent intent = new Intent(getMyActivity(), destino);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                // Goes through the activity so that its startActivity overrides apply.
                getMyActivity().startActivity(intent);
            }
        };
        View icono = view.findViewById(idIcono);
        // Either view may be missing from a layout; each one is wired only if it is found.
        if (icono != null) {
            icono.setOnClickListener(listener);
        }
        View texto = view.findViewById(idTexto);
        if (texto != null) {
            texto.setOnClickListener(listener);
        }
    }

    /**
     * Refreshes the bottom menu's cart count from the stored quantity.
     */
    public void changeCartCount() {
        // getView is null before onCreateView and after onDestroyView, and then the count is left
        // unchanged.
        if (getView() != null) {
            mostrarCantidadCarro(getView());
        }
    }

    private void mostrarCantidadCarro(View view) {
        TextView cartCount = view.findViewById(R.id.cart_count);
        if (cartCount != null) {
            int cantidad = SessionHelper.getProductQuantityInCart(getMyActivity());
            cartCount.setText(String.valueOf(cantidad));
            // The text is always set, but a count of 0 hides the badge, so "0" is never seen.
            cartCount.setVisibility(cantidad > 0 ? View.VISIBLE : View.GONE);
        }
    }

    public void setImage(String url, ImageView imageView) {
        // Picasso loads asynchronously and sets the image when it arrives.
        Picasso.get().load(url).into(imageView);
    }

    /**
     * Fetches the categories of the stored branch into CategoryUtils, then calls back on the main
     * thread. Only code "0" stores them; other codes and network errors go to the activity's
     * handlers and the callback is not called.
     */
    public void obtenerCategorias(final BaseActivity.CategoryCallback callback) {
        // Assumes the fragment is attached and that its host is a BaseActivity; otherwise the cast
        // or the calls below fail.
        final BaseActivity activity = (BaseActivity) getMyActivity();
        // The progress dialog is hidden on both the success path and the error path.
        RetroClient.showProgress(activity);

        activity.getService().getCategorias(SessionHelper.getSucursal(activity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Consumer<GetCategoriasResponse>() {
                    @Override
                    public void accept(GetCategoriasResponse response) throws Exception {
                        RetroClient.hideDialog(activity);
                        // If this consumer throws, for example on a reply without resultError,
                        // RxJava passes the exception to the error consumer.
                        if (response.getResultError().getCodError().equals("0")) {
                            // The shared categories are replaced before the callback, so the
                            // callback sees the new list.
                            CategoryUtils.getInstance().setCategorias(response.getResult().getCategorias());
                            callback.onCategoryCallback();
                        } else {
                            activity.evaluarErrorRetrofit(response);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        RetroClient.hideDialog(activity);
                        // Both network failures and exceptions thrown by the success consumer end
                        // here.
                        activity.evaluarConectividadRetrofit(throwable);
                    }
                });
    }

    public void setCanShowTimeOrder(boolean canShowTimeOrder) {
        this.canShowTimeOrder = canShowTimeOrder;
    }

    public void setIstimeOrderShown(boolean istimeOrderShown) {
        this.istimeOrderShown = istimeOrderShown;
    }

    /**
     * The notice views are found by the fragments that show them; on the others these calls do
     * nothing.
     */
    public void showProductAdded(String mensaje) {
        mostrarAviso(tvProductAdded, mensaje);
    }

    public void showProductRemoved(String mensaje) {
        mostrarAviso(tvProductRemoved, mensaje);
    }

    private void mostrarAviso(final TextView aviso, String mensaje) {
        if (aviso == null) {
            return;
        }
        aviso.setText(mensaje);
        aviso.setVisibility(View.VISIBLE);
        // Posted on the view, so the hide runs on the main thread.
        aviso.postDelayed(new Runnable() {
            @Override
            public void run() {
                aviso.setVisibility(View.GONE);
            }
        }, DURACION_AVISO);
    }
}
