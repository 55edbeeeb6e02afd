// Stand-in for Firestore (not served here): a copy of a document's fields at read time.
package com.google.firebase.firestore;

import java.util.HashMap;
import java.util.Map;

public class DocumentSnapshot {
    private final String mId;
    private final Map<String, Object> mData;

    DocumentSnapshot(String id, Map<String, Object> data) {
        mId = id;
        mData = data == null ? null : new HashMap<>(data);
    }

    public boolean exists() {
        return mData != null;
    }

    /** The stored number as a Double, or null when the field or document is missing. */
    public Double getDouble(String field) {
        Object value = mData == null ? null : mData.get(field);
        return value == null ? null : ((Number) value).doubleValue();
    }

    public String getId() {
        return mId;
    }
}
