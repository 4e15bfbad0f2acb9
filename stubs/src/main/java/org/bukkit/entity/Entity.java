// Stand-in for the Bukkit API: nothing is drawn here.
package org.bukkit.entity;

import org.bukkit.Location;

public class Entity {
    private final EntityType type;
    private final Location location;
    private String customName;

    public Entity(EntityType type, Location location) {
        this.type = type;
        this.location = location;
    }

    public EntityType getType() { return type; }
    public Location getLocation() { return location; }
    public String getCustomName() { return customName; }
    public void setCustomName(String customName) { this.customName = customName; }
    /**
     * Ignored in this stub; in Bukkit it sets whether the custom name shows above the entity.
     */
    public void setCustomNameVisible(boolean visible) { }
}
