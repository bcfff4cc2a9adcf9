package app.core;

/**
 * Static switches shared by the whole app; a change applies to every later reader.
 */
public class GameConfig {
    /** Analytics session tracking in UMengSDK runs only while this is set. */
    public static boolean timeSyncEnabled = true;
}
