/*
 * Lists the boss kinds, each paired with the display name that getName returns.
 */
package com.example.mars;

public enum MarsBoss {
    TITAN("Mars Titan"),
    VOID_GUARDIAN("Void Guardian"),
    CRYSTAL_SENTINEL("Crystal Sentinel"),
    INFERNAL_LORD("Infernal Lord"),
    CELESTIAL_WARDEN("Celestial Warden");

    private final String name;

    MarsBoss(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
