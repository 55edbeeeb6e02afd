// Stand-in for Firestore (not served here): versioned reads, buffered updates applied at commit.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Transaction {
    public interface Function<TResult> {
        TResult apply(Transaction transaction) throws FirebaseFirestoreException;
    }

    /** path -> stored map seen (the version); null when the document was missing. */
    private final Map<String, Map<String, Object>> mRead = new HashMap<>();
    private final List<Object[]> mWrites = new ArrayList<>();

    public DocumentSnapshot get(DocumentReference ref) throws FirebaseFirestoreException {
        Map<String, Object> data = ref.current();
        mRead.put(ref.path(), data);
        return new DocumentSnapshot(ref.mId, data);
    }

    public Transaction update(DocumentReference ref, String field, Object value) {
        mWrites.add(new Object[]{ref, field, value});
        return this;
    }

    /** Under the store lock; false when an updated document changed since it was read. */
    boolean commit() throws FirebaseFirestoreException {
        for (Object[] w : mWrites) {
            DocumentReference ref = (DocumentReference) w[0];
            Map<String, Object> now = ref.current();
            if (mRead.containsKey(ref.path()) && mRead.get(ref.path()) != now)
                return false;
            if (now == null)
                throw new FirebaseFirestoreException("No document to update: " + ref.path());
        }
        for (Object[] w : mWrites) {
            DocumentReference ref = (DocumentReference) w[0];
            Map<String, Object> data = new HashMap<>(ref.current());
            data.put((String) w[1], w[2]);
            ref.store(data);
        }
        return true;
    }
}
