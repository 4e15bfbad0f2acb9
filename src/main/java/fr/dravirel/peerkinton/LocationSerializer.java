/*
 * Turns a location into the text world,x,y,z and back, splitting on commas; yaw and pitch are not
 * kept, and deserialize gives a null world when no loaded world has that name.
 */
package fr.dravirel.peerkinton;

import org.bukkit.Bukkit;
import org.bukkit.Location;

/**
 * Writes a location as "world,x,y,z".
 */
public class LocationSerializer {

    public static String serialize(Location location) {
        return location.getWorld().getName() + "," + location.getX() + "," + location.getY() + "," + location.getZ();
    }

    public static Location deserialize(String text) {
        String[] parts = text.split(",");
        return new Location(Bukkit.getWorld(parts[0]), Double.parseDouble(parts[1]), Double.parseDouble(parts[2]), Double.parseDouble(parts[3]));
    }
}
