/*
 * Hilt entry point that injects a MainActivity's fields; ActivityC implements it.
 */
package com.velberen.app;

public interface MainActivity_GeneratedInjector {

    void injectMainActivity(MainActivity mainActivity);
}
