package com.galtario.ceramahofflineustadkhalidbasalamah.fragment;

import android.view.View;

import com.galtario.ceramahofflineustadkhalidbasalamah.adapter.CategoryListAdapter;

import java.util.List;

import model.CategoryItem;

/**
 * Despite its name, the category-row adapter used by CategoryFragment. It binds like
 * CategoryListAdapter and dispatches clicks with kind 2.
 */
public final class CategoryFragment2 extends CategoryListAdapter {
    public CategoryFragment2(List<CategoryItem> categoryList) {
        super(categoryList, 2);
    }

    public static void handleCategoryClick(CategoryFragment2 adapter, int position, View view) {
        CategoryListAdapter.handleCategoryClick(adapter, position, view);
    }
}
