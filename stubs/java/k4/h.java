// Stand-in for Firebase Realtime Database's value-event listener (firebase-database is not served).
package k4;

public interface h {
    void onDataChange(a_2 snapshot);

    void onCancelled(b_2 error);
}
