// Stand-in for the Firebase Realtime Database (not served): reads the whole JSON tree from the file
// or URL that the "remotedb.source" setting names (default stubs/data/remotedb.json).
package remotedb;

public final class RemoteDatabase {
    /** Where the tree is read from: a file path or a URL on this machine. */
    public static String source = System.getProperty("remotedb.source", "stubs/data/remotedb.json");

    /** How long a read takes to arrive, as over the network. */
    public static long latencyMillis = 100;

    private static final RemoteDatabase instance = new RemoteDatabase();

    public static RemoteDatabase getInstance() {
        return instance;
    }

    public DbReference getReference(String path) {
        return new DbReference(path);
    }
}
