/*
 * Keeps two static in-memory registries shared by the home code: a per-player creation state keyed
 * by UUID, and a list of homes. loadHomes fills the list from the "folium" table, and addHome
 * appends to it. The lookup methods scan that list. Neither registry is synchronized.
 */
package fr.dravirel.peerkinton.home;

import fr.dravirel.peerkinton.LocationSerializer;
import fr.dravirel.peerkinton.database.DatabaseManager;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class HomeManager {
    /**
     * Holds at most one state per player UUID; having an entry is what marks a player as creating
     * a home, and startCreation replaces any earlier state with a fresh one.
     */
    private static Map<UUID, HomeCreationState> creationStates = new HashMap<>();
    private static List<Home> homes = new ArrayList<>();

    public static void startCreation(Player player) {
        creationStates.put(player.getUniqueId(), new HomeCreationState());
    }

    public static void stopCreation(Player player) {
        creationStates.remove(player.getUniqueId());
    }

    public static boolean isCreatingHome(Player player) {
        return creationStates.containsKey(player.getUniqueId());
    }

    public static HomeCreationState getCreationState(Player player) {
        return creationStates.get(player.getUniqueId());
    }

    public static void addHome(Home home) {
        homes.add(home);
    }

    /**
     * Linear scan returning the first home with a matching id, or null when none matches.
     */
    public static Home getHomeById(int id) {
        for (Home home : homes) {
            if (home.getId() == id) {
                return home;
            }
        }
        return null;
    }

    /**
     * The first home in list order whose cuboid contains the location wins when cuboids overlap;
     * returns null outside every cuboid.
     */
    public static Home getHomeByLocation(Location loc) {
        for (Home home : homes) {
            if (home.getCuboid().contains(loc)) {
                return home;
            }
        }
        return null;
    }

    public static void loadHomes() {
        String sql = "SELECT * FROM folium";
        try (PreparedStatement stmt = DatabaseManager.Peerkinton.getDatabaseAccess().getConnection().prepareStatement(sql)) {
            ResultSet rs = stmt.executeQuery();

            while (rs.next()) {
                int id = rs.getInt("id");
                String ownerUuidStr = rs.getString("owner");
                // A null owner column is kept as a null UUID, which marks the home as unowned and
                // purchasable.
                UUID ownerUUID = ownerUuidStr != null ? UUID.fromString(ownerUuidStr) : null;
                String name = rs.getString("name");
                double price = rs.getDouble("price");
                Location pointA = LocationSerializer.deserialize(rs.getString("location_a"));
                Location pointB = LocationSerializer.deserialize(rs.getString("location_b"));

                Home home = new Home(id, ownerUUID, name, price, pointA, pointB);
                homes.add(home);

                // Spawn floating text
                home.spawnFloatingText();
            }

            rs.close();
        } catch (SQLException e) {
            // SQL errors are printed and swallowed, so homes read before the failure stay in the
            // list.
            e.printStackTrace();
        }
    }
}
