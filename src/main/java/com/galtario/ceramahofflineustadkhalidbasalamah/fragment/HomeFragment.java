/*
 * Shows every category from the local database once, when the view is created. A tap opens that
 * category's lectures through CategoryListAdapter.
 */
package com.galtario.ceramahofflineustadkhalidbasalamah.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galtario.ceramahofflineustadkhalidbasalamah.R;
import com.galtario.ceramahofflineustadkhalidbasalamah.adapter.CategoryListAdapter;

import data.DatabaseHelper;

import kotlin.jvm.internal.Intrinsics;

/** Categories in insertion order. */
public final class HomeFragment extends Fragment {
    public HomeFragment() {
        super(R.layout.fragment_list);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        // The categories are read into a list before the helper closes, and the list is not
        // reloaded until the view is recreated.
        try (DatabaseHelper db = new DatabaseHelper(requireContext())) {
            // This adapter uses click kind 0.
            recyclerView.setAdapter(new CategoryListAdapter(db.getAllCategory()));
        }
    }
}
