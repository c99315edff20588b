// Stands in for Play Core's store-call tasks: a request to the store service, or the connection's wrapper of one.
package appupdate;

import com.google.android.gms.tasks.TaskCompletionSource;

/** One store call, run on the store thread; a failure ends its task with the exception. */
public final class ServiceTask implements Runnable {
    private static final int UPDATE_INFO = 0;
    private static final int COMPLETE_UPDATE = 1;
    private static final int WRAPPER = 2;

    private final Object target;
    private final TaskCompletionSource<Object> guard;
    private final TaskCompletionSource<Object> result;
    private final Object arg;
    private final int kind;

    /** Asks service for packageName's update info, which becomes result's value. */
    public ServiceTask(AppUpdateService service, TaskCompletionSource<Object> guard, String packageName, TaskCompletionSource<Object> result) {
        this(service, guard, result, packageName, UPDATE_INFO);
    }

    /** kind 1: target is the service and arg the package to complete; kind 2: arg is a task run for connection target. */
    public ServiceTask(Object target, TaskCompletionSource<Object> guard, TaskCompletionSource<Object> result, Object arg, int kind) {
        this.target = target;
        this.guard = guard;
        this.result = result;
        this.arg = arg;
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            switch (kind) {
                case UPDATE_INFO -> result.trySetResult(((AppUpdateService) target).updateInfo((String) arg));
                case COMPLETE_UPDATE -> ((AppUpdateService) target).completeUpdate((String) arg, result);
                case WRAPPER -> ((Runnable) arg).run();
                default -> throw new IllegalStateException("Unknown store call " + kind);
            }
        } catch (RuntimeException e) {
            guard.trySetException(e);
        }
    }
}
