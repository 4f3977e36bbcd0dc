/* Replacement of the Firebase Realtime Database's MutableData (stubs/, see README): the value a transaction works on. */
package com.google.firebase.database;

public class MutableData {
    Object value;

    MutableData(Object value) {
        this.value = value;
    }

    /** As stored: String, Long, Double, Boolean or a map; null when there is none. */
    public Object getValue() {
        return value;
    }

    public <T> T getValue(Class<T> valueType) {
        return DataSnapshot.convert(value, valueType, "transaction");
    }

    public void setValue(Object value) {
        this.value = FirebaseDatabase.normalize(value);
    }
}
