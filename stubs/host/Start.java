// The start of the app on its host here, Robolectric: `mvn -q test -Dtest=Start`. It does the
// host's part (providers, the Realtime Database stand-in pointed at stubs/data/remotedb.json, the
// catalogue served on localhost:8089), launches the launcher activity as the launcher intent
// would, runs it until it starts MainActivity, starts that, then prints the toolbar title and
// the home list's rows and writes target/start.png.
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.galtario.ceramahofflineustadkhalidbasalamah.R;

import host.Host;

import java.io.FileOutputStream;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        Host.startProviders();
        remotedb.RemoteDatabase.source = "stubs/data/remotedb.json";
        MockWebServer server = Host.serve("stubs/data/catalogue.json", 8089);
        try {
            Activity splash = Host.launch();
            Intent next = Host.runUntilStarted(splash);
            if (next == null) {
                throw new AssertionError("the splash never started MainActivity: " + ((TextView) splash.findViewById(R.id.tvProgressBar)).getText());
            }
            Activity main = Host.start(next);
            RecyclerView list = main.findViewById(R.id.recyclerView);
            Host.runUntil(() -> list.getChildCount() > 0);
            System.out.println("Toolbar: " + ((Toolbar) main.findViewById(R.id.toolbar)).getTitle());
            for (int i = 0; i < list.getChildCount(); i++) {
                System.out.println("Row " + (i + 1) + ": " + ((TextView) list.getChildAt(i).findViewById(R.id.tvCategory)).getText());
            }
            View window = main.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            window.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/start.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: target/start.png");
        } finally {
            server.shutdown();
        }
    }
}
