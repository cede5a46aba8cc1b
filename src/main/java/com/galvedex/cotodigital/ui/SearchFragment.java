package com.galvedex.cotodigital.ui;

import android.Manifest;
import android.app.SearchManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.helper.DialogHelper;
import com.galvedex.cotodigital.helper.UIHelper;

/**
 * Search screen: the typed text is sent as an ACTION_SEARCH to the results, and the barcode
 * button opens the scanner. The bottom menu is hidden while the keyboard is up.
 */
public class SearchFragment extends BaseFragment {

    /**
     * The bottom menu, hidden by onShowKeyboard and shown again by onHideKeyboard.
     */
    private View menuContainer;

    public static SearchFragment newInstance() {
        return new SearchFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadMenu(view);
        loadBackButton(view);
        rootLayout = view.findViewById(R.id.rootLayout);
        menuContainer = view.findViewById(R.id.container_menu);

        final EditText searchInput = view.findViewById(R.id.header_search_input);
        searchInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Trimmed first, so text of spaces only counts as empty and starts no search.
                buscar(searchInput.getText().toString().trim());
                return true;
            }
            return false;
        });
        view.findViewById(R.id.header_search_delete).setOnClickListener(v -> searchInput.setText(""));
        view.findViewById(R.id.header_barcode).setOnClickListener(v -> {
            // The camera permission is only checked here, never requested; without it a notice is
            // shown instead of the scanner.
            if (ContextCompat.checkSelfPermission(getMyActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                ((BaseActivity) getMyActivity()).callActivity(EscanearProductoActivity.class);
            } else {
                DialogHelper.showAvisoDialog(getMyActivity(), "Debe dar permisos de camera para poder escanear productos", null);
            }
        });

        ((SearchActivity) getMyActivity()).attachKeyboardListeners();
        // Focus is placed last, after attachKeyboardListeners, so the listener is in place when
        // the keyboard opens.
        UIHelper.focusOnEditText(getContext(), searchInput);
    }

    private void buscar(String texto) {
        // Empty text starts no search.
        if (texto.isEmpty()) return;
        Intent intent = new Intent(getMyActivity(), SearchResultsActivity.class);
        // ACTION_SEARCH with SearchManager.QUERY is the standard shape of an Android search
        // intent.
        intent.setAction(Intent.ACTION_SEARCH);
        intent.putExtra(SearchManager.QUERY, texto);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        getMyActivity().startActivity(intent);
    }

    @Override
    public void onShowKeyboard() {
        menuContainer.setVisibility(View.GONE);
    }

    @Override
    public void onHideKeyboard() {
        menuContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onBackPressed() {
        // There is nothing to undo here before the screen goes back.
        return true;
    }
}
