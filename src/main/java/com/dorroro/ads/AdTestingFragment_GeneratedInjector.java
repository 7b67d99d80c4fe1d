/*
 * The injection hook that a generated component implements to fill an AdTestingFragment.
 */
package com.dorroro.ads;

public interface AdTestingFragment_GeneratedInjector {
  void injectAdTestingFragment(AdTestingFragment adTestingFragment);
}
