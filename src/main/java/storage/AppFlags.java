package storage;

/**
 * App runtime flags.
 */
public final class AppFlags {
    /** Milliseconds MainActivity.scheduleDelayedTask waits before MainTask 1 fetches the app data again. */
    public static long taskDelay = 5000;

    private AppFlags() {
    }
}
