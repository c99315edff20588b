// Stand-in for Firebase Realtime Database's error passed to onCancelled.
package remotedb;

public final class DatabaseError {
    /**
     * Firebase gives the text through getMessage and adds an error code.
     */
    public final String message;

    public DatabaseError(String message) {
        this.message = message;
    }
}
