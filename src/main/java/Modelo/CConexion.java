/*
 * Opens database connections and runs single-row lookups whose columns are all read as int.
 * conectar reads the connection settings from a classpath resource on every call. primeraFila
 * opens, uses and closes its own connection for each query, so callers share no connection or
 * state. Database failures are shown to the user through CMensajes instead of being thrown.
 */
package Modelo;

import Utilidades.CMensajes;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;

/**
 * Connection to the MariaDB database; the URL, user and password come from conexion.properties
 * on the classpath.
 */
public class CConexion {

    public static Connection conectar() throws SQLException {
        Properties propiedades = new Properties();
        try (InputStream entrada = CConexion.class.getResourceAsStream("/conexion.properties")) {
            propiedades.load(entrada);
        } catch (IOException ex) {
            throw new SQLException("No se pudo leer conexion.properties", ex);
        }
        // The whole Properties object is passed so its user and password entries reach the driver
        // along with the url.
        return DriverManager.getConnection(propiedades.getProperty("url"), propiedades);
    }

    /**
     * Runs the query with its values as parameters and returns the first row's columns as int,
     * or null when no row matches or the database fails; the failure is shown to the user.
     */
    public static int[] primeraFila(String sql, Object... valores) {
        try (Connection conexion = conectar(); PreparedStatement consulta = conexion.prepareStatement(sql)) {
            for (int i = 0; i < valores.length; i++) {
                consulta.setObject(i + 1, valores[i]);
            }
            try (ResultSet resultado = consulta.executeQuery()) {
                if (!resultado.next()) {
                    return null;
                }
                int[] fila = new int[resultado.getMetaData().getColumnCount()];
                for (int i = 0; i < fila.length; i++) {
                    // A SQL NULL in a column reads as 0 through getInt, so a caller cannot tell it
                    // from a stored 0.
                    fila[i] = resultado.getInt(i + 1);
                }
                return fila;
            }
        } catch (SQLException ex) {
            CMensajes.mensajeError("Error en la base de datos: " + ex.getMessage());
            return null;
        }
    }
}
