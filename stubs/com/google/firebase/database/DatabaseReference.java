// Stand-in for firebase-database com.google.firebase.database.DatabaseReference (not served by any registry):
// a path into the in-memory tree of FirebaseDatabase; writes apply at once.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    /**
     * Segments are joined without any check, whereas the real client rejects path keys that
     * contain '.', '#', '$', '[' or ']'.
     */
    public DatabaseReference child(String pathString) {
        StringBuilder p = new StringBuilder(path);
        for (String segment : pathString.split("/")) {
            if (!segment.isEmpty()) {
                p.append('/').append(segment);
            }
        }
        return new DatabaseReference(database, p.toString());
    }

    public String getKey() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    public Task<Void> setValue(Object value) {
        synchronized (database) {
            if (value == null) {
                remove();
            } else if (path.isEmpty()) {
                throw new IllegalArgumentException("The root cannot be set in this stand-in");
            } else {
                parentMap(true).put(getKey(), value);
            }
        }
        return Tasks.forResult(null);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }

    /** Calls the listener at once with the value now stored here. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        Object value;
        synchronized (database) {
            Map<String, Object> parent = path.isEmpty() ? null : parentMap(false);
            value = path.isEmpty() ? database.root : parent == null ? null : parent.get(getKey());
        }
        listener.onDataChange(new DataSnapshot(getKey(), value));
    }

    private void remove() {
        if (path.isEmpty()) {
            database.root.clear();
            return;
        }
        Map<String, Object> parent = parentMap(false);
        if (parent != null) {
            parent.remove(getKey());
        }
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> parentMap(boolean create) {
        String[] segments = path.substring(1).split("/");
        Map<String, Object> node = database.root;
        for (int i = 0; i < segments.length - 1; i++) {
            Object next = node.get(segments[i]);
            if (!(next instanceof Map)) {
                if (!create) {
                    return null;
                }
                next = new HashMap<String, Object>();
                node.put(segments[i], next);
            }
            node = (Map<String, Object>) next;
        }
        return node;
    }
}
