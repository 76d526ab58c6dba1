// Part of the stand-in for the Bukkit API and the Minecraft server.
package org.bukkit.attribute;

public class AttributeInstance {
    private double baseValue;

    public AttributeInstance(double baseValue) {
        this.baseValue = baseValue;
    }

    public void setBaseValue(double baseValue) {
        this.baseValue = baseValue;
    }

    /**
     * Modifiers are ignored here; Bukkit adds them to the base value.
     */
    public double getValue() {
        return baseValue;
    }
}
