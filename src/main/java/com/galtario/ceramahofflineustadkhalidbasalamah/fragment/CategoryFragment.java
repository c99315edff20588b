/*
 * Shows one of two lists in the same screen, depending on the arguments. With no category argument
 * it lists every category, and a tap on one calls openCategory. openCategory pushes a new instance
 * of this fragment with that category's name, which lists the lectures whose description equals
 * the name. Back returns to the category list.
 */
package com.galtario.ceramahofflineustadkhalidbasalamah.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galtario.ceramahofflineustadkhalidbasalamah.R;
import com.galtario.ceramahofflineustadkhalidbasalamah.adapter.CategoryFragmentAdapter;
import com.galtario.ceramahofflineustadkhalidbasalamah.adapter.ItemListAdapter;

import data.DatabaseHelper;

import kotlin.jvm.internal.Intrinsics;

/**
 * Without arguments it lists the categories; with a category name under ARG_CATEGORY it lists
 * that category's lectures.
 */
public final class CategoryFragment extends Fragment {
    public static final String ARG_CATEGORY = "category";

    public CategoryFragment() {
        // The layout id goes to Fragment's constructor, so no onCreateView override is needed.
        super(R.layout.fragment_list);
    }

    /**
     * Replaces the container of the activity that shows view with the lectures of categoryName,
     * on the back stack.
     */
    public static void openCategory(View view, String categoryName) {
        // The name travels in the arguments, so it survives when the fragment is recreated.
        Bundle args = new Bundle();
        args.putString(ARG_CATEGORY, categoryName);
        CategoryFragment fragment = new CategoryFragment();
        fragment.setArguments(args);
        ((FragmentActivity) view.getContext()).getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Null arguments and a missing key both give null, which selects the category list.
        String category = getArguments() == null ? null : getArguments().getString(ARG_CATEGORY);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        // Both queries copy their rows into lists before the helper is closed at the end of this
        // block.
        try (DatabaseHelper db = new DatabaseHelper(requireContext())) {
            // For example, with category "Fiqh" the lectures shown are those whose description is
            // exactly "Fiqh", in insertion order.
            recyclerView.setAdapter(category == null
                    ? new CategoryFragmentAdapter(db.getAllCategory())
                    : new ItemListAdapter(requireContext(), db.getDetailCategory(category)));
        }
    }
}
