/*
 * Immutable pair of a category's name and image URL, set once in the constructor and read only
 * through the two getters.
 */
package model;

/**
 * One category row: its name and its image URL.
 */
public final class CategoryItem {
    private final String catName;
    private final String catImage;

    public CategoryItem(String catName, String catImage) {
        this.catName = catName;
        this.catImage = catImage;
    }

    public final String getCatName() {
        return this.catName;
    }

    public final String getCatImage() {
        return this.catImage;
    }
}
