/*
 * Keeps one JDBC connection, opened from the host, port, database, user and password keys of the
 * plug-in's config when there is none yet or the last one was closed.
 */
package fr.dravirel.peerkinton.database;

import fr.dravirel.peerkinton.Lukosia;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.bukkit.configuration.file.FileConfiguration;

/**
 * One connection to the database that config.yml names, opened on first use and again once closed.
 */
public class DatabaseAccess {
    private Connection connection;

    public Connection getConnection() throws SQLException {
        if (connection == null || connection.isClosed()) {
            FileConfiguration config = Lukosia.getInstance().getConfig();
            String url = "jdbc:mysql://" + config.getString("host") + ":" + config.getString("port") + "/" + config.getString("database");
            connection = DriverManager.getConnection(url, config.getString("user"), config.getString("password"));
        }
        return connection;
    }
}
