/*
 * Holds one JDBC connection to MySQL. The constructor only builds the URL, connect opens the
 * connection once, and SQLGetter borrows it through getConnection.
 */
package com.garnorel.MySQL;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * The MySQL connection. The table argument names nothing here: the table names are the
 * DBInterface2 ones.
 */
public class MySQL {
    private final String url, user, password;
    private Connection connection;

    public MySQL(String host, String port, String user, String password, String database, String table, String useSSL, String allowPublicKeyRetrieval) {
        url = "jdbc:mysql://" + host + ":" + port + "/" + database + "?useSSL=" + useSSL + "&allowPublicKeyRetrieval=" + allowPublicKeyRetrieval;
        this.user = user;
        this.password = password;
    }

    public boolean isConnected() {
        // True once connect has set a connection; it sends nothing to the server.
        return connection != null;
    }

    public void connect() throws ClassNotFoundException, SQLException {
        if (!isConnected()) {
            // The driver class is loaded by name first, so a missing driver throws
            // ClassNotFoundException before any connection attempt.
            Class.forName("com.mysql.cj.jdbc.Driver");
            connection = DriverManager.getConnection(url, user, password);
        }
    }

    public void disconnect() {
        if (isConnected()) {
            try {
                connection.close();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    public Connection getConnection() {
        return connection;
    }
}
