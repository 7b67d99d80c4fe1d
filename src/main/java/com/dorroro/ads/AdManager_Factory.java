/*
 * Builds AdManager instances for the dependency graph. Each get() call pulls a SharedPreferences
 * and then a GetHouseAd from the two stored providers and passes them to newInstance. newInstance
 * therefore returns a new AdManager on every call. The static create and newInstance methods let
 * callers build the factory, or an instance, without going through get().
 */
package com.dorroro.ads;

import android.content.SharedPreferences;

import com.domain.usecases.app.GetHouseAd;

import javax.inject.Provider;

public final class AdManager_Factory implements Provider<AdManager> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<GetHouseAd> loadHouseAdProvider;

  public AdManager_Factory(Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<GetHouseAd> loadHouseAdProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.loadHouseAdProvider = loadHouseAdProvider;
  }

  @Override
  public AdManager get() {
    // The providers are queried on every call, so each AdManager receives whatever values they
    // return at that moment.
    return newInstance(sharedPreferencesProvider.get(), loadHouseAdProvider.get());
  }

  public static AdManager_Factory create(Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<GetHouseAd> loadHouseAdProvider) {
    return new AdManager_Factory(sharedPreferencesProvider, loadHouseAdProvider);
  }

  public static AdManager newInstance(SharedPreferences sharedPreferences,
      GetHouseAd loadHouseAd) {
    return new AdManager(sharedPreferences, loadHouseAd);
  }
}
