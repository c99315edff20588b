/*
 * Immutable holder of one lecture's file, title, description and type, set once in the constructor
 * and exposed by getters. The tests build rows with an empty type or "ASSET", and use the
 * description as the category name, for example "Aqidah".
 */
package model;

/**
 * One lecture row: the audio file (asset name or https URL), its title, the category it belongs
 * to as description, and the type (an image URL, "ASSET" or the favourite label).
 */
public final class MusicItem {
    private final String file;
    private final String title;
    private final String description;
    private final String type;

    public MusicItem(String file, String title, String description, String type) {
        this.file = file;
        this.title = title;
        this.description = description;
        this.type = type;
    }

    public final String getFile() {
        return this.file;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getType() {
        return this.type;
    }
}
