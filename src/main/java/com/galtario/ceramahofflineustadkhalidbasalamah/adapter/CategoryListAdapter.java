/*
 * Binds category rows, with name, image and click target, from an in-memory list. The list is
 * read-only here, and its positions are shared by binding and by the click handler. Each bound row
 * gets a ClickDispatcher carrying its position and this adapter's click kind.
 */
package com.galtario.ceramahofflineustadkhalidbasalamah.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.galtario.ceramahofflineustadkhalidbasalamah.R;
import com.galtario.ceramahofflineustadkhalidbasalamah.fragment.CategoryFragment;
import com.squareup.picasso.Picasso;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import model.CategoryItem;

/**
 * Category rows for HomeFragment. A click opens that category's lectures. CategoryFragmentAdapter
 * reuses the binding with its own click kind.
 */
public class CategoryListAdapter extends RecyclerView.Adapter<CategoryViewHolder> {
    /**
     * Package-private so handleCategoryClick and the subclass read the same list that the rows
     * were bound from.
     */
    final List<CategoryItem> categoryList;
    /**
     * Passed unchanged to every ClickDispatcher this adapter creates.
     */
    private final int clickKind;

    public CategoryListAdapter(List<CategoryItem> categoryList) {
        // Kind 0 is the plain home-list click.
        this(categoryList, 0);
    }

    /** clickKind is the ClickDispatcher kind that matches the subclass. */
    protected CategoryListAdapter(List<CategoryItem> categoryList, int clickKind) {
        Intrinsics.checkNotNullParameter(categoryList, "categoryList");
        this.categoryList = categoryList;
        this.clickKind = clickKind;
    }

    public static void handleCategoryClick(CategoryListAdapter adapter, int position, View view) {
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        // The position comes from bind time. If the list changed afterwards without a rebind, it
        // could point at a different category.
        CategoryFragment.openCategory(view, adapter.categoryList.get(position).getCatName());
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_list, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        CategoryItem item = categoryList.get(position);
        holder.getTvCategory().setText(item.getCatName());
        String image = item.getCatImage();
        // Picasso rejects an empty path, so a missing image shows the placeholder instead.
        if (image == null || image.isEmpty()) {
            holder.getIvCategory().setImageResource(R.drawable.round_image_search_24);
        } else {
            Picasso.get().load(image).error(R.drawable.round_image_search_24).into(holder.getIvCategory());
        }
        // A new dispatcher on every bind replaces the old listener, so a recycled row reports its
        // current position and not the one it had before.
        holder.getCvCategory().setOnClickListener(new ClickDispatcher(this, position, clickKind));
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }
}
