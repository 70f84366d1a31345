package net.minecraft;

import java.util.UUID;

import standin.Output;

/** Stand-in for Minecraft's Entity: a named thing at a position, 0.6 wide and 1.8 tall. */
public class class_1297 {
    private final UUID uuid;
    private final class_2561 name;
    private double x;
    private double y;
    private double z;
    public boolean invisible;

    public class_1297(UUID uuid, String name) {
        this.uuid = uuid;
        this.name = class_2561.method_43470(name);
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public class_243 method_73189() {
        return new class_243(x, y, z);
    }

    public class_2338 method_24515() {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public class_238 method_5829() {
        return new class_238(x - 0.3, y, z - 0.3, x + 0.3, y + 1.8, z + 0.3);
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_2561 method_5477() {
        return name;
    }

    public boolean method_5767() {
        return invisible;
    }

    public boolean method_7325() {
        return false;
    }

    /**
     * This only writes a line through Output; Minecraft's Entity plays the sound in its world
     * unless the entity is silent.
     */
    public void method_5783(class_3414 sound, float volume, float pitch) {
        Output.emit("[sound] " + sound.method_14833() + " " + volume + " " + pitch);
    }
}
