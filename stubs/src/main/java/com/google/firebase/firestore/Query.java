// Stand-in for Firestore (not served here): documents of a collection ordered by a numeric field.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class Query {
    public enum Direction { ASCENDING, DESCENDING }

    final FirebaseFirestore mDb;
    final String mCollection;
    private final String mField;
    private final Direction mDirection;
    private final long mLimit;

    Query(FirebaseFirestore db, String collection, String field, Direction direction, long limit) {
        mDb = db;
        mCollection = collection;
        mField = field;
        mDirection = direction;
        mLimit = limit;
    }

    public Query orderBy(String field, Direction direction) {
        return new Query(mDb, mCollection, field, direction, mLimit);
    }

    public Query limit(long limit) {
        return new Query(mDb, mCollection, mField, mDirection, limit);
    }

    /** Documents having the field, sorted by it (ties in id order), then limited. */
    public Task<QuerySnapshot> get() {
        List<DocumentSnapshot> list = new ArrayList<>();
        synchronized (mDb) {
            for (Map.Entry<String, Map<String, Object>> e : mDb.docs(mCollection).entrySet())
                if (e.getValue().get(mField) instanceof Number)
                    list.add(new DocumentSnapshot(e.getKey(), e.getValue()));
        }
        Collections.sort(list, new Comparator<DocumentSnapshot>() {
            @Override
            public int compare(DocumentSnapshot a, DocumentSnapshot b) {
                // Equal values keep ascending id order even in DESCENDING, since the sort is
                // stable, unlike Firestore, which breaks ties by document id in the direction of
                // the last orderBy.
                int c = a.getDouble(mField).compareTo(b.getDouble(mField));
                return mDirection == Direction.DESCENDING ? -c : c;
            }
        });
        return Tasks.forResult(new QuerySnapshot(list.subList(0, (int) Math.min(mLimit, list.size()))));
    }
}
