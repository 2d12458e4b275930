/*
 * Dagger factory for AuthRepository. Each get() reads an OkHttpClient from the provider at that
 * moment and passes it to newInstance. create only wraps a provider, and newInstance builds
 * directly from a client that is already in hand.
 */
package com.velberen.app.data.auth;

import dagger.internal.Factory;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

public final class AuthRepository_Factory implements Factory<AuthRepository> {
    private final Provider<OkHttpClient> clientProvider;

    public AuthRepository_Factory(Provider<OkHttpClient> clientProvider) {
        this.clientProvider = clientProvider;
    }

    @Override
    public AuthRepository get() {
        // The provider is read on every call rather than at construction, so each get() builds a
        // new repository.
        return newInstance(clientProvider.get());
    }

    public static AuthRepository_Factory create(Provider<OkHttpClient> clientProvider) {
        return new AuthRepository_Factory(clientProvider);
    }

    public static AuthRepository newInstance(OkHttpClient client) {
        return new AuthRepository(client);
    }
}
