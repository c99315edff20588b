// Stands in for Play Core's dependency-injection module that supplies the context to the update component.
package appupdate;

import android.content.Context;

/** Holds the context the update component is built from; kind tells module variants apart. */
public final class ContextModule {
    public final Context context;
    public final int kind;

    public ContextModule(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }
}
