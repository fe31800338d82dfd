/*
 * Shows an error message in a modal dialog that has no parent window.
 */
package Utilidades;

import javax.swing.JOptionPane;

public class CMensajes {

    public static void mensajeError(String mensaje) {
        JOptionPane.showMessageDialog(null, mensaje, "Error", JOptionPane.ERROR_MESSAGE);
    }
}
