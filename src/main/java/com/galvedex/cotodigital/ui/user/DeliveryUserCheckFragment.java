/*
 * Asks whether the customer is at home and routes to the next screen. newInstance packs the
 * pre-load flag, tracking shared id and case id into the arguments under
 * DeliveryUserCheckActivity's keys, and onCreateView unpacks them and wires two buttons. The
 * at-home button opens TrackingMapActivity with the tracking id, and the not-at-home button opens
 * ChatActivity with the case id and the flag. Each button finishes the hosting activity before it
 * starts the next one.
 */
package com.galvedex.cotodigital.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.ui.BaseFragment;

public class DeliveryUserCheckFragment extends BaseFragment {

    private Boolean preLoadMessage;
    private String caseId;
    private String trackingSharedId;

    private Button btUserHome;
    private Button btUserNotHome;

    /**
     * preLoadMessage is unboxed by putBoolean, so it must not be null or a NullPointerException is
     * thrown.
     */
    public static DeliveryUserCheckFragment newInstance(Boolean preLoadMessage, String trackingSharedId, String caseId) {
        DeliveryUserCheckFragment fragment = new DeliveryUserCheckFragment();
        Bundle b = new Bundle();
        b.putString(DeliveryUserCheckActivity.ARG_CASE_ID, caseId);
        b.putBoolean(DeliveryUserCheckActivity.ARG_PRE_LOAD_MESSAGE, preLoadMessage);
        b.putString(DeliveryUserCheckActivity.ARG_TRACKING_SHARED_ID, trackingSharedId);

        fragment.setArguments(b);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_delivery_user_check, container, false);

        getMyActivity().setTitle("Delivery");

        // Arguments exist only when the fragment was built through newInstance.
        Bundle b = getArguments();
        // getBoolean returns false if the key is missing.
        preLoadMessage = b.getBoolean(DeliveryUserCheckActivity.ARG_PRE_LOAD_MESSAGE);
        caseId = b.getString(DeliveryUserCheckActivity.ARG_CASE_ID);
        trackingSharedId = b.getString(DeliveryUserCheckActivity.ARG_TRACKING_SHARED_ID);

        btUserHome = root.findViewById(R.id.bt_user_is_home);
        btUserNotHome = root.findViewById(R.id.bt_user_is_not_home);

        btUserHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getMyActivity(), TrackingMapActivity.class);
                // The tracking id goes under the literal key arg_tracking_id, not under one of
                // DeliveryUserCheckActivity's constants.
                intent.putExtra("arg_tracking_id", trackingSharedId);
                intent.putExtra("arg_tracking_id", trackingSharedId);

                // Finishing first keeps this screen out of the back stack, so back from the next
                // screen does not return here.
                getMyActivity().finish();
                getMyActivity().startActivity(intent);
            }
        });

        btUserNotHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getMyActivity(), ChatActivity.class);
                intent.putExtra(ChatActivity.ARG_CASE_ID, caseId);
                intent.putExtra(ChatActivity.ARG_PRE_LOAD_MESSAGE, preLoadMessage);

                getMyActivity().finish();
                getMyActivity().startActivity(intent);
            }
        });

        return root;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public boolean onBackPressed() {
        // DeliveryUserCheckActivity never reads this value, because its onBackPressed goes to
        // SplashActivity either way.
        return false;
    }

    @Override
    public void onShowKeyboard() {
    }

    @Override
    public void onHideKeyboard() {
    }
}
