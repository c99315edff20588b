/*
 * Keeps references to the label, image and card of one category row, so an adapter can fill and
 * reuse the row without searching its views again. The constructor looks each view up by id once
 * and stores it in a final field, and the getters only hand those fields out.
 */
package com.galtario.ceramahofflineustadkhalidbasalamah.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import com.galtario.ceramahofflineustadkhalidbasalamah.R;

public final class CategoryViewHolder extends RecyclerView.ViewHolder {
    private final TextView tvCategory;
    private final ImageView ivCategory;

    public final CardView getCvCategory() {
        return this.cvCategory;
    }

    public final ImageView getIvCategory() {
        return this.ivCategory;
    }

    public final TextView getTvCategory() {
        return this.tvCategory;
    }

    private final CardView cvCategory;

    /**
     * Runs once per inflated row. A missing id makes checkNotNullExpressionValue throw, and a view
     * of another widget type makes the cast throw ClassCastException, so the row layout must hold
     * all three ids with these types.
     */
    public CategoryViewHolder(View itemView) {
        // The super call must come first, and the lookups then search the same itemView that
        // RecyclerView keeps for this holder.
        super(itemView);

        Intrinsics.checkNotNullParameter(itemView, "itemView");
        View findViewById = itemView.findViewById(R.id.tvCategory);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.tvCategory = (TextView) findViewById;
        View findViewById2 = itemView.findViewById(R.id.ivCategory);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.ivCategory = (ImageView) findViewById2;
        View findViewById3 = itemView.findViewById(R.id.cvCategory);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.cvCategory = (CardView) findViewById3;
    }
}
