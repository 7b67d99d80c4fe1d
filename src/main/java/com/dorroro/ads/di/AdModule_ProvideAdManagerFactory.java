/*
 * Factory that supplies an AdManager. Each get() call pulls a Context, SharedPreferences and
 * GetHouseAd from their providers and passes them to AdModule's provideAdManager. A null result is
 * rejected with an exception. The factory caches nothing, so any scoping comes from whatever wraps
 * it.
 */
package com.dorroro.ads.di;

import android.content.Context;
import android.content.SharedPreferences;

import com.domain.usecases.app.GetHouseAd;
import com.dorroro.ads.AdManager;

import javax.inject.Provider;

public final class AdModule_ProvideAdManagerFactory implements Provider<AdManager> {
  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<GetHouseAd> houseAdProvider;

  public AdModule_ProvideAdManagerFactory(Provider<Context> contextProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<GetHouseAd> houseAdProvider) {
    this.contextProvider = contextProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.houseAdProvider = houseAdProvider;
  }

  @Override
  public AdManager get() {
    // Resolves all three dependencies again on every call, so each get() returns whatever the
    // module builds for that call.
    return provideAdManager(contextProvider.get(), sharedPreferencesProvider.get(), houseAdProvider.get());
  }

  public static AdModule_ProvideAdManagerFactory create(Provider<Context> contextProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<GetHouseAd> houseAdProvider) {
    return new AdModule_ProvideAdManagerFactory(contextProvider, sharedPreferencesProvider, houseAdProvider);
  }

  /**
   * Static, so code that already holds the three dependencies can build an AdManager without a
   * factory instance.
   */
  public static AdManager provideAdManager(Context context, SharedPreferences sharedPreferences,
      GetHouseAd houseAd) {
    AdManager adManager = AdModule.INSTANCE.provideAdManager(context, sharedPreferences, houseAd);
    // Fails right away on a null from the module rather than letting null reach injection sites.
    if (adManager == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return adManager;
  }
}
