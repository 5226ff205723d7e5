package app.upload;

/**
 * Holds the current session.
 */
public class Tracker {
    public static Session session;

    public static Session getSession() {
        return session;
    }
}
