/*
 * Dagger factory for TradeRepository, with the same shape as the market factory. get() pulls a
 * BinanceApi and an OkHttpClient from their providers and hands them to newInstance. create stores
 * the providers unresolved, and newInstance builds from concrete instances.
 */
package com.velberen.app.data.trade;

import com.velberen.app.data.remote.BinanceApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

public final class TradeRepository_Factory implements Factory<TradeRepository> {
    /**
     * Resolved only inside get(), so building this factory never touches the API binding itself.
     */
    private final Provider<BinanceApi> apiProvider;

    private final Provider<OkHttpClient> okHttpClientProvider;

    public TradeRepository_Factory(Provider<BinanceApi> apiProvider,
            Provider<OkHttpClient> okHttpClientProvider) {
        this.apiProvider = apiProvider;
        this.okHttpClientProvider = okHttpClientProvider;
    }

    @Override
    public TradeRepository get() {
        // Each call resolves both providers again and returns a new TradeRepository. The API
        // argument comes first, matching the constructor's parameter order.
        return newInstance(apiProvider.get(), okHttpClientProvider.get());
    }

    public static TradeRepository_Factory create(Provider<BinanceApi> apiProvider,
            Provider<OkHttpClient> okHttpClientProvider) {
        return new TradeRepository_Factory(apiProvider, okHttpClientProvider);
    }

    /**
     * Direct construction path that needs no Dagger providers, given an API and a client.
     */
    public static TradeRepository newInstance(BinanceApi api, OkHttpClient okHttpClient) {
        return new TradeRepository(api, okHttpClient);
    }
}
