/*
 * Dagger factory for MarketRepository. It holds a provider for BinanceApi and one for
 * OkHttpClient, and get() resolves both and passes them, in that order, to newInstance. create
 * wraps the providers without resolving them, and newInstance skips providers entirely.
 */
package com.velberen.app.data.market;

import com.velberen.app.data.remote.BinanceApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

public final class MarketRepository_Factory implements Factory<MarketRepository> {
    /**
     * Kept as a provider rather than an instance, so the API is resolved lazily on each get() and
     * not when the factory is built.
     */
    private final Provider<BinanceApi> apiProvider;

    private final Provider<OkHttpClient> okHttpClientProvider;

    public MarketRepository_Factory(Provider<BinanceApi> apiProvider,
            Provider<OkHttpClient> okHttpClientProvider) {
        this.apiProvider = apiProvider;
        this.okHttpClientProvider = okHttpClientProvider;
    }

    @Override
    public MarketRepository get() {
        // Arguments are resolved left to right, so the API is obtained before the HTTP client, and
        // each call yields a separate MarketRepository.
        return newInstance(apiProvider.get(), okHttpClientProvider.get());
    }

    public static MarketRepository_Factory create(Provider<BinanceApi> apiProvider,
            Provider<OkHttpClient> okHttpClientProvider) {
        return new MarketRepository_Factory(apiProvider, okHttpClientProvider);
    }

    /**
     * Takes ready instances, so code that already holds an API and a client can build a repository
     * without any providers.
     */
    public static MarketRepository newInstance(BinanceApi api, OkHttpClient okHttpClient) {
        return new MarketRepository(api, okHttpClient);
    }
}
