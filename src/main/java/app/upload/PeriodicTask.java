package app.upload;

import android.content.Context;

/**
 * A task run again and again: upload() once nextRunTime() is reached.
 */
public abstract class PeriodicTask {
    public final Context context;

    public PeriodicTask(Context context) {
        this.context = context;
    }

    public abstract long nextRunTime();

    public abstract long[] getIntervals();

    public abstract boolean upload();

    public abstract boolean isEnabled();

    public abstract String getName();
}
