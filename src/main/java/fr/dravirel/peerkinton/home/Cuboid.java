/*
 * Stores the block bounds of the box spanned by two corners, in the first corner's world, and
 * tests whether a location's block falls inside, edges included.
 */
package fr.dravirel.peerkinton.home;

import java.util.Objects;

import org.bukkit.Location;
import org.bukkit.World;

/**
 * The blocks between two corners, both included.
 */
public class Cuboid {
    private final World world;
    private final int xMin, xMax, yMin, yMax, zMin, zMax;

    public Cuboid(Location a, Location b) {
        this.world = a.getWorld();
        // Min and max make corner order irrelevant: corners (9, 70, 0) and (0, 60, 9) give x 0..9,
        // y 60..70, z 0..9.
        this.xMin = Math.min(a.getBlockX(), b.getBlockX());
        this.xMax = Math.max(a.getBlockX(), b.getBlockX());
        this.yMin = Math.min(a.getBlockY(), b.getBlockY());
        this.yMax = Math.max(a.getBlockY(), b.getBlockY());
        this.zMin = Math.min(a.getBlockZ(), b.getBlockZ());
        this.zMax = Math.max(a.getBlockZ(), b.getBlockZ());
    }

    public boolean contains(Location loc) {
        // Coordinates are floored to blocks first, so x 9.7 lies in block 9 and inside a box that
        // ends at 9.
        return Objects.equals(world, loc.getWorld())
                && loc.getBlockX() >= xMin && loc.getBlockX() <= xMax
                && loc.getBlockY() >= yMin && loc.getBlockY() <= yMax
                && loc.getBlockZ() >= zMin && loc.getBlockZ() <= zMax;
    }

    public World getWorld() { return world; }
    public int getXMin() { return xMin; }
    public int getXMax() { return xMax; }
    public int getYMax() { return yMax; }
    public int getZMin() { return zMin; }
    public int getZMax() { return zMax; }
}
