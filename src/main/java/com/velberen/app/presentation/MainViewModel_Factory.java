/*
 * Creates MainViewModel for Dagger from four dependencies: AuthRepository, MarketRepository,
 * TradeRepository and SessionStore. Each arrives as a Provider stored in a field, and get resolves
 * all four and passes them to newInstance, which calls the constructor. Providers are only read
 * when get runs, so building the factory creates no repository.
 */
package com.velberen.app.presentation;

import com.velberen.app.data.auth.AuthRepository;
import com.velberen.app.data.market.MarketRepository;
import com.velberen.app.data.session.SessionStore;
import com.velberen.app.data.trade.TradeRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class MainViewModel_Factory implements Factory<MainViewModel> {
  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<MarketRepository> marketRepositoryProvider;

  private final Provider<TradeRepository> tradeRepositoryProvider;

  private final Provider<SessionStore> sessionStoreProvider;

  public MainViewModel_Factory(Provider<AuthRepository> authRepositoryProvider,
      Provider<MarketRepository> marketRepositoryProvider,
      Provider<TradeRepository> tradeRepositoryProvider,
      Provider<SessionStore> sessionStoreProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.marketRepositoryProvider = marketRepositoryProvider;
    this.tradeRepositoryProvider = tradeRepositoryProvider;
    this.sessionStoreProvider = sessionStoreProvider;
  }

  @Override
  public MainViewModel get() {
    // The providers are read in constructor-argument order on each call. Every call yields a new
    // MainViewModel, while whether the repositories are shared depends on their providers.
    return newInstance(authRepositoryProvider.get(), marketRepositoryProvider.get(), tradeRepositoryProvider.get(), sessionStoreProvider.get());
  }

  public static MainViewModel_Factory create(Provider<AuthRepository> authRepositoryProvider,
      Provider<MarketRepository> marketRepositoryProvider,
      Provider<TradeRepository> tradeRepositoryProvider,
      Provider<SessionStore> sessionStoreProvider) {
    return new MainViewModel_Factory(authRepositoryProvider, marketRepositoryProvider, tradeRepositoryProvider, sessionStoreProvider);
  }

  // Builds the view model directly from given dependencies, with no providers involved.
  public static MainViewModel newInstance(AuthRepository authRepository,
      MarketRepository marketRepository, TradeRepository tradeRepository,
      SessionStore sessionStore) {
    return new MainViewModel(authRepository, marketRepository, tradeRepository, sessionStore);
  }
}
