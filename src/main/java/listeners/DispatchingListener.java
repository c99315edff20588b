/*
 * Adapts two callback interfaces to static handlers on MainActivity. A drawer selection passes the
 * owner, cast to MainActivity, to MainActivity.onNavigationItemSelected. An update-info success
 * passes the owner, cast to AppUpdateListener, to MainActivity.onUpdateInfoSuccess.
 */
package listeners;

import android.view.MenuItem;

import com.galtario.ceramahofflineustadkhalidbasalamah.activity.AppUpdateListener;
import com.galtario.ceramahofflineustadkhalidbasalamah.activity.MainActivity;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.navigation.NavigationView;

/**
 * Forwards to MainActivity by kind: 12 a drawer item selection (owner is the activity), 13 the
 * update-info task's success (owner is the AppUpdateListener).
 */
public final class DispatchingListener implements NavigationView.OnNavigationItemSelectedListener, OnSuccessListener<Object> {
    private final Object owner;
    private final int kind;

    public DispatchingListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // The boolean MainActivity returns goes straight back to NavigationView, which treats true
        // as showing the item as selected. An owner of any other type throws ClassCastException
        // here.
        return MainActivity.onNavigationItemSelected((MainActivity) owner, item);
    }

    @Override
    public void onSuccess(Object value) {
        MainActivity.onUpdateInfoSuccess((AppUpdateListener) owner, value);
    }
}
