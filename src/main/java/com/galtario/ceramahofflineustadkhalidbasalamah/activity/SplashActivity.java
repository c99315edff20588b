/*
 * Startup screen. onCreate binds the progress views and reads package info. If the network is up,
 * it subscribes ServerDataListener to the "v2server" reference and shows "Please Wait...";
 * offline, it moves on only if an earlier load set "finish". loadParseData runs a fetch on one
 * worker thread that posts to the URL, stores ad and promo settings in PreferenceStore, and fills
 * categories and playlist inside a transaction. Back on the UI thread it saves the finish flag and
 * version numbers, then opens MainActivity after 2.5 seconds.
 */
package com.galtario.ceramahofflineustadkhalidbasalamah.activity;

import common.JsonUtils;
import androidx.appcompat.app.AppCompatActivity;
import com.galtario.ceramahofflineustadkhalidbasalamah.R;
import data.DatabaseHelper;
import data.PreferenceStore;
import kotlin.jvm.internal.Intrinsics;
import model.CategoryItem;
import model.MusicItem;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("CustomSplashScreen")
public final class SplashActivity extends AppCompatActivity {
    public PackageInfo packageInfo;
    /**
     * Saved under "jsVersion" after a load. It stays 0 unless setVersion is called first.
     */
    private int version;
    private TextView tvProgressBar;
    private final JsonUtils jsonUtils = new JsonUtils();
    private remotedb.DbReference databaseReference;
    /**
     * Read and written from both the worker thread and the UI thread during a load.
     */
    final PreferenceStore variables = new PreferenceStore();
    /**
     * Compared with each "newapp" entry's app_name to choose whose title, image and URL are saved.
     */
    private final String appName = "ceramahofflineustadkhalidbasalamah";
    /**
     * Assigned in onCreate, then updated from the worker thread once per playlist item.
     */
    ProgressBar progressBar;

