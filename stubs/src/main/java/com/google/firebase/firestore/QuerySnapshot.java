// Stand-in for Firestore (not served here): the documents a query returned, in order.
package com.google.firebase.firestore;

import java.util.Iterator;
import java.util.List;

public class QuerySnapshot implements Iterable<DocumentSnapshot> {
    private final List<DocumentSnapshot> mDocuments;

    QuerySnapshot(List<DocumentSnapshot> documents) {
        mDocuments = documents;
    }

    @Override
    public Iterator<DocumentSnapshot> iterator() {
        return mDocuments.iterator();
    }
}
