/* Stand-in for com.google.android.gms.tasks.OnCompleteListener from Google Play services Tasks
 * (not served by Maven Central). */
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
