package com.velberen.app.presentation;

/**
 * Holds the string key for the lazy map key annotation value.
 */
public final class MainViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
    static MainViewModel keepFieldType = null;

    /**
     * The key is held as a string so the class is named without being loaded; it must match the
     * bound class name exactly.
     */
    public static String lazyClassKeyName = "com.velberen.app.presentation.MainViewModel";
}
