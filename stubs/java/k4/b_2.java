// Stand-in for Firebase Realtime Database's error passed to onCancelled.
package k4;

public final class b_2 {
    public final String message;

    public b_2(String message) {
        this.message = message;
    }
}
