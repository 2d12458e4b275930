/*
 * Supplies TransferRepository objects to Dagger: get calls newInstance, which runs the no-argument
 * constructor, so every call returns a new repository while the factory itself is a single shared
 * object.
 */
package com.velberen.app.data.wallet;

import dagger.internal.Factory;

/**
 * A {@link Factory} for {@link TransferRepository}.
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
public final class TransferRepository_Factory implements Factory<TransferRepository> {
  @Override
  public TransferRepository get() {
    return newInstance();
  }

  public static TransferRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TransferRepository newInstance() {
    return new TransferRepository();
  }

  // Holder idiom: the JVM builds INSTANCE on the first call to create, exactly once and without
  // locks.
  private static final class InstanceHolder {
    static final TransferRepository_Factory INSTANCE = new TransferRepository_Factory();
  }
}
