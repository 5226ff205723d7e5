package app.upload;

/**
 * Prefix of the uploader's log lines.
 */
public class Tag {
    public static final String prefix = "[upload] ";
}
