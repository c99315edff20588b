/*
 * Reuses CategoryListAdapter's row binding for CategoryFragment and tags every row click with
 * dispatcher kind 2.
 */
package com.galtario.ceramahofflineustadkhalidbasalamah.adapter;

import android.view.View;

import java.util.List;

import model.CategoryItem;

/**
 * The category-row adapter used by CategoryFragment. It binds like CategoryListAdapter and
 * dispatches clicks with kind 2.
 */
public final class CategoryFragmentAdapter extends CategoryListAdapter {
    public CategoryFragmentAdapter(List<CategoryItem> categoryList) {
        super(categoryList, 2);
    }

    /**
     * Delegates to the base handler, so a click here opens the same category screen as one on the
     * home list.
     */
    public static void handleCategoryClick(CategoryFragmentAdapter adapter, int position, View view) {
        CategoryListAdapter.handleCategoryClick(adapter, position, view);
    }
}
