/*
 * Narrows an ItemListAdapter's visible list to the lectures whose title or description contains
 * the query. Filter runs performFiltering on a worker thread and publishResults on the UI thread.
 * The result replaces adapter.itemList, and originalData is never changed.
 */
package com.galtario.ceramahofflineustadkhalidbasalamah.adapter;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

import model.MusicItem;

/**
 * Filters an ItemListAdapter by a case-insensitive match on title or description. Matching always
 * starts from originalData; an empty query restores it.
 */
public final class ItemFilter extends Filter {
    private final ItemListAdapter adapter;

    public ItemFilter(ItemListAdapter adapter) {
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        List<MusicItem> source = adapter.originalData;
        // With a null or empty query the result is the originalData list itself, not a copy.
        List<MusicItem> kept = source;
        if (constraint != null && constraint.length() > 0) {
            // Locale.ROOT keeps lowercasing the same on every device, so locale-specific case
            // rules cannot break matches.
            String query = constraint.toString().toLowerCase(Locale.ROOT);
            kept = new ArrayList<>();
            for (MusicItem item : source) {
                // For example, the query "SAB" becomes "sab" and matches a title "Sabar".
                // Description is checked only when the title does not match, and an item is added
                // once either way.
                if (contains(item.getTitle(), query) || contains(item.getDescription(), query)) {
                    kept.add(item);
                }
            }
        }
        FilterResults results = new FilterResults();
        results.values = kept;
        results.count = kept.size();
        return results;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // Runs on the UI thread, so the list swap and the redraw happen together.
        adapter.itemList = (List<MusicItem>) results.values;
        adapter.notifyDataSetChanged();
    }

    private static boolean contains(String text, String query) {
        // A null title or description never matches.
        return text != null && text.toLowerCase(Locale.ROOT).contains(query);
    }
}
