/*
 * Blocking HTTP and connectivity helpers built on OkHttp and ConnectivityManager. Both methods are
 * stateless apart from the shared client.
 */
package common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Network helpers for the catalogue download.
 */
public final class JsonUtils {
    /**
     * One shared client, so all calls reuse the same connection pool and threads.
     */
    private static final OkHttpClient client = new OkHttpClient();

    /** POSTs an empty body to url and returns the response body text; fails on a non-2xx reply. */
    public final String okhttpPost(String url) throws IOException {
        Request request = new Request.Builder().url(url).post(RequestBody.create(new byte[0])).build();
        // execute() blocks the calling thread, so this method must not run on Android's main
        // thread.
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " from " + url);
            }
            // The body is read inside the try, before the response is closed.
            return response.body().string();
        }
    }

    public final boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated the same as no active network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
