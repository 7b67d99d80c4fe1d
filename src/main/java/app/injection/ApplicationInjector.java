/*
 * Declares the single method that injects fields into MyApplication.
 */
package app.injection;

import cloud.talrolor.sstream.tv.MyApplication;

public interface ApplicationInjector {
  void inject(MyApplication myApplication);
}
