package app.upload;

/**
 * The launch event of a session; packed once the session's finish has gone into a pack.
 */
public class EventRecord extends Record {
    public boolean packed;
}
