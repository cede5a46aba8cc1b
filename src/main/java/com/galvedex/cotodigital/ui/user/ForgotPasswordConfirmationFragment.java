package com.galvedex.cotodigital.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.ui.BaseFragment;

/**
 * *
 * Esta clase representa la ventana de confirmacion.
 * Desde aqui el usuario puede ir a la pantalla de Login
 * *
 */
public class ForgotPasswordConfirmationFragment extends BaseFragment {

  private Button buttonIniciarSesion;

  public static ForgotPasswordConfirmationFragment newInstance() {
    ForgotPasswordConfirmationFragment fragment = new ForgotPasswordConfirmationFragment();

    return fragment;
  }

  /**
   * A search action finishes the host activity before it is launched, so the confirmation screen
   * does not stay under the search results.
   */
  @Override
  public void startActivity(Intent intent) {
    if (intent.getAction() != null && intent.getAction().equals(Intent.ACTION_SEARCH)) {
      getMyActivity().finish(); //termina el activity cuando se toca el boton de busqueda
    }
    super.startActivity(intent);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView;
    rootView = inflater.inflate(R.layout.fragment_forgot_password_confirmation, container, false);
    buttonIniciarSesion = (Button) rootView.findViewById(R.id.forgot_password_confirmation_iniciar_sesion);

    return rootView;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    loadMenu(view);
    loadBackButton(view);

    TextView headerTitle = (TextView) view.findViewById(R.id.header_title);
    headerTitle.setVisibility(View.VISIBLE);
    headerTitle.setText(getString(R.string.forgot_password_title));

    //Oyente que escucha cuando se hace click en el boton "Iniciar sesion"
    buttonIniciarSesion.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        //Inicia la pantalla de login y finaliza el activity de confirmacion
        Intent i = new Intent(getMyActivity(), LoginActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        getMyActivity().finish();
        startActivity(i);
      }
    });

  }

  @Override
  public boolean onBackPressed() {
    // Returns false, so Back is not consumed and the default handling applies.
    return false;
  }

  @Override
  public void onHideKeyboard() { }

  @Override
  public void onShowKeyboard() { }


}
