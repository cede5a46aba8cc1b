/*
 * Shows the reminder-code screen, whose continue button opens CheckoutThanksBuyActivity in a new
 * task that replaces the existing one. The button's bottom margin follows the system-bar inset
 * plus a fixed padding. On creation the fragment registers with its host, and on view creation it
 * asks the host, which must be a CheckoutReminderCodeActivity, to attach keyboard listeners.
 */
package com.galvedex.cotodigital.ui.checkout;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.ui.BaseActivity;
import com.galvedex.cotodigital.ui.BaseFragment;

public class CheckoutReminderCodeFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_checkout_reminder_code, container, false);

        loadBackButton(root);

        Button b = (Button) root.findViewById(R.id.bContinue);
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getMyActivity(), CheckoutThanksBuyActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                // NEW_TASK with CLEAR_TASK finishes every activity already in the task, so back
                // from the thanks screen cannot return to checkout.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });

        // Runs on every insets dispatch and sets the margin from the current inset rather than
        // adding to it, so repeated calls don't accumulate. A 48 px bar gives a margin of 68 px,
        // in pixels, not dp. The button's parent must give it MarginLayoutParams, or the cast
        // throws.
        ViewCompat.setOnApplyWindowInsetsListener(b, (v, windowInsets) -> {
            int paddingInPx = 20;
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            mlp.bottomMargin = insets.bottom + paddingInPx;
            v.setLayoutParams(mlp);
            return windowInsets;
        });

        // Throws ClassCastException if the host is any other activity.
        CheckoutReminderCodeActivity theActivity = (CheckoutReminderCodeActivity) getMyActivity();
        theActivity.attachKeyboardListeners();

        return root;
    }

    public static CheckoutReminderCodeFragment newInstance() {
        return new CheckoutReminderCodeFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((BaseActivity)this.getMyActivity()).setFragment(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Passes an empty Bundle instead of outState, so nothing is written to the saved state.
        super.onSaveInstanceState(saveState());
    }

    private Bundle saveState() {
        Bundle state = new Bundle();
        return state;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Keyboard events forwarded by the host are ignored here.
     */
    @Override
    public void onShowKeyboard() {

    }

    @Override
    public void onHideKeyboard() {

    }
}
