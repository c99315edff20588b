/*
 * Shows every lecture from the local playlist table once, when the view is created.
 */
package com.galtario.ceramahofflineustadkhalidbasalamah.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galtario.ceramahofflineustadkhalidbasalamah.R;
import com.galtario.ceramahofflineustadkhalidbasalamah.adapter.ItemListAdapter;

import data.DatabaseHelper;

import kotlin.jvm.internal.Intrinsics;

/** All lectures, newest first. */
public final class LatestFragment extends Fragment {
    public LatestFragment() {
        super(R.layout.fragment_list);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        // getAllPlaylist orders by id descending, so the rows inserted last come first.
        try (DatabaseHelper db = new DatabaseHelper(requireContext())) {
            // The rows are copied into the adapter before the helper closes, and the list is not
            // refreshed on resume.
            recyclerView.setAdapter(new ItemListAdapter(requireContext(), db.getAllPlaylist()));
        }
    }
}
