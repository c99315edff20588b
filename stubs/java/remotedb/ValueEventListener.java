// Stand-in for Firebase Realtime Database's value-event listener (firebase-database is not served).
package remotedb;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
