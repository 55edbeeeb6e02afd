// Stand-in for Firestore (not served here): one document of the in-memory store.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class DocumentReference {
    private final FirebaseFirestore mDb;
    private final String mCollection;
    final String mId;

    DocumentReference(FirebaseFirestore db, String collection, String id) {
        mDb = db;
        mCollection = collection;
        mId = id;
    }

    /** The stored map (never changed in place: it is the version), or null. */
    Map<String, Object> current() {
        synchronized (mDb) {
            return mDb.docs(mCollection).get(mId);
        }
    }

    void store(Map<String, Object> data) {
        synchronized (mDb) {
            mDb.docs(mCollection).put(mId, new HashMap<>(data));
        }
    }

    String path() {
        return mCollection + "/" + mId;
    }

    public Task<DocumentSnapshot> get() {
        return Tasks.forResult(new DocumentSnapshot(mId, current()));
    }

    public Task<Void> set(Map<String, Object> data) {
        store(data);
        return Tasks.forResult(null);
    }
}
