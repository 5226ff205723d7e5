package app.upload;

/**
 * A session of the app: its id, its launch event and whether it has ended.
 */
public class Session {
    public final String id;
    public EventRecord lastEvent;
    public boolean finished;

    public Session(String id) {
        this.id = id;
        lastEvent = new EventRecord();
        dispatch(lastEvent);
    }

    // stamps a record with this session
    public void dispatch(Record record) {
        record.sessionId = id;
    }
}
