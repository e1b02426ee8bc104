/* Stand-in for com.google.firebase.database.DatabaseReference (Firebase Realtime Database, not
 * served by Maven Central): reads and writes one path of the JSON tree held by FirebaseDatabase;
 * value listeners are called on the main looper, again after every setValue. */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference {
    private static final List<DatabaseReference> watched = new ArrayList<>();
    private final FirebaseDatabase db;
    private final String[] keys;
    private final List<ValueEventListener> listeners = new ArrayList<>();

    DatabaseReference(FirebaseDatabase db, String path) {
        this.db = db;
        this.keys = path.replaceAll("^/+|/+$", "").isEmpty() ? new String[0] : path.replaceAll("^/+|/+$", "").split("/+");
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        synchronized (watched) {
            listeners.add(listener);
            if (!watched.contains(this)) watched.add(this);
        }
        deliver(listener);
        return listener;
    }

    public Task<Void> setValue(Object value) {
        synchronized (watched) {
            if (!(db.root instanceof JsonObject)) db.root = new JsonObject();
            JsonObject node = db.root.getAsJsonObject();
            for (int i = 0; i < keys.length - 1; i++) {
                if (!(node.get(keys[i]) instanceof JsonObject)) node.add(keys[i], new JsonObject());
                node = node.getAsJsonObject(keys[i]);
            }
            if (keys.length == 0) db.root = new Gson().toJsonTree(value);
            else node.add(keys[keys.length - 1], new Gson().toJsonTree(value));
            db.loadError = null;
            // Every listener on every path is called again, whether its value changed or not; the
            // library calls only the listeners whose data changed.
            for (DatabaseReference ref : watched) for (ValueEventListener l : ref.listeners) ref.deliver(l);
        }
        return Tasks.forResult(null);
    }

    private void deliver(ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (db.loadError != null) {
                listener.onCancelled(new DatabaseError(db.loadError));
                return;
            }
            JsonElement node = db.root;
            for (String key : keys) node = node instanceof JsonObject ? ((JsonObject) node).get(key) : null;
            listener.onDataChange(new DataSnapshot(node));
        });
    }
}