    /**
     * Runs on the executor thread. Any parse or network failure skips the remaining steps and
     * keeps the old rows, with none of the new ones, but the version save still runs.
     */
    private static final void fetchParseDataWork(final SplashActivity splashActivity, final String url, final DatabaseHelper databaseHelper) {
        Intrinsics.checkNotNullParameter(splashActivity, "this$0");
        Intrinsics.checkNotNullParameter(url, "$url");
        Intrinsics.checkNotNullParameter(databaseHelper, "$dbHandler");
        // The wipe and the new rows are committed together, or not at all.
        SQLiteDatabase database = databaseHelper.getWritableDatabase();
        database.beginTransaction();
        try {
            // A failed post or a malformed body throws here, before clearOldDataWork, so the
            // tables are never cleared in that case.
            JSONObject response = new JSONObject(splashActivity.jsonUtils.okhttpPost(url));
            // Old rows are wiped on this thread, once the response is here and before any insert.
            clearOldDataWork(splashActivity, databaseHelper);
            // Only the first "adnetwork" object is read. An empty array throws a JSONException,
            // which jumps to the catch and skips all later steps.
            JSONObject adNetwork = response.getJSONArray("adnetwork").getJSONObject(0);
            // When getSecondAds is true, the stored type is forced to "applovin" whatever the
            // server sends, though startapp_appid still comes from the server.
            if (splashActivity.variables.getSecondAds(splashActivity)) {
                splashActivity.variables.saveString("type", "applovin", splashActivity);
            } else {
                PreferenceStore preferenceStore = splashActivity.variables;
                String type = adNetwork.getString("type");
                Intrinsics.checkNotNullExpressionValue(type, "getString(...)");
                preferenceStore.saveString("type", type, splashActivity);
            }
            PreferenceStore appIdPrefs = splashActivity.variables;
            String startAppId = adNetwork.getString("startapp_appid");
            Intrinsics.checkNotNullExpressionValue(startAppId, "getString(...)");
            appIdPrefs.saveString("startapp_appid", startAppId, splashActivity);
            JSONArray newApps = response.getJSONArray("newapp");
            int newAppCount = newApps.length();
            for (int index = 0; index < newAppCount; index++) {
                JSONObject newApp = newApps.getJSONObject(index);
                // If no entry matches, the previously saved title, img_url and app_url stay as
                // they were. If several entries match, the last one wins.
                if (newApp.getString("app_name").equals(splashActivity.appName)) {
                    PreferenceStore titlePrefs = splashActivity.variables;
                    String title = newApp.getString("title");
                    Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                    titlePrefs.saveString("title", title, splashActivity);
                    PreferenceStore imagePrefs = splashActivity.variables;
                    String imageUrl = newApp.getString("img_url");
                    Intrinsics.checkNotNullExpressionValue(imageUrl, "getString(...)");
                    imagePrefs.saveString("img_url", imageUrl, splashActivity);
                    PreferenceStore appUrlPrefs = splashActivity.variables;
                    String appUrl = newApp.getString("app_url");
                    Intrinsics.checkNotNullExpressionValue(appUrl, "getString(...)");
                    appUrlPrefs.saveString("app_url", appUrl, splashActivity);
                }
            }
            JSONArray categories = response.getJSONArray("category");
            int categoryCount = categories.length();
            for (int index = 0; index < categoryCount; index++) {
                JSONObject category = categories.getJSONObject(index);
                String catName = category.getString("catname");
                Intrinsics.checkNotNullExpressionValue(catName, "getString(...)");
                String catImage = category.getString("catimg");
                Intrinsics.checkNotNullExpressionValue(catImage, "getString(...)");
                // All categories are inserted, in array order, before any playlist item.
                databaseHelper.addToCategory(new CategoryItem(catName, catImage));
            }
            JSONArray items = response.getJSONArray("items");
            int itemCount = items.length();
            for (int index = 0; index < itemCount; index++) {
                JSONObject item = items.getJSONObject(index);
                String file = item.getString("file");
                Intrinsics.checkNotNullExpressionValue(file, "getString(...)");
                String title = item.getString("title");
                Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                String description = item.getString("description");
                Intrinsics.checkNotNullExpressionValue(description, "getString(...)");
                String type = item.getString("type");
                Intrinsics.checkNotNullExpressionValue(type, "getString(...)");
                databaseHelper.addToPlaylist(new MusicItem(file, title, description, type));
                ProgressBar barForProgress = splashActivity.progressBar;
                if (barForProgress == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("progressBar");
                    throw null;
                }
                // Example: with 10 items, progress runs from 0 to 9 against a max of 10. The max
                // is set again on every pass with the same value.
                barForProgress.setProgress(index);
                ProgressBar barForMax = splashActivity.progressBar;
                if (barForMax == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("progressBar");
                    throw null;
                }
                barForMax.setMax(items.length());
            }
            // Reached only if every step above ran without an exception. Otherwise endTransaction
            // ends the transaction without committing it.
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sits outside the try, so the transaction is closed on both the success and the failure
        // path.
        database.endTransaction();
        // Runs after a failure too, so "finish" becomes true and MainActivity opens even when
        // nothing new was stored.
        splashActivity.runOnUiThread(() -> saveVersionAndLoadWork(splashActivity));
    }

    private static final void clearOldDataWork(SplashActivity splashActivity, DatabaseHelper databaseHelper) {
        Intrinsics.checkNotNullParameter(splashActivity, "this$0");
        Intrinsics.checkNotNullParameter(databaseHelper, "$dbHandler");
        // On the first run "finish" is false and nothing is deleted. Once any earlier load has
        // reached saveVersionAndLoadWork, both tables are cleared first.
        if (splashActivity.variables.getBoolean("finish", splashActivity)) {
            databaseHelper.deleteCategory();
            databaseHelper.deletePlaylist();
            // This method runs on the worker thread, so the toast is posted to the UI thread.
            splashActivity.runOnUiThread(() -> Toast.makeText(splashActivity, "Clear Patch", Toast.LENGTH_LONG).show());
        }
    }

    final void loadParseData(final String url) {
        // A new helper is created for each load and captured by the worker task.
        final DatabaseHelper databaseHelper = new DatabaseHelper(this);
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Intrinsics.checkNotNullExpressionValue(executor, "newSingleThreadExecutor(...)");
        executor.execute(() -> fetchParseDataWork(this, url, databaseHelper));
        // The worker thread ends once this one load is done.
        executor.shutdown();
    }

    final void loading() {
        // After 2.5 seconds on the main looper, MainActivity is started and the splash finishes.
        new Handler(Looper.getMainLooper()).postDelayed(() -> openMainActivityWork(this), 2500L);
    }

    private static final void saveVersionAndLoadWork(SplashActivity splashActivity) {
        Intrinsics.checkNotNullParameter(splashActivity, "this$0");
        // Setting "finish" lets later offline starts move on, and makes later loads wipe the old
        // tables before inserting.
        splashActivity.variables.saveBoolean("finish", true, splashActivity);
        splashActivity.variables.saveInteger("jsVersion", splashActivity.version, splashActivity);
        // Reads the package info set in onCreate; getPackageInfo throws if it was never assigned.
        splashActivity.variables.saveInteger("versioncode", splashActivity.getPackageInfo().versionCode, splashActivity);
        splashActivity.loading();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_splash);
        View progressView = findViewById(R.id.progressBar);
        Intrinsics.checkNotNullExpressionValue(progressView, "findViewById(...)");
        this.progressBar = (ProgressBar) progressView;
        View labelView = findViewById(R.id.tvProgressBar);
        Intrinsics.checkNotNullExpressionValue(labelView, "findViewById(...)");
        this.tvProgressBar = (TextView) labelView;
        try {
            // Looks up this app's own package with flags 0. A NameNotFoundException is rethrown
            // unchecked and stops startup.
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            Intrinsics.checkNotNullExpressionValue(packageInfo, "getPackageInfo(...)");
            setPackageInfo(packageInfo);
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
        // Without a network connection the label changes, and the splash moves on only when a
        // catalogue was loaded before.
        if (this.jsonUtils.isNetworkAvailable(this)) {
            // The online path ends after the label is set, and any later step arrives through the
            // listener. The splash does not move on by itself here.
            this.databaseReference = remotedb.RemoteDatabase.getInstance().getReference("v2server");
            remotedb.DbReference reference = this.databaseReference;
            reference.addListener(new ServerDataListener(this));
            TextView textView = this.tvProgressBar;
            if (textView != null) {
                textView.setText("Please Wait...");
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("tvProgressBar");
                throw null;
            }
        }
        TextView textView2 = this.tvProgressBar;
        if (textView2 != null) {
            textView2.setText("No Internet Connection...");
            // If the device is offline and has never finished a load, the screen stays on this
            // label with no timer and never opens MainActivity.
            if (this.variables.getBoolean("finish", this)) {
                loading();
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("tvProgressBar");
            throw null;
        }
    }

    /**
     * Throws if it is read before onCreate has stored the package info.
     */
    public final PackageInfo getPackageInfo() {
        PackageInfo packageInfo = this.packageInfo;
        if (packageInfo != null) {
            return packageInfo;
        }
        Intrinsics.throwUninitializedPropertyAccessException("packageInfo");
        throw null;
    }

    public final int getVersion() {
        return this.version;
    }

    /**
     * The null check rejects a null argument, so after onCreate this field always holds a value.
     */
    public final void setPackageInfo(PackageInfo packageInfo) {
        Intrinsics.checkNotNullParameter(packageInfo, "<set-?>");
        this.packageInfo = packageInfo;
    }

    public final void setVersion(int version) {
        this.version = version;
    }

    private static final void openMainActivityWork(SplashActivity splashActivity) {
        Intrinsics.checkNotNullParameter(splashActivity, "this$0");
        splashActivity.startActivity(new Intent(splashActivity, MainActivity.class));
        splashActivity.finish();
    }
}
