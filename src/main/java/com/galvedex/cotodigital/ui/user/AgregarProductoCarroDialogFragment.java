/*
 * Dialog that edits the cart quantity of one product. The caller first passes in the product, host
 * fragment, listener and row views through the setters, then shows the dialog. onViewCreated fills
 * and constrains the quantity field from the product. The add button then checks the text and
 * routes it: zero opens a separate confirmation popup that removes the product, and any other
 * changed amount goes to AddToCartAsyncTask.modificarProductoCarro. The close button only hides
 * the keyboard and dismisses.
 */
package com.galvedex.cotodigital.ui.user;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.adapter.HeaderItemAdapter;
import com.galvedex.cotodigital.helper.MathHelper;
import com.galvedex.cotodigital.helper.OnAddOrRemoveComplete;
import com.galvedex.cotodigital.helper.UIHelper;
import com.galvedex.cotodigital.model.product.Product;
import com.galvedex.cotodigital.task.AddToCartAsyncTask;
import com.galvedex.cotodigital.ui.BaseFragment;
import com.galvedex.cotodigital.ui.CartActivity;
import com.galvedex.cotodigital.ui.CartFragment;
import com.google.android.material.textfield.TextInputLayout;

public class AgregarProductoCarroDialogFragment extends DialogFragment
{
    private Button cerrarButton;
    private EditText cantidadEditText;
    private TextInputLayout cantidadEditTextTIL;
    TextInputLayout modificarCantidadTIL;
    /**
     * Product being edited; onViewCreated and the add handler read it without null checks, so
     * setProducto must be called before the dialog is shown.
     */
    Product producto;
    /**
     * Cast to CartFragment when the host activity is a CartActivity and to BaseFragment otherwise,
     * so the caller must pass a fragment of the type that matches its activity.
     */
    public Fragment fragment;
    /**
     * Row index handed only to CartFragment.removerProducto when a zero quantity is confirmed
     * inside the cart screen.
     */
    Integer productPosition;
    OnAddOrRemoveComplete listener;
    /**
     * Caller's row controls; they are swapped on a confirmed removal of a group "2" product, and
     * only when buttonVerProd was set.
     */
    RelativeLayout buttonAddRemove;
    Button buttonVerProd;

    HeaderItemAdapter headerItemAdapter;

    /**
     * Public no-argument constructor lets the fragment framework create the class; every piece of
     * data arrives through the setters at the end.
     */
    public AgregarProductoCarroDialogFragment(){

    }

