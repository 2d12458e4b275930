/*
 * Application field-injection entry point; the root SingletonC component implements it.
 */
package com.velberen.app;

public interface VelbeRenApplication_GeneratedInjector {

    void injectVelbeRenApplication(VelbeRenApplication velbeRenApplication);
}
