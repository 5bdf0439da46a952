// Stand-in for Firebase Realtime Database: the entry point. Nodes are read over the database's REST
// form from the URL in the System property firebase.database.url (no default host).
package com.google.firebase.database;

public class FirebaseDatabase {
    public static final FirebaseDatabase instance = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }
}
