package com.velberen.app;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base that Hilt's Gradle plugin would put under {@link VelbeRenApplication}: it owns the
 * singleton component and builds it on first use.
 */
public abstract class Hilt_VelbeRenApplication extends Application implements GeneratedComponentManagerHolder {
    private boolean injected = false;

    private final ApplicationComponentManager componentManager = new ApplicationComponentManager(
            () -> DaggerVelbeRenApplication_HiltComponents_SingletonC.builder()
                    .applicationContextModule(new ApplicationContextModule(Hilt_VelbeRenApplication.this))
                    .build());

    @Override
    public final ApplicationComponentManager componentManager() {
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager.generatedComponent();
    }

    @Override
    public void onCreate() {
        if (!injected) {
            injected = true;
            ((VelbeRenApplication_GeneratedInjector) generatedComponent())
                    .injectVelbeRenApplication(UnsafeCasts.<VelbeRenApplication>unsafeCast(this));
        }
        super.onCreate();
    }
}
