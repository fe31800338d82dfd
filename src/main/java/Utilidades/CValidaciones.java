/*
 * Static helpers for Swing forms: an empty-field check over a panel, and key-event helpers that
 * cap a field's length and upper-case typed characters.
 */
package Utilidades;

import java.awt.Component;
import java.awt.event.KeyEvent;

import javax.swing.JPanel;
import javax.swing.JTextField;

public class CValidaciones {

    /**
     * False, with an error message, when any text field of the panel (password fields too) is empty.
     */
    public static boolean validarCampos(JPanel panel) {
        for (Component componente : panel.getComponents()) {
            // Only direct children of the panel are checked, so fields inside nested panels or
            // scroll panes are not seen.
            if (componente instanceof JTextField && ((JTextField) componente).getDocument().getLength() == 0) {
                CMensajes.mensajeError("Todos los campos son obligatorios");
                return false;
            }
        }
        return true;
    }

    /**
     * Drops the typed key once the field already holds the limit of characters.
     */
    public static void limitarCaracteres(KeyEvent evt, JTextField campo, int limite) {
        // With limit 10, a key typed while the field holds 10 characters is consumed and never
        // reaches the field, so an eleven-character input ends at ten.
        if (campo.getDocument().getLength() >= limite) {
            evt.consume();
        }
    }

    public static void pasarAMayusculas(KeyEvent evt) {
        // Replacing the key char before the field handles the event upper-cases the letter as it
        // is inserted; toUpperCase leaves non-letters unchanged.
        evt.setKeyChar(Character.toUpperCase(evt.getKeyChar()));
    }
}
