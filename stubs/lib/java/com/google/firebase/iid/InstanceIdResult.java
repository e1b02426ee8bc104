/* Stand-in for com.google.firebase.iid.InstanceIdResult (Firebase Instance ID, not served by Maven
 * Central). */
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getId();

    String getToken();
}
