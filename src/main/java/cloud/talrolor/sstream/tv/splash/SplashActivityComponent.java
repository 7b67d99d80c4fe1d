/*
 * Injection entry point that SplashContextListener calls to inject a SplashActivity.
 */
package cloud.talrolor.sstream.tv.splash;

public interface SplashActivityComponent {

  void injectSplashActivity(SplashActivity splashActivity);
}
