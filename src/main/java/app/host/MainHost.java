package app.host;

/**
 * Marks the activity that hosts the fragments (MainActivity).
 */
public interface MainHost {
}
