/*
 * Checks a user and password pair against the usuarios table with one parameterized query and
 * keeps the matching id. A failed check leaves the earlier id, 0 at first.
 */
package Modelo;

public class CmUsuario {

    private int idUsuario;

    /**
     * User and password are compared as stored; the table's binary collation keeps the case.
     */
    public boolean validarSesion(String usuario, String contrasena) {
        int[] fila = CConexion.primeraFila("SELECT id_usuario FROM usuarios WHERE usuario = ? AND contrasena = ?", usuario, contrasena);
        if (fila == null) {
            return false;
        }
        idUsuario = fila[0];
        return true;
    }

    public int getIdUsuario() {
        return idUsuario;
    }
}
