/*
 * Supplies WalletRepository objects to Dagger: get calls newInstance, which runs the no-argument
 * constructor, so every call returns a new repository while the factory is one shared object.
 */
package com.velberen.app.data.wallet;

import dagger.internal.Factory;

/**
 * A {@link Factory} for {@link WalletRepository}.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class WalletRepository_Factory implements Factory<WalletRepository> {
  @Override
  public WalletRepository get() {
    return newInstance();
  }

  public static WalletRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static WalletRepository newInstance() {
    return new WalletRepository();
  }

  // Holder idiom: the JVM creates INSTANCE on the first call to create, once, without explicit
  // locking.
  private static final class InstanceHolder {
    static final WalletRepository_Factory INSTANCE = new WalletRepository_Factory();
  }
}
