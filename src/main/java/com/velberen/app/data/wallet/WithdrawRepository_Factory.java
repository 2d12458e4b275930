/*
 * Supplies WithdrawRepository objects to Dagger: get calls newInstance, which runs the no-argument
 * constructor, so every call returns a new repository while the factory itself is a single shared
 * object.
 */
package com.velberen.app.data.wallet;

import dagger.internal.Factory;

/**
 * A {@link Factory} for {@link WithdrawRepository}.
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
public final class WithdrawRepository_Factory implements Factory<WithdrawRepository> {
  @Override
  public WithdrawRepository get() {
    return newInstance();
  }

  public static WithdrawRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static WithdrawRepository newInstance() {
    return new WithdrawRepository();
  }

  // Holder idiom: the JVM builds INSTANCE on the first call to create, exactly once and without
  // locks.
  private static final class InstanceHolder {
    static final WithdrawRepository_Factory INSTANCE = new WithdrawRepository_Factory();
  }
}
