/*
 * Lists every lecture and filters it from the search box in the toolbar. The adapter is built once
 * in onViewCreated. onResume then hooks this fragment to the SearchView in MainActivity's menu,
 * trying a second time after a view post if the menu is not ready. onDestroyView removes the hook
 * again. Every text change or submit is passed to the adapter's Filter.
 */
package com.galtario.ceramahofflineustadkhalidbasalamah.fragment;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galtario.ceramahofflineustadkhalidbasalamah.R;
import com.galtario.ceramahofflineustadkhalidbasalamah.activity.MainActivity;
import com.galtario.ceramahofflineustadkhalidbasalamah.adapter.ItemListAdapter;

import data.DatabaseHelper;

import kotlin.jvm.internal.Intrinsics;

/**
 * All lectures, newest first, filtered by title or description as the user types in the toolbar's
 * SearchView. An empty query shows every lecture.
 */
public final class SearchFragment extends Fragment implements SearchView.OnQueryTextListener {
    private ItemListAdapter adapter;
    private SearchView searchView;

    public SearchFragment() {
        super(R.layout.fragment_list);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        try (DatabaseHelper db = new DatabaseHelper(requireContext())) {
            // Built before attachSearch can run, so the filter calls below always have an adapter.
            adapter = new ItemListAdapter(requireContext(), db.getAllPlaylist());
        }
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setAdapter(adapter);
    }

    /** The options menu may not be built on the first resume, so one retry runs after it. */
    @Override
    public void onResume() {
        super.onResume();
        if (!attachSearch()) {
            // The posted retry runs after the current message, by which time the menu is usually
            // built. If it fails too, no further retry is made.
            requireView().post(this::attachSearch);
        }
    }

    @Override
    public void onDestroyView() {
        if (searchView != null) {
            // Removing the listener stops the SearchView from calling into a fragment that no
            // longer has a view.
            searchView.setOnQueryTextListener(null);
            searchView = null;
        }
        super.onDestroyView();
    }

    /**
     * Listens to the toolbar's SearchView and applies the text already typed. Returns false while
     * the menu item does not exist yet.
     */
    private boolean attachSearch() {
        // Also guards the posted retry, which may run after the fragment has paused.
        if (!isResumed() || !(getActivity() instanceof MainActivity)) {
            return false;
        }
        MenuItem item = ((MainActivity) requireActivity()).getSearchMenuItem();
        if (item == null || !(item.getActionView() instanceof SearchView)) {
            return false;
        }
        searchView = (SearchView) item.getActionView();
        searchView.setOnQueryTextListener(this);
        // Text typed before this fragment resumed is applied at once. For example, "doa" already
        // in the box filters the list straight away.
        adapter.getFilter().filter(searchView.getQuery());
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Filter keeps only the latest pending request, so fast typing does not filter every
        // intermediate string.
        adapter.getFilter().filter(newText);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning true marks the submit as handled, so the SearchView takes no default action.
        adapter.getFilter().filter(query);
        return true;
    }
}
