package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/* Stand-in for Cloud Firestore (not served): a small document store kept in this process: documents by
 * path, each a map of values (maps, lists, strings, numbers, booleans) copied on the way in and
 * out, whole numbers kept as Long as the service keeps them. A listener hears the document's state
 * when it starts listening and after each write to it, on the main thread.
 * It also plays the service's backend part in its plainest form: a write of a device's branch
 * document users/{uid}/branches/{device} also becomes the user's master users/{uid}/masters/master,
 * while that device holds the account (cur_device of users/{uid}/masters/device). */
public class FirebaseFirestore {
    private static FirebaseFirestore instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Map<String, Object>> documents = new HashMap<>();
    private final Map<String, List<EventListener<DocumentSnapshot>>> listeners = new HashMap<>();

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    public DocumentReference document(String documentPath) {
        // Any path is accepted here, with only leading and trailing slashes trimmed, unlike Cloud
        // Firestore, whose document() throws for a path with an odd number of segments.
        return new DocumentReference(this, documentPath.replaceAll("^/+|/+$", ""));
    }

    synchronized void write(String path, Map<String, Object> data) {
        put(path, data);
        String[] parts = path.split("/");
        if (parts.length == 4 && parts[0].equals("users") && parts[2].equals("branches")) {
            Map<String, Object> device = documents.get("users/" + parts[1] + "/masters/device");
            if (device != null && parts[3].equals(device.get("cur_device"))) {
                put("users/" + parts[1] + "/masters/master", data);
            }
        }
    }

    private void put(String path, Map<String, Object> data) {
        documents.put(path, copyMap(data));
        List<EventListener<DocumentSnapshot>> list = listeners.get(path);
        if (list != null) {
            for (EventListener<DocumentSnapshot> listener : list) {
                deliver(path, listener);
            }
        }
    }

    synchronized DocumentSnapshot read(String path) {
        Map<String, Object> data = documents.get(path);
        return new DocumentSnapshot(path, data == null ? null : copyMap(data));
    }

    synchronized ListenerRegistration listen(final String path, final EventListener<DocumentSnapshot> listener) {
        List<EventListener<DocumentSnapshot>> list = listeners.get(path);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(path, list);
        }
        list.add(listener);
        deliver(path, listener);
        return new ListenerRegistration() {
            @Override
            public void remove() {
                synchronized (FirebaseFirestore.this) {
                    listeners.get(path).remove(listener);
                }
            }
        };
    }

    private void deliver(final String path, final EventListener<DocumentSnapshot> listener) {
        final DocumentSnapshot snapshot = read(path);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onEvent(snapshot, null);
            }
        });
    }

    private static Map<String, Object> copyMap(Map<?, ?> map) {
        Map<String, Object> copy = new HashMap<>();
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            copy.put(String.valueOf(entry.getKey()), copyValue(entry.getValue()));
        }
        return copy;
    }

    private static Object copyValue(Object value) {
        if (value instanceof Map) {
            return copyMap((Map<?, ?>) value);
        }
        if (value instanceof List) {
            List<Object> copy = new ArrayList<>();
            for (Object item : (List<?>) value) {
                copy.add(copyValue(item));
            }
            return copy;
        }
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        // Float and other values pass through unchanged, where Cloud Firestore reads a Float back
        // as a Double and rejects types it cannot store.
        return value;
    }
}
