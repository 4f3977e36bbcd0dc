/*
 * Replacement of the Firebase Realtime Database (stubs/, see README): one in-memory JSON tree per FirebaseApp, first
 * loaded from <firebase.data>/<app name>.json when the system property firebase.data names a folder (the default
 * app's file is default.json). Listeners get the current value and then every change, on the main thread, while online.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseApp;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;

public class FirebaseDatabase {
    private static final WeakHashMap<FirebaseApp, FirebaseDatabase> instances = new WeakHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Registration> registrations = new ArrayList<>();
    private Map<String, Object> root = new LinkedHashMap<>();
    private boolean online = true;

    private FirebaseDatabase(FirebaseApp app) {
        String folder = System.getProperty("firebase.data");
        String name = FirebaseApp.DEFAULT_APP_NAME.equals(app.getName()) ? "default" : app.getName();
        File file = new File(folder, name + ".json");
        if (folder != null && file.isFile()) {
            try {
                Object tree = normalize(fromJson(new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8))));
                root = tree instanceof Map ? (Map<String, Object>) tree : root;
            } catch (Exception e) {
                throw new DatabaseException("Could not load " + file + ": " + e.getMessage());
            }
        }
    }

    public static FirebaseDatabase getInstance() {
        return getInstance(FirebaseApp.getInstance());
    }

    public static synchronized FirebaseDatabase getInstance(FirebaseApp app) {
        FirebaseDatabase database = instances.get(app);
        if (database == null) {
            database = new FirebaseDatabase(app);
            instances.put(app, database);
        }
        return database;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    /**
     * Unlike Firebase, where local writes still raise events while offline, this stub holds back
     * every listener delivery until goOnline, which then sends each listener only its latest
     * value.
     */
    public void goOffline() {
        online = false;
    }

    public void goOnline() {
        online = true;
        deliverChanges();
    }

    synchronized void addListener(String path, ValueEventListener listener) {
        registrations.add(new Registration(path, listener));
        deliverChanges();
    }

    /** The listener hears nothing more at this path, not even a change already on its way. */
    synchronized void removeListener(String path, ValueEventListener listener) {
        for (Iterator<Registration> it = registrations.iterator(); it.hasNext(); ) {
            Registration registration = it.next();
            if (registration.path.equals(path) && registration.listener == listener) {
                registration.removed = true;
                it.remove();
            }
        }
    }

    synchronized Object get(String path) {
        Object node = root;
        for (String key : keys(path)) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return copy(node);
    }

    /** Stores a value (null removes the node), then tells every listener whose value changed. */
    synchronized void set(String path, Object value) {
        List<String> keys = keys(path);
        if (keys.isEmpty()) {
            // Unlike Firebase, which can keep a plain value at the root, a value that is not a map
            // here leaves the root an empty map.
            root = value instanceof Map ? (Map<String, Object>) normalize(value) : new LinkedHashMap<>();
        } else {
            Map<String, Object> parent = root;
            for (String key : keys.subList(0, keys.size() - 1)) {
                Object child = parent.get(key);
                if (!(child instanceof Map)) {
                    child = new LinkedHashMap<String, Object>();
                    parent.put(key, child);
                }
                parent = (Map<String, Object>) child;
            }
            Object normalized = normalize(value);
            if (normalized == null) {
                parent.remove(keys.get(keys.size() - 1));
            } else {
                parent.put(keys.get(keys.size() - 1), normalized);
            }
        }
        deliverChanges();
    }

    private void deliverChanges() {
        if (!online) {
            return;
        }
        for (final Registration registration : registrations) {
            final Object value = get(registration.path);
            if (registration.delivered && Objects.equals(value, registration.lastValue)) {
                continue;
            }
            registration.delivered = true;
            registration.lastValue = value;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!registration.removed) {
                        registration.listener.onDataChange(new DataSnapshot(registration.path, value));
                    }
                }
            });
        }
    }

    static List<String> keys(String path) {
        List<String> keys = new ArrayList<>();
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                keys.add(key);
            }
        }
        return keys;
    }

    /** The tree holds maps, String, Long, Double and Boolean, as Firebase stores them. */
    static Object normalize(Object value) {
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Float) {
            return ((Float) value).doubleValue();
        }
        if (value instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                Object child = normalize(entry.getValue());
                if (child != null) {
                    map.put(String.valueOf(entry.getKey()), child);
                }
            }
            return map.isEmpty() ? null : map;
        }
        // A list becomes a map keyed by index strings and is read back as that map, where Firebase
        // can return a List for such keys.
        if (value instanceof List) {
            Map<String, Object> map = new LinkedHashMap<>();
            List<?> list = (List<?>) value;
            for (int i = 0; i < list.size(); i++) {
                map.put(String.valueOf(i), list.get(i));
            }
            return normalize(map);
        }
        // Any other object is stored unchanged, where Firebase would turn a bean into a map of its
        // properties.
        return value;
    }

    private static Object copy(Object node) {
        return node instanceof Map ? normalize(node) : node;
    }

    private static Object fromJson(Object json) throws Exception {
        if (json instanceof JSONObject) {
            Map<String, Object> map = new LinkedHashMap<>();
            JSONObject object = (JSONObject) json;
            for (Iterator<String> it = object.keys(); it.hasNext(); ) {
                String key = it.next();
                map.put(key, fromJson(object.get(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) json).length(); i++) {
                list.add(fromJson(((JSONArray) json).get(i)));
            }
            return list;
        }
        return json == JSONObject.NULL ? null : json;
    }

    private static class Registration {
        final String path;
        final ValueEventListener listener;
        boolean delivered;
        boolean removed;
        Object lastValue;

        Registration(String path, ValueEventListener listener) {
            this.path = path;
            this.listener = listener;
        }
    }
}
