// Stand-in for the Bukkit API: nothing is drawn or moved here.
package org.bukkit.entity;

import org.bukkit.Location;

public class ArmorStand extends Entity {
    public ArmorStand(Location location) {
        super(EntityType.ARMOR_STAND, location);
    }

    public void setInvisible(boolean invisible) { }
    public void setGravity(boolean gravity) { }
    public void setMarker(boolean marker) { }
}
