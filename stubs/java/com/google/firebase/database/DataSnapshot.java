/* Replacement of the Firebase Realtime Database's DataSnapshot (stubs/, see README): a node's value, converted as Firebase does. */
package com.google.firebase.database;

public class DataSnapshot {
    private final String path;
    private final Object value;

    DataSnapshot(String path, Object value) {
        this.path = path;
        this.value = value;
    }

    public <T> T getValue(Class<T> valueType) {
        return convert(value, valueType, path);
    }

    /** String, Boolean, Long, Integer and Double as Firebase converts them; a missing node is null. */
    static <T> T convert(Object value, Class<T> type, String path) {
        if (value == null || type.isInstance(value)) {
            return type.cast(value);
        }
        if (value instanceof Number && (type == Long.class || type == Integer.class || type == Double.class)) {
            double number = ((Number) value).doubleValue();
            if (type == Double.class) {
                return type.cast(number);
            }
            if (type == Integer.class && number >= Integer.MIN_VALUE && number <= Integer.MAX_VALUE) {
                return type.cast(((Number) value).intValue());
            }
            if (type == Long.class && number >= Long.MIN_VALUE && number <= Long.MAX_VALUE) {
                return type.cast(((Number) value).longValue());
            }
            throw new DatabaseException("Numeric value out of range at " + path + ": " + value);
        }
        throw new DatabaseException("Failed to convert value of type " + value.getClass().getName() + " to " + type.getSimpleName() + " at " + path);
    }
}
