/*
 * Keeps references to the five views of one custom_list row: title text, description text,
 * picture, count text and the LinearLayout that takes clicks. ItemListAdapter creates one holder
 * per inflated row and, on each bind, writes the item's data into these views through the getters.
 * Each view is looked up once in the constructor, so binding never searches the row again.
 */
package com.galtario.ceramahofflineustadkhalidbasalamah.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import com.galtario.ceramahofflineustadkhalidbasalamah.R;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    private final TextView name;
    private final TextView description;
    private final ImageView ivPicture;
    private final TextView viewCount;

    public final TextView getDescription() {
        return this.description;
    }

    public final ImageView getIvPicture() {
        return this.ivPicture;
    }

    /**
     * The click listener is set on this layout rather than on the whole row, so the click area is
     * whatever the layout covers.
     */
    public final LinearLayout getLinearLayout() {
        return this.linearLayout;
    }

    public final TextView getName() {
        return this.name;
    }

    public final TextView getViewCount() {
        return this.viewCount;
    }

    private final LinearLayout linearLayout;

    /**
     * Each lookup throws through checkNotNullExpressionValue if its id is absent, and the cast
     * throws ClassCastException if the view is another widget type, so custom_list must hold text,
     * description, ivPicture, viewCount and linearLayout with these types.
     */
    public ItemViewHolder(View itemView) {
        super(itemView);

        Intrinsics.checkNotNullParameter(itemView, "itemView");
        View findViewById = itemView.findViewById(R.id.text);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.name = (TextView) findViewById;
        View findViewById2 = itemView.findViewById(R.id.description);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.description = (TextView) findViewById2;
        View findViewById3 = itemView.findViewById(R.id.ivPicture);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.ivPicture = (ImageView) findViewById3;
        View findViewById4 = itemView.findViewById(R.id.viewCount);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
        this.viewCount = (TextView) findViewById4;
        View findViewById5 = itemView.findViewById(R.id.linearLayout);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(...)");
        this.linearLayout = (LinearLayout) findViewById5;
    }
}
