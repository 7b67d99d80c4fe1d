/*
 * Injection entry point that StreamContextListener calls to inject a StreamActivity.
 */
package cloud.talrolor.sstream.tv.stream;

public interface StreamActivityComponent {

  void injectStreamActivity(StreamActivity streamActivity);
}
