// Stand-in for a Firebase Realtime Database reference: one read of its node from RemoteDatabase's
// source, reported on the main thread after RemoteDatabase.latencyMillis, as a network read
// arrives once the screen is up; a missing node or an unreadable source goes to onCancelled.
package remotedb;

import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONObject;

public final class DbReference {
    private final String path;

    DbReference(String path) {
        this.path = path;
    }

    /**
     * Reads once and never reports later changes, unlike Firebase's addValueEventListener, which
     * keeps listening.
     */
    public void addListener(ValueEventListener listener) {
        Object node;
        String error = null;
        try {
            String source = RemoteDatabase.source;
            String json;
            if (source.contains("://")) {
                try (InputStream in = URI.create(source).toURL().openStream()) {
                    json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
            } else {
                json = Files.readString(Paths.get(source));
            }
            node = new JSONObject(json);
            for (String key : path.split("/")) {
                node = node instanceof JSONObject ? ((JSONObject) node).opt(key) : null;
            }
            // Firebase reports a missing node through onDataChange with a null value; here it goes
            // to onCancelled.
            if (node == null || node == JSONObject.NULL) {
                error = "No data at " + path;
            }
        } catch (Exception e) {
            node = null;
            error = e.toString();
        }
        final Object value = node;
        final String message = error;
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (message == null) {
                listener.onDataChange(new DataSnapshot(value));
            } else {
                listener.onCancelled(new DatabaseError(message));
            }
        }, RemoteDatabase.latencyMillis);
    }
}
