// Stand-in for the Android host's part at process start, under Robolectric: it starts the
// manifest's content providers (Robolectric starts none), serves the catalogue file on this
// machine, and drives the main looper the way a device does while background work runs.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public final class Host {
    private static final String PKG = "com.galtario.ceramahofflineustadkhalidbasalamah";

    /** What Android does before the app runs: start the providers the manifest declares. */
    public static void startProviders() {
        Robolectric.setupContentProvider(androidx.startup.InitializationProvider.class, PKG + ".androidx-startup");
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class, PKG + ".com.squareup.picasso");
    }

    /**
     * Starts a local server that answers "/catalogue" with the file as it is at that moment, after
     * 200 ms as over a network, and anything else with 404 (port 0 = any free port).
     */
    public static MockWebServer serve(String file, int port) throws IOException {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                try {
                    return request.getPath().equals("/catalogue")
                            ? new MockResponse().setBody(Files.readString(Paths.get(file), StandardCharsets.UTF_8))
                                    .setHeadersDelay(200, TimeUnit.MILLISECONDS)
                            : new MockResponse().setResponseCode(404);
                } catch (IOException e) {
                    return new MockResponse().setResponseCode(500);
                }
            }
        });
        server.start(port);
        return server;
    }

    /** Starts the manifest's launcher activity as the launcher intent would. */
    public static Activity launch() throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ActivityInfo info = app.getPackageManager().queryIntentActivities(launcher, 0).get(0).activityInfo;
        launcher.setClassName(info.packageName, info.name);
        return Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), launcher).setup().get();
    }

    /** Runs the activity until it starts another one, and returns that intent (null if it never does). */
    public static Intent runUntilStarted(Activity activity) {
        Intent[] next = new Intent[1];
        runUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Starts the activity an intent names, as Android would. */
    public static Activity start(Intent intent) throws ClassNotFoundException {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    /** Runs the main looper, letting its clock move on, until done holds or 20 s have passed. */
    public static boolean runUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        return true;
    }
}
