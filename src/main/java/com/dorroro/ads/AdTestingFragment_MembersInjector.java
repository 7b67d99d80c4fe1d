/*
 * Fills the injected fields of an AdTestingFragment from two providers. injectMembers fetches one
 * value from each provider and assigns adManager first and sStreamApi second. The static inject
 * methods write a single field directly, so a component that already holds the values can skip the
 * providers.
 */
package com.dorroro.ads;

import repository.AdRepository;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class AdTestingFragment_MembersInjector implements MembersInjector<AdTestingFragment> {
  private final Provider<AdManager> adManagerProvider;

  /**
   * Supplies the AdRepository that ends up in the fragment's sStreamApi field.
   */
  private final Provider<AdRepository> sStreamApiProvider;

  public AdTestingFragment_MembersInjector(Provider<AdManager> adManagerProvider,
      Provider<AdRepository> sStreamApiProvider) {
    this.adManagerProvider = adManagerProvider;
    this.sStreamApiProvider = sStreamApiProvider;
  }

  public static MembersInjector<AdTestingFragment> create(Provider<AdManager> adManagerProvider,
      Provider<AdRepository> sStreamApiProvider) {
    return new AdTestingFragment_MembersInjector(adManagerProvider, sStreamApiProvider);
  }

  @Override
  public void injectMembers(AdTestingFragment instance) {
    // Each injection asks the providers again, so two fragments share an instance only if the
    // provider returns the same one.
    injectAdManager(instance, adManagerProvider.get());
    injectSStreamApi(instance, sStreamApiProvider.get());
  }

  public static void injectAdManager(AdTestingFragment instance, AdManager adManager) {
    instance.adManager = adManager;
  }

  public static void injectSStreamApi(AdTestingFragment instance, AdRepository sStreamApi) {
    instance.sStreamApi = sStreamApi;
  }
}
