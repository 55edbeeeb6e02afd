// Stand-in for Firebase (not served here): nothing to set up for the in-memory Firestore.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    public static FirebaseApp initializeApp(Context context) {
        return new FirebaseApp();
    }
}
