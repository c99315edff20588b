// Stands in for Play Core's AppUpdateManagerFactory: keeps the process-wide update component.
package appupdate;

/** The shared component; callers create it under this class's lock. */
public final class AppUpdateManagerFactory {
    public static AppUpdateComponent component;

    private AppUpdateManagerFactory() {
    }
}
