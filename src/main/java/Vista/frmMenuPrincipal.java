/*
 * Gives the main-menu frame a title and makes closing it exit the process; it adds no components
 * of its own.
 */
package Vista;

import javax.swing.JFrame;
import javax.swing.WindowConstants;

/**
 * The main menu that the login opens. Nothing in the login says what it holds, so it is an empty
 * frame that, like the login, ends the program when closed.
 */
public class frmMenuPrincipal extends JFrame {

    public frmMenuPrincipal() {
        setTitle("Menú Principal");
        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
    }
}
