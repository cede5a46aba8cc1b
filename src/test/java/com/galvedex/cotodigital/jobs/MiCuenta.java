package com.galvedex.cotodigital.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.TestHost;
import com.galvedex.cotodigital.helper.SessionHelper;
import com.galvedex.cotodigital.ui.HomeActivity;
import com.galvedex.cotodigital.ui.MyAccountActivity;
import com.galvedex.cotodigital.ui.SplashActivity;
import com.galvedex.cotodigital.ui.home.BannerItemView;
import com.galvedex.cotodigital.ui.user.LoginFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Steps the tests share: log in as jperez, open an account menu row, find a home banner. */
public final class MiCuenta {
    private MiCuenta() {}

    /** From the launcher to home, logged in through the login screen's own call (its first address selected). */
    public static HomeActivity ingresar() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Robolectric.buildActivity(SplashActivity.class).setup();
        HomeActivity home = TestHost.follow(HomeActivity.class);
        // Logs in through the login screen's own call instead of typing into its form.
        LoginFragment.loginService("jperez", "Clave123", "", home, false);
        // The logged-in flag alone can be set before the branch is stored; both are waited for.
        TestHost.waitFor("the session and its branch", () -> SessionHelper.isLogged(home)
                && home.getSharedPreferences(SessionHelper.COTO, 0).contains("sucursal"));
        // The login queues other screens; dropping them keeps a later follow from picking them up.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return home;
    }

    /** The text of every row of a list, bound as the list would bind it when scrolled to. */
    static String filas(RecyclerView lista) {
        RecyclerView.Adapter adapter = lista.getAdapter();
        StringBuilder out = new StringBuilder();
        // A list with no adapter yet gives an empty string.
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            // Holders are created and bound per position and never attached, so rows off screen
            // are included.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(lista, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            out.append(TestHost.text(holder.itemView));
        }
        return out.toString();
    }

    /** The shown row at position i, scrolled to on each try: a reload of the list puts it back at the top. */
    static View fila(RecyclerView lista, int i) {
        TestHost.waitFor("row " + i, () -> {
            lista.scrollToPosition(i);
            return lista.findViewHolderForAdapterPosition(i) != null;
        });
        return lista.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Taps the bottom bar's account entry, then the menu row with that title, and shows the screen it starts. */
    static <T extends Activity> T abrir(Activity desde, String fila, Class<T> destino) {
        // Cleared first, so the follow finds the account screen this tap starts and not an earlier
        // one.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        desde.findViewById(R.id.menu_user).performClick();
        MyAccountActivity cuenta = TestHost.follow(MyAccountActivity.class);
        ListView lista = cuenta.findViewById(R.id.lvMyAccount);
        for (int i = 0; i < lista.getAdapter().getCount(); i++) {
            View row = lista.getAdapter().getView(i, null, lista);
            TextView titulo = row.findViewById(R.id.my_account_item_texto);
            // The title must match exactly; rows without a title view are skipped.
            if (titulo != null && fila.contentEquals(titulo.getText())) {
                row.findViewById(R.id.rlMyAccount).performClick();
                return TestHost.follow(destino);
            }
        }
        // A title not in the menu fails the test.
        throw new AssertionError("no account row " + fila);
    }

    /** The banner under v that opens the given screen, or null. */
    static BannerItemView banner(View v, Class<?> pantalla) {
        // Depth-first: the first match in child order wins, compared against the screen's full
        // class name.
        if (v instanceof BannerItemView && pantalla.getName().equals(((BannerItemView) v).getSearch())) return (BannerItemView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            BannerItemView found = banner(((ViewGroup) v).getChildAt(i), pantalla);
            if (found != null) return found;
        }
        return null;
    }
}
