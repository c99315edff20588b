/*
 * Sends a row click to the static click handler of the adapter that built the row, so one listener
 * class serves three adapters. The adapter, the row index and a kind code are fixed when the
 * listener is made, and onClick casts owner to the adapter type that kind selects.
 */
package com.galtario.ceramahofflineustadkhalidbasalamah.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ClickDispatcher implements View.OnClickListener {
    public final RecyclerView.Adapter owner;
    /**
     * Captured at bind time and never read again from the adapter, so the click acts on the index
     * the row had when it was last bound.
     */
    public final int position;
    public final int kind; // 0 = CategoryListAdapter, 1 = ItemListAdapter, otherwise CategoryFragmentAdapter

    public ClickDispatcher(RecyclerView.Adapter owner, int position, int kind) {
        this.owner = owner;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // The kind must match the owner's real type, or the cast throws ClassCastException; any
        // kind other than 0 or 1 is treated as a CategoryFragmentAdapter.
        switch (kind) {
            case 0:
                CategoryListAdapter.handleCategoryClick((CategoryListAdapter) owner, position, view);
                break;
            case 1:
                ItemListAdapter.handleItemClick((ItemListAdapter) owner, position, view);
                break;
            default:
                CategoryFragmentAdapter.handleCategoryClick((CategoryFragmentAdapter) owner, position, view);
                break;
        }
    }
}
