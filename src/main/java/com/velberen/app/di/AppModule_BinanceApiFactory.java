/*
 * Builds a BinanceApi for Dagger by taking an OkHttpClient from the injected provider and passing
 * it to AppModule.INSTANCE.binanceApi.
 */
package com.velberen.app.di;

import com.velberen.app.data.remote.BinanceApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class AppModule_BinanceApiFactory implements Factory<BinanceApi> {
  private final Provider<OkHttpClient> clientProvider;

  public AppModule_BinanceApiFactory(Provider<OkHttpClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public BinanceApi get() {
    // The client is requested from the provider on every get, so whether clients are shared
    // depends on that provider.
    return binanceApi(clientProvider.get());
  }

  public static AppModule_BinanceApiFactory create(Provider<OkHttpClient> clientProvider) {
    return new AppModule_BinanceApiFactory(clientProvider);
  }

  public static BinanceApi binanceApi(OkHttpClient client) {
    // A null return from the module method throws instead of being injected.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.binanceApi(client));
  }
}
