/*
 * Reads and writes the users table over the one shared connection: a player is linked when a row's
 * uuid column holds their UUID, and that row's fcoin is their balance. Every lookup goes through
 * findBalance and every write through update, and both print and swallow SQL errors, so a failed
 * lookup looks like a missing row.
 */
package fr.dravirel.peerkinton;

import fr.dravirel.peerkinton.database.DatabaseManager;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.bukkit.entity.Player;

/**
 * Site accounts in the users table: a player is linked to the account whose uuid column holds theirs.
 */
public class UserManager {

    public static boolean isLinked(Player player) {
        return findBalance("uuid", player.getUniqueId().toString()) != null;
    }

    public static boolean idExists(int id) {
        return findBalance("id", id) != null;
    }

    public static void link(Player player, int id) {
        // An id with no row updates nothing and reports nothing.
        update("UPDATE users SET uuid = ? WHERE id = ?", player.getUniqueId().toString(), id);
    }

    /** 0 for a player not linked. */
    public static double getBalance(Player player) {
        Double balance = findBalance("uuid", player.getUniqueId().toString());
        // A missing row or a failed query gives 0, so an unlinked player reads as holding 0 fcoin.
        return balance != null ? balance : 0;
    }

    public static void updateBalance(Player player, double balance) {
        update("UPDATE users SET fcoin = ? WHERE uuid = ?", balance, player.getUniqueId().toString());
    }

    /** The fcoin of the account whose column holds the value, or null when there is none. */
    private static Double findBalance(String column, Object value) {
        // Only the value is bound; the column name goes into the SQL text, and the callers here
        // pass only uuid or id.
        String sql = "SELECT fcoin FROM users WHERE " + column + " = ?";
        try (PreparedStatement stmt = DatabaseManager.Peerkinton.getDatabaseAccess().getConnection().prepareStatement(sql)) {
            stmt.setObject(1, value);
            ResultSet rs = stmt.executeQuery();
            // getDouble gives 0 for an SQL NULL, so a row whose fcoin is NULL still counts as
            // found.
            Double balance = rs.next() ? rs.getDouble("fcoin") : null;
            rs.close();
            return balance;
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void update(String sql, Object... values) {
        try (PreparedStatement stmt = DatabaseManager.Peerkinton.getDatabaseAccess().getConnection().prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++) {
                stmt.setObject(i + 1, values[i]);
            }
            stmt.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
