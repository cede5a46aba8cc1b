/*
 * Lists the user's benefit cards and lets them add one. When the view is created it asks the
 * service from the hosting BaseActivity for the cards, shows a progress indicator until a reply or
 * error arrives, and passes a successful response to populateView. The add button opens
 * AddBenefitCardDialog with this fragment as its target. The dialog's result comes back through
 * onActivityResult as a serialized BenefitCardResponse and goes through populateView again. The
 * header delete icon toggles the adapter's buttons once a list has loaded.
 */
package com.galvedex.cotodigital.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.adapter.BenefitCardAdapter;
import com.galvedex.cotodigital.helper.DialogHelper;
import com.galvedex.cotodigital.helper.Retrofit.RetroClient;
import com.galvedex.cotodigital.model.user.BenefitCard;
import com.galvedex.cotodigital.model.user.BenefitCardResponse;
import com.galvedex.cotodigital.ui.BaseActivity;
import com.galvedex.cotodigital.ui.BaseFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class BenefitCardFragment extends BaseFragment {

	/**
	 * Request code given to setTargetFragment; onActivityResult ignores results carrying any other
	 * code.
	 */
	public final static int ADD_BENEFIT_CARD_REQUEST_CODE = 1;
	/**
	 * Intent extra key under which onActivityResult expects a serializable BenefitCardResponse.
	 */
	public final static String BENEFIT_CARD_RESPONSE = "benefit_card_response";

	private RecyclerView recyclerView;
	private TextView headerTitle;
	/**
	 * Stays null until the first successful response reaches populateView, and is replaced by a
	 * new adapter on every later populate.
	 */
	private BenefitCardAdapter adapter;
	private View emptyView;

	@Override
	public void startActivity(Intent intent) {
		// Intents without an action skip the check; search intents finish the hosting activity
		// before the new screen is launched.
		if (intent.getAction() != null) {
			if (intent.getAction().equals(Intent.ACTION_SEARCH)) {
				getMyActivity().finish();
			}
		}
		super.startActivity(intent);
	}

	public static BenefitCardFragment newInstance() {
		Bundle args = new Bundle();
		BenefitCardFragment fragment = new BenefitCardFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_benefit_card, container, false);
		return v;
	}

	private ImageView headerDelete;

	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		loadBackButton(view);

		recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
		Button button = view.findViewById(R.id.benefit_add_button);

		headerDelete = (ImageView) view.findViewById(R.id.header_delete);
		headerDelete.setVisibility(View.VISIBLE);
		headerDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps before the card list has loaded do nothing, because no adapter exists yet.
				if (adapter != null) {
					adapter.toggleButtons();
					// Rebinds every row so the toggled button state shows on cards already on
					// screen.
					adapter.notifyDataSetChanged();
				}
			}
		});

		RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
		recyclerView.setLayoutManager(layoutManager);

		headerTitle = (TextView) view.findViewById(R.id.header_title);
		headerTitle.setVisibility(View.VISIBLE);
		headerTitle.setText(R.string.benefic_card_my_cards);

		emptyView = view.findViewById(R.id.empty_view);

		// Keeps the add button clear of the system bars. The bottom margin is the bar's bottom
		// inset plus 20 pixels, so a 48 px inset gives a 68 px margin.
		ViewCompat.setOnApplyWindowInsetsListener(button, (v, windowInsets) -> {
			Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
			ViewGroup.MarginLayoutParams mlpBtn = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
			mlpBtn.bottomMargin = insets.bottom + 20;
			v.setLayoutParams(mlpBtn);
			// Returning the insets unconsumed lets other views still receive them.
			return windowInsets;
		});

		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FragmentManager fm = getFragmentManager();
				AddBenefitCardDialog dialogFragment = new AddBenefitCardDialog();
				dialogFragment.setFragmentActivity(getMyActivity());
				// The target fragment and request code are what route the dialog's result into
				// onActivityResult below.
				dialogFragment.setTargetFragment(BenefitCardFragment.this, ADD_BENEFIT_CARD_REQUEST_CODE );
				dialogFragment.show(fm, "AddBenefitCard");
			}
		});

		// The progress indicator is hidden in both the success consumer and the error consumer.
		// Results arrive on the main thread, which populateView needs because it touches views.
		RetroClient.showProgress(getContext());
		((BaseActivity) getMyActivity()).getService().getLoyalityCards()
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.newThread())
				.subscribe(
						new Consumer<BenefitCardResponse>() {
							public void accept(final BenefitCardResponse response) throws Exception {
								RetroClient.hideDialog(getContext());

								// A code of "0" means success; any other code is handed to
								// evaluarErrorRetrofit.
								if (response.getResultError().getCodError().equals("0"))
									populateView(response);
								else
									((BaseActivity) getMyActivity()).evaluarErrorRetrofit(response);
							}
						},
						new Consumer<Throwable>() {
							@Override
							public void accept(Throwable throwable) throws Exception {
								RetroClient.hideDialog(getContext());
								// The generic error dialog appears only when the network is
								// available; otherwise the progress indicator is simply removed.
								if (((BaseActivity) getMyActivity()).isNetworkAvailable())
									DialogHelper.showErrorDialog(getMyActivity(), getMyActivity().getResources().getString(R.string.Generic_Error));
							}
						}
				);
	}

	private void populateView(BenefitCardResponse response) {	
		ArrayList<BenefitCard> cards = response.getResult().getBenefitCardList();
		adapter = new BenefitCardAdapter(getMyActivity(), cards);
		recyclerView.setAdapter(adapter);
		// Both branches set both views, so a later non-empty response brings the list back after
		// an empty one.
		if (adapter.getItemCount() == 0) {
			recyclerView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		} else {
			recyclerView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (ADD_BENEFIT_CARD_REQUEST_CODE == requestCode) {
			// resultCode is not checked. Any result under this request code with data repopulates
			// the list, and null data leaves it unchanged.
			if (data != null) {
				BenefitCardResponse response = (BenefitCardResponse) data.getSerializableExtra(BENEFIT_CARD_RESPONSE);
				populateView(response);
			}
		}
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public void onShowKeyboard() {

	}

	@Override
	public void onHideKeyboard() {

	}
}
