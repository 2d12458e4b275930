/*
 * Empty final class with no members, state or behavior of its own.
 */
package com.velberen.app;

public final class VelbeRenApplication_ComponentTreeDeps {
}
