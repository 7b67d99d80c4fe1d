package cloud.talrolor.sstream.tv;

/**
 * Build constants of the app.
 */
public final class BuildConfig {
  public static final String VERSION_NAME = "1.0";
  /** Above zero, the torrent search providers run. */
  public static final int DEBUG_LEVEL = 0;
}