    /**
     * Sizes the window each time the fragment resumes. Screens at least 1080 px wide get 90% of
     * the width (1080 → 972 px, 1440 → 1296 px), and narrower screens get the full width. The
     * height is fixed at 230 dp, converted to pixels by MathHelper.pxFromDp.
     */
    @Override
    public void onResume()
    {
        // Sobreescribe el onResume de  DialogFragment
        final int width = getResources().getDisplayMetrics().widthPixels;

        Integer iW = width;

        if (width >= 1080)
            iW = new Float(width * 0.90F).intValue();

        Float fH = MathHelper.pxFromDp(this.getContext(), 230);
        Integer iH = fH.intValue();
        this.getDialog().getWindow().setLayout(iW, iH);
        this.getDialog().getWindow().setGravity(Gravity.CENTER);

        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The no-title feature has to be requested before the layout is inflated into the dialog's
        // window.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.modificar_cantidad_producto_view, container);


        // Second, independent Dialog used only to confirm removal; it stays on screen after this
        // fragment dismisses itself further down.
        final Dialog popupDialog = new Dialog(getContext());
        popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        popupDialog.setContentView(R.layout.custom_dialog);

        final Button buttonConfirmar = (Button) popupDialog.findViewById(R.id.custom_dialog_button_confirmar);
        final Button buttonCancelar = (Button) popupDialog.findViewById(R.id.custom_dialog_button_cancelar);

        EditText editTextCantidad = (EditText) view.findViewById(R.id.modificar_cantidad_producto_cantidad);
        cantidadEditText = editTextCantidad;

        TextInputLayout TILCantidad = (TextInputLayout) view.findViewById(R.id.modificar_cantidad_producto_cantidad_TIL);
        cantidadEditTextTIL = TILCantidad;

        // Same view id as cantidadEditTextTIL, so the error cleared through one field and set
        // through the other land on the same layout.
        modificarCantidadTIL = (TextInputLayout) view.findViewById(R.id.modificar_cantidad_producto_cantidad_TIL);
        Button agregarButton = (Button) view.findViewById(R.id.modificar_cantidad_producto_button_agregar);
        cerrarButton = (Button) view.findViewById(R.id.modificar_cantidad_producto_button_cerrar);

        // Empty text shows the mandatory-field error, and text that won't parse (such as a lone
        // ".") shows "Cantidad inválida". Zero opens the removal confirmation. Any other number is
        // sent to the cart when it differs from the current cart quantity.
        agregarButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {

                final boolean isEmpty;
                boolean isNumber;

                cantidadEditTextTIL.setError(null);

                // Captured once so the popup's confirm handler can still reach the activity after
                // this fragment has been dismissed.
                final FragmentActivity activity = ((FragmentActivity) getContext());

                isEmpty = cantidadEditText.getText().toString().isEmpty();
                String input = cantidadEditText.getText().toString();

                // An empty string also fails parseDouble, which is why isEmpty is tested first
                // below: it picks the mandatory-field message over the invalid-number one. When
                // the text parses, the cart quantity string is copied into the numeric quantity
                // that the comparison further down reads.
                try
                {
                    Double.parseDouble(input);

                    if (producto.getCantidadCarro() != null)
                        producto.setQuantityInCart(Double.valueOf(producto.getCantidadCarro()));
                    isNumber = true;
                }
                catch(final NumberFormatException e)
                {
                    isNumber = false;
                }

                if ((isEmpty == false) && (isNumber == true)) {

                    final Double nuevaCantidad = Double.valueOf(cantidadEditText.getText().toString());

                    // Si la nueva cantidad es cero, se pide la confirmación de la eliminación
                    if (nuevaCantidad == 0) {
                        buttonConfirmar.setText(activity.getResources().getString(R.string.Generic_Remove));
                        buttonCancelar.setText(activity.getResources().getString(R.string.Generic_Cancel));

                        final TextView texto = (TextView) popupDialog.findViewById(R.id.custom_dialog_texto);
                        texto.setText("¿Esta seguro que desea eliminar el producto " + producto.getName() + " ?");

                        buttonConfirmar.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(final View v) {

                                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(cantidadEditText.getWindowToken(), 0);

                                // buttonAddRemove is used without a check here, so whoever sets
                                // buttonVerProd must also set buttonAddRemove.
                                if ((producto.getTipoGrupo() != null) && (producto.getTipoGrupo().getId().equals("2")) && (buttonVerProd!=null))
                                {
                                    buttonVerProd.setVisibility(View.VISIBLE);
                                    buttonAddRemove.setVisibility(View.GONE);
                                }


                                // In the cart screen, removal goes through the CartFragment with
                                // the row position. Elsewhere, the zero quantity is sent through
                                // AddToCartAsyncTask like any other change.
                                if (activity instanceof CartActivity) {
                                    ((CartFragment) fragment).removerProducto(producto, productPosition);
                                } else {
                                    new AddToCartAsyncTask(activity, (BaseFragment)fragment, producto, nuevaCantidad, listener).modificarProductoCarro();

                                }

                                if (popupDialog.isShowing()) {
                                    try {
                                        popupDialog.dismiss();
                                    } catch (final Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });


                        buttonCancelar.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(final View v) {

                                if (popupDialog.isShowing()) {
                                    try {
                                        popupDialog.dismiss();
                                    } catch (final Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });

                        // Execution continues after show, so this fragment still dismisses itself
                        // below, leaving the popup as the only visible dialog.
                        popupDialog.show();
                    }
                    else
                    {

                        // Modifica la cantidad del producto en el carro si ya tenia una
                        if (producto.getQuantityInCart() != null) {

                            // Se oculta el teclado
                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(cantidadEditText.getWindowToken(), 0);

                            if (nuevaCantidad > producto.getQuantityInCart()) {
                                new AddToCartAsyncTask(getActivity(), (BaseFragment)fragment, producto, nuevaCantidad, listener).modificarProductoCarro();
                            } else if (nuevaCantidad < producto.getQuantityInCart()) {
                                new AddToCartAsyncTask(getActivity(), (BaseFragment)fragment, producto, nuevaCantidad, listener).modificarProductoCarro();
                            }
                        }
                    }

                    // Runs for every valid number, zero included, so the keyboard is hidden and
                    // the fragment closes whether or not the popup was opened.
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(cantidadEditText.getWindowToken(), 0);
                    dismiss();

                }
                else if(isEmpty == true)
                {
                    modificarCantidadTIL.setError(getContext().getResources().getString(R.string.validation_mandatory_field));
                }
                else
                {
                    modificarCantidadTIL.setError("Cantidad inválida");
                }
            }
        });


        // Leaves the cart unchanged; the keyboard is hidden with the button's window token before
        // dismissing.
        cerrarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(cerrarButton.getWindowToken(), 0);

                dismiss();
            }
        });

        getDialog().setTitle(R.string.Menu_Benefit_Card);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When getCantidadCarro is null, the fallback below calls toString on getQuantityInCart,
        // so that value must be non-null then; a Double 2.0 becomes "2.0".
        UIHelper.focusOnEditText(this.getContext(), cantidadEditText);

        // Si no hay cantidad en el carro se toma la cantidad actual del producto
        if (producto.getCantidadCarro() == null)
            producto.setCantidadCarro(producto.getQuantityInCart().toString());

        // Display rule below: a cart string of exactly "0.0" leaves the field empty. Otherwise,
        // products reporting isPesable show the string unchanged ("1.5"), and others show it
        // truncated to an int ("3.0" → "3", "2.7" → "2").
        cantidadEditText.invalidate();

        // Products whose unit is not pesable accept digits only, so their input always parses as a
        // whole number; pesable units also accept a decimal point.
        if (producto.getUnidad().isPesable())
            cantidadEditText.setKeyListener(DigitsKeyListener.getInstance("0123456789."));
        else
            cantidadEditText.setKeyListener(DigitsKeyListener.getInstance("0123456789"));

        // Si el producto es pesable se muestra la cantidad con decimales
        if(producto.isPesable())
        {
            if (!producto.getCantidadCarro().equals("0.0")) {
                cantidadEditText.setText(producto.getCantidadCarro());
            }
        }
        else
        {
            // Si el prod no esta en el carro el campo queda vacio
            if (!producto.getCantidadCarro().equals("0.0"))
                cantidadEditText.setText(Integer.valueOf(Float.valueOf(producto.getCantidadCarro()).intValue()).toString());
        }
    }

    /**
     * After clearing any earlier error, returns false and sets the mandatory-field error when the
     * field is empty, true otherwise. It does not check that the text is numeric.
     */
    private boolean validate() {
        cantidadEditTextTIL.setError(null);
        if (TextUtils.isEmpty(cantidadEditText.getText().toString())) {
            cantidadEditTextTIL.setError(getString(R.string.validation_mandatory_field));
            return false;
        }
        return true;
    }

    /**
     * Plain assignments read in onViewCreated and the click handlers, so they must be called
     * before the dialog is shown.
     */
    public void setButtonVerProd(Button buttonVerProd) {
        this.buttonVerProd = buttonVerProd;
    }

    public void setButtonAddRemove(RelativeLayout buttonAddRemove) {
        this.buttonAddRemove = buttonAddRemove;
    }

    public void setHeaderItemAdapter(HeaderItemAdapter headerItemAdapter) {
        this.headerItemAdapter = headerItemAdapter;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setProductPosition(Integer productPosition) {
        this.productPosition = productPosition;
    }

    public void setListener(OnAddOrRemoveComplete listener) {
        this.listener = listener;
    }

    public void setProducto(Product producto) {
        this.producto = producto;
    }
}
