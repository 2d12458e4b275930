/*
 * Supplies DepositRepository objects to Dagger: get calls newInstance, which runs the no-argument
 * constructor, so every call returns a new repository while the factory is one shared object.
 */
package com.velberen.app.data.wallet;

import dagger.internal.Factory;

/**
 * A {@link Factory} for {@link DepositRepository}.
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
public final class DepositRepository_Factory implements Factory<DepositRepository> {
  @Override
  public DepositRepository get() {
    return newInstance();
  }

  public static DepositRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DepositRepository newInstance() {
    return new DepositRepository();
  }

  // Holder idiom: the JVM creates INSTANCE on the first call to create, once, without explicit
  // locking.
  private static final class InstanceHolder {
    static final DepositRepository_Factory INSTANCE = new DepositRepository_Factory();
  }
}
