/*
 * Lists played lectures from the local history table. The adapter is rebuilt from a fresh query on
 * every resume.
 */
package com.galtario.ceramahofflineustadkhalidbasalamah.fragment;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galtario.ceramahofflineustadkhalidbasalamah.R;
import com.galtario.ceramahofflineustadkhalidbasalamah.adapter.ItemListAdapter;

import data.DatabaseHelper;

/**
 * History entries, newest first. The list is loaded on every resume, so it shows changes
 * made in the player.
 */
public final class HistoryFragment extends Fragment {
    public HistoryFragment() {
        super(R.layout.fragment_list);
    }

    @Override
    public void onResume() {
        super.onResume();
        RecyclerView recyclerView = requireView().findViewById(R.id.recyclerView);
        // Repeated plays show up as separate rows, because each play adds a history row.
        try (DatabaseHelper db = new DatabaseHelper(requireContext())) {
            // A new adapter each resume replaces the old one and does not keep the scroll
            // position.
            recyclerView.setAdapter(new ItemListAdapter(requireContext(), db.getAllHistory()));
        }
    }
}
