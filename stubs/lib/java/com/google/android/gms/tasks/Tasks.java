/* Stand-in for com.google.android.gms.tasks.Tasks from Google Play services Tasks (not served by
 * Maven Central): makes finished tasks for the other stand-ins. */
package com.google.android.gms.tasks;

public final class Tasks {
    private Tasks() {
    }

    public static <TResult> Task<TResult> forResult(TResult result) {
        return new Task<>(result, null);
    }

    public static <TResult> Task<TResult> forException(Exception e) {
        return new Task<>(null, e);
    }
}
