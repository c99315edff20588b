/*
 * An SQLite store with four tables. Categories hold name and image. Playlist, favourite and
 * history rows each hold file, title, description and type. Inserts never check for duplicates,
 * and queries order by the AUTOINCREMENT id, so "by id" means insertion order. Each query copies
 * its rows into a new list and closes its cursor before returning. Callers may therefore close the
 * helper as soon as they have the lists.
 */
package data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import model.CategoryItem;
import model.MusicItem;

/**
 * The local catalogue: categories, lectures (playlist), favourites and history. The constructor
 * only keeps the context; the database file is opened on the first query, so a helper may be
 * created in an activity's field initialiser.
 */
public final class DatabaseHelper extends SQLiteOpenHelper {
    private static final String CATEGORY = "category";
    private static final String PLAYLIST = "playlist";
    private static final String FAVORITE = "favorite";
    private static final String HISTORY = "history";
    /**
     * The order here matches the MusicItem constructor, which queryItems reads by index 0 to 3.
     */
    private static final String[] ITEM_COLUMNS = {"file", "title", "description", "type"};

    public DatabaseHelper(Context context) {
        // Raising the version runs onUpgrade, which drops every table.
        super(context, "catalogue.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + CATEGORY + " (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, image TEXT)");
        for (String table : new String[]{PLAYLIST, FAVORITE, HISTORY}) {
            // The three item tables share one shape, so insertItem and queryItems work on any of
            // them.
            db.execSQL("CREATE TABLE " + table + " (id INTEGER PRIMARY KEY AUTOINCREMENT, file TEXT, title TEXT, description TEXT, type TEXT)");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Favourites and history are dropped along with the catalogue, so an upgrade loses user
        // data.
        for (String table : new String[]{CATEGORY, PLAYLIST, FAVORITE, HISTORY}) {
            db.execSQL("DROP TABLE IF EXISTS " + table);
        }
        onCreate(db);
    }

    public final void addToCategory(CategoryItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        ContentValues values = new ContentValues();
        values.put("name", item.getCatName());
        values.put("image", item.getCatImage());
        // No uniqueness check is made, so adding the same category twice gives two rows.
        getWritableDatabase().insert(CATEGORY, null, values);
    }

    public final void addToPlaylist(MusicItem item) {
        insertItem(PLAYLIST, item);
    }

    public final void addToFavorite(MusicItem item) {
        // A file already in favourites gets another row. getSingleFavorite returns every copy, and
        // deleteFavorite removes them all.
        insertItem(FAVORITE, item);
    }

    /** Every call adds a row, so a lecture started twice appears twice. */
    public final void addHistory(MusicItem item) {
        insertItem(HISTORY, item);
    }

    public final void deleteCategory() {
        // Removes every category. AUTOINCREMENT keeps counting, so ids are not reused after a
        // refill.
        getWritableDatabase().delete(CATEGORY, null, null);
    }

    public final void deletePlaylist() {
        getWritableDatabase().delete(PLAYLIST, null, null);
    }

    /** Removes every favourite row with this file. */
    public final void deleteFavorite(String file) {
        getWritableDatabase().delete(FAVORITE, "file = ?", new String[]{file});
    }

    /** All categories in insertion order. */
    public final List<CategoryItem> getAllCategory() {
        List<CategoryItem> list = new ArrayList<>();
        // Ordering by id gives insertion order, since AUTOINCREMENT ids only grow.
        try (Cursor cursor = getReadableDatabase().query(CATEGORY, new String[]{"name", "image"}, null, null, null, null, "id")) {
            while (cursor.moveToNext()) {
                list.add(new CategoryItem(cursor.getString(0), cursor.getString(1)));
            }
        }
        return list;
    }

    /** All lectures, newest first. */
    public final List<MusicItem> getAllPlaylist() {
        return queryItems(PLAYLIST, null, null, "id DESC");
    }

    /** The lectures whose description equals the category name, in insertion order. */
    public final List<MusicItem> getDetailCategory(String categoryName) {
        // Exact match only. For example, "fiqh" does not match a lecture whose description is
        // "Fiqh".
        return queryItems(PLAYLIST, "description = ?", new String[]{categoryName}, "id");
    }

    /** All favourites in the order they were added. */
    public final List<MusicItem> getAllFavorite() {
        return queryItems(FAVORITE, null, null, "id");
    }

    /** The favourite rows with this file; empty when it is not a favourite. */
    public final List<MusicItem> getSingleFavorite(String file) {
        return queryItems(FAVORITE, "file = ?", new String[]{file}, "id");
    }

    /** History entries, newest first. */
    public final List<MusicItem> getAllHistory() {
        return queryItems(HISTORY, null, null, "id DESC");
    }

    private void insertItem(String table, MusicItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        ContentValues values = new ContentValues();
        values.put("file", item.getFile());
        values.put("title", item.getTitle());
        values.put("description", item.getDescription());
        values.put("type", item.getType());
        // Null fields are stored as SQL NULL and come back as null strings from queryItems.
        getWritableDatabase().insert(table, null, values);
    }

    private List<MusicItem> queryItems(String table, String selection, String[] args, String orderBy) {
        List<MusicItem> list = new ArrayList<>();
        // Closing the cursor here means the list holds plain values only, with nothing tied to the
        // database.
        try (Cursor cursor = getReadableDatabase().query(table, ITEM_COLUMNS, selection, args, null, null, orderBy)) {
            while (cursor.moveToNext()) {
                // Indices follow ITEM_COLUMNS: 0 file, 1 title, 2 description, 3 type.
                list.add(new MusicItem(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3)));
            }
        }
        return list;
    }
}
