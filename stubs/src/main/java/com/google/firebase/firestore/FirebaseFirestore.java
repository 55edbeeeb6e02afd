// Stand-in for Firestore (not served here): one in-memory store for the whole process.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseFirestore {
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    /** collection -> id -> fields; each write stores a new map. */
    private final Map<String, TreeMap<String, Map<String, Object>>> mData = new HashMap<>();

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public void setFirestoreSettings(FirebaseFirestoreSettings settings) {
    }

    public CollectionReference collection(String path) {
        return new CollectionReference(this, path);
    }

    synchronized TreeMap<String, Map<String, Object>> docs(String collection) {
        TreeMap<String, Map<String, Object>> docs = mData.get(collection);
        if (docs == null)
            mData.put(collection, docs = new TreeMap<>());
        return docs;
    }

    /** Runs on this thread under the (reentrant) store lock; up to 5 attempts. */
    public synchronized <T> Task<T> runTransaction(Transaction.Function<T> function) {
        try {
            for (int attempt = 0; attempt < 5; attempt++) {
                Transaction transaction = new Transaction();
                T result = function.apply(transaction);
                if (transaction.commit())
                    return Tasks.forResult(result);
            }
            throw new FirebaseFirestoreException("Too much contention");
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }
}
