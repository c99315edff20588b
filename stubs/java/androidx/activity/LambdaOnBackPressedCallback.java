// Stand-in for activity-ktx's OnBackPressedDispatcher.addCallback extension (activity-ktx is not
// served at the activity version used): an OnBackPressedCallback that invokes the given function
// with itself on each back press.
package androidx.activity;

import kotlin.jvm.functions.Function1;

public final class LambdaOnBackPressedCallback extends OnBackPressedCallback {
    private final Function1 onBackPressed;

    public LambdaOnBackPressedCallback(boolean enabled, Function1 onBackPressed) {
        super(enabled);
        this.onBackPressed = onBackPressed;
    }

    @Override
    public void handleOnBackPressed() {
        onBackPressed.invoke(this);
    }
}
