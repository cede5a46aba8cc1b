/*
 * Dialog that lets the user pick one of their lists for a product. Creating the view starts a
 * background task that fetches the user's lists and fills the spinner on the main thread. The
 * button reports the stored product id and the chosen list id to the listener, then closes the
 * dialog. setProductId and setListener must be called before the button is pressed, since the
 * click reads both fields.
 */
package com.galvedex.cotodigital.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.helper.GetUserLists;
import com.galvedex.cotodigital.model.BaseResponse;
import com.galvedex.cotodigital.model.user.ListUser;
import com.galvedex.cotodigital.task.BaseAsyncTask;

import java.util.List;

public class AddToListChooserDialogFragment extends DialogFragment {

    private Spinner spinnerListChooser;
    private String productId;
    private OnListSelected listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_add_to_list_chooser, container);

        spinnerListChooser = (Spinner) view.findViewById(R.id.add_to_list_chooser_spinner);
        getDialog().setTitle(R.string.app_name);
        view.findViewById(R.id.add_to_list_chooser_button).setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ListUser listUser = (ListUser) spinnerListChooser.getSelectedItem();
                    // No item is selected while the lists are still loading or when there are
                    // none, so the click is ignored and the dialog stays open.
                    if (listUser == null) {
                        return;
                    }

                    listener.onListSelected(productId, listUser.getListId());
                    dismiss();
                }
            }
        );


        // A new fetch starts each time the view is created, so a recreated dialog reloads the
        // lists.
        new GetUserListAsyncTask(getContext()).execute();

        return view;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setListener(OnListSelected listener) {
        this.listener = listener;
    }

    public interface OnListSelected {
        void onListSelected(String productId, String listId);
    }

    /**
     * The list is fetched in the background step, which returns null, and is shown in
     * onPostExecute on the main thread.
     */
    private class GetUserListAsyncTask extends BaseAsyncTask {

        /**
         * Written by the background step and read in onPostExecute, which runs after it.
         */
        private List<ListUser> listUsers;

        public GetUserListAsyncTask(Context context) {
            super(context);
        }

        @Override
        protected BaseResponse reallyDoInBackground() {
            listUsers = GetUserLists.getUserListInBackgound();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // ArrayAdapter shows each ListUser through its toString in both the closed spinner and
            // its drop-down.
            ArrayAdapter<ListUser> dataModelSpinnerAdapter = new ArrayAdapter<ListUser>(AddToListChooserDialogFragment.this.getContext(), R.layout.spinner_style, listUsers);
            dataModelSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerListChooser.setAdapter(dataModelSpinnerAdapter);
        }
    }
}
