/*
 * The single constant Peerkinton holds the one DatabaseAccess that every caller shares.
 */
package fr.dravirel.peerkinton.database;

public enum DatabaseManager {
    Peerkinton;

    private final DatabaseAccess databaseAccess = new DatabaseAccess();

    public DatabaseAccess getDatabaseAccess() {
        return databaseAccess;
    }
}
