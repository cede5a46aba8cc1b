/*
 * Shows the screen that follows a finished registration and sends the user on to login.
 * onCreateView inflates the layout and keeps the login button in a field, and onViewCreated then
 * attaches the click handler, so the field must be set before that step runs.
 */
package com.galvedex.cotodigital.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.ui.BaseFragment;

public class RegisterConfirmationFragment extends BaseFragment{

    private Button buttonIniciarSesion;

    public static RegisterConfirmationFragment newInstance() {
        return new RegisterConfirmationFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register_confirmation, container, false);
        // The button is kept in a field because onViewCreated, which runs after this method
        // returns, attaches the listener to it.
        buttonIniciarSesion = view.findViewById(R.id.register_confirmation_iniciar_sesion);
        return view;
    }

    @Override
    public void startActivity(Intent intent) {
        // A search intent started from this fragment closes the host activity before the new
        // screen opens; any other action, or none, leaves the host running.
        if (intent.getAction() != null && intent.getAction().equals(Intent.ACTION_SEARCH)) {
            getMyActivity().finish();
        }
        super.startActivity(intent);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        buttonIniciarSesion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getMyActivity(), LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                // The host activity is finished before login starts, so it is not kept behind the
                // login screen; the flag suppresses the transition animation.
                getMyActivity().finish();
                startActivity(intent);
            }
        });
    }
    @Override
    public void onShowKeyboard() {

    }

    @Override
    public void onHideKeyboard() {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
