/*
 * Shows the user's lists in a vertical RecyclerView, or an empty view when there are none. Once
 * the view exists, a background task loads the lists into a field, and its completion callback
 * builds the adapter from that field and picks which view is visible.
 */
package com.galvedex.cotodigital.ui.user;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.cotodigital.R;
import com.galvedex.cotodigital.helper.GetUserLists;
import com.galvedex.cotodigital.model.BaseResponse;
import com.galvedex.cotodigital.model.user.ListUser;
import com.galvedex.cotodigital.task.BaseAsyncTask;
import com.galvedex.cotodigital.ui.BaseFragment;

import java.util.List;

public class ListUserFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private View emptyView;
    /**
     * Written only by GetAllListUserTask and read by populateView; it stays null until the task
     * has run.
     */
    private List<ListUser> listUserList;

    /**
     * Attaches an empty argument Bundle, so the fragment carries no parameters.
     */
    public static ListUserFragment newInstance() {
        Bundle args = new Bundle();
        ListUserFragment fragment = new ListUserFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list_user, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        emptyView = view.findViewById(R.id.empty_view);

        // The load starts only after the RecyclerView and empty view are bound, because the
        // completion callback uses both.
        new GetAllListUserTask(getContext()).execute();
    }

    private void populateView() {
        ListUserAdapter listUserAdapter = new ListUserAdapter(this.getMyActivity(), listUserList);
        recyclerView.setAdapter(listUserAdapter);

        // With zero items the list is hidden with GONE, so it takes no space, and the empty view
        // is shown; otherwise the reverse.
        if(listUserAdapter.getItemCount() == 0) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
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

    private class GetAllListUserTask extends BaseAsyncTask {

        public GetAllListUserTask(Context context) {
            super(context);
        }

        @Override
        protected BaseResponse reallyDoInBackground() {
            // The result goes into the outer field instead of being returned; the returned
            // BaseResponse is null.
            listUserList = GetUserLists.getUserListInBackgound();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs after the load, so populateView sees the list just fetched.
            populateView();
        }

    }
}
