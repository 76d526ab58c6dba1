// Part of the stand-in for the Bukkit API and the Minecraft server.
package org.bukkit.util;

/**
 * Unlike Bukkit's Vector, this stub does not override equals or hashCode, so two vectors with the
 * same coordinates are not equal.
 */
public class Vector {
    private double x;
    private double y;
    private double z;

    public Vector(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public double length() {
        return Math.sqrt(x * x + y * y + z * z);
    }

    public double distance(Vector other) {
        return clone().subtract(other).length();
    }

    public Vector clone() {
        return new Vector(x, y, z);
    }

    public Vector subtract(Vector other) {
        x -= other.x;
        y -= other.y;
        z -= other.z;
        return this;
    }

    public Vector multiply(double factor) {
        x *= factor;
        y *= factor;
        z *= factor;
        return this;
    }

    public Vector normalize() {
        return multiply(1 / length());
    }

    @Override
    public String toString() {
        return x + "," + y + "," + z;
    }
}
