// Stands in for Play Core's internal logger: writes "tag : message" lines under the PlayCore log tag.
package playlog;

import android.util.Log;

import java.util.Arrays;
import java.util.IllegalFormatException;
import java.util.Locale;

/** A logger whose lines name the part of the store client that wrote them. */
public final class Logger {
    public final String tag;

    public Logger(String tag) {
        this.tag = tag;
    }

    /** Formats fmt with args behind the tag; a bad format keeps the raw text and arguments. */
    public static String format(String tag, String fmt, Object... args) {
        String message;
        try {
            message = String.format(Locale.US, fmt, args);
        } catch (IllegalFormatException e) {
            message = fmt + " " + Arrays.toString(args);
        }
        return tag + " : " + message;
    }

    public void info(String fmt, Object... args) {
        Log.i("PlayCore", format(tag, fmt, args));
    }
}
