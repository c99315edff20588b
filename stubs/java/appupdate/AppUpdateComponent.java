// Stands in for Play Core's generated update component: builds the one manager of a context.
package appupdate;

import java.util.function.Supplier;

/** Wires a store service and a manager for the module's context. */
public final class AppUpdateComponent {
    public final Supplier<AppUpdateManager> managerProvider;

    public AppUpdateComponent(ContextModule module) {
        AppUpdateManager manager = new AppUpdateManagerImpl(module.context, new AppUpdateService(module.context));
        this.managerProvider = () -> manager;
    }
}
