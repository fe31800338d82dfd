/*
 * Integration tests for the login window. Each test opens a fresh frmLogin on the event thread,
 * reaches its private components through reflection, and disposes every window afterwards. Class
 * setup first deletes and then inserts TST-prefixed rows through CConexion.conectar, so a rerun
 * after an interrupted run starts clean and cleanup touches only those rows. Acceptance outcomes
 * are read from whichever JOptionPane dialog appears. frmLogin's static getters are compared with
 * values queried back from the database.
 */
package Vista;

import Modelo.CConexion;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.security.Permission;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Drives the login as the program builds it, under a display, against the database of
 * db/esquema.sql with rows that the test inserts.
 */
public class frmLoginTest {

    private frmLogin login;

    @BeforeClass
    public static void insertarDatos() throws Exception {
        // Deleting first removes rows left by a run that ended early, so they cannot add extra
        // matches to the lookups.
        borrarDatos();
        ejecutar("INSERT INTO usuarios (usuario, contrasena) VALUES (?, ?)", "TSTUSUARIO", "Clave1");
        // TST001 is the accepted case: type 4, tiempos_motor 2, modelo 2020. TST002 is type 1 and
        // gets the motorcycle error. TST003 differs from TST001 in tiempos_motor, modelo and in
        // having no test sheet, and is expected to be refused without a dialog.
        ejecutar("INSERT INTO vehiculos (placa, id_tipo_vehiculo, tiempos_motor, modelo) VALUES (?, ?, ?, ?), (?, ?, ?, ?), (?, ?, ?, ?)",
                "TST001", 4, 2, 2020, "TST002", 1, 4, 2018, "TST003", 4, 4, 2019);
        // Two sheets for TST001 let the test check that the highest id is the one picked, not just
        // any of them.
        for (int i = 0; i < 2; i++) {
            ejecutar("INSERT INTO hoja_pruebas (id_vehiculo) SELECT id_vehiculo FROM vehiculos WHERE placa = ?", "TST001");
        }
    }

    @AfterClass
    public static void borrarDatos() throws Exception {
        // Sheets go before vehicles because they are found through the vehicles' plates; once the
        // vehicles are gone the subquery matches nothing.
        ejecutar("DELETE FROM hoja_pruebas WHERE id_vehiculo IN (SELECT id_vehiculo FROM vehiculos WHERE placa LIKE ?)", "TST%");
        ejecutar("DELETE FROM vehiculos WHERE placa LIKE ?", "TST%");
        ejecutar("DELETE FROM usuarios WHERE usuario = ?", "TSTUSUARIO");
    }

    @Before
    public void abrirLogin() throws Exception {
        // The frame is built and shown on the event thread, and invokeAndWait makes sure it exists
        // before the test body runs.
        SwingUtilities.invokeAndWait(() -> {
            login = new frmLogin();
            login.setVisible(true);
        });
    }

    @After
    public void cerrarVentanas() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // Disposing every window also closes menus, dialogs and logins opened by main or by
            // Aceptar, so no test sees another test's windows.
            for (Window ventana : Window.getWindows()) {
                ventana.dispose();
            }
        });
    }

    @Test
    public void mainMuestraElLogin() throws Exception {
        frmLogin.main(new String[0]);
        SwingUtilities.invokeAndWait(() -> {
            for (Window ventana : Window.getWindows()) {
                // The check against login skips the frame opened by abrirLogin, so only a frame
                // created by main counts.
                if (ventana instanceof frmLogin && ventana != login && ventana.isVisible()) {
                    return;
                }
            }
            throw new AssertionError("main no abrió el login");
        });
    }

    @Test
    public void aceptarRechazaSinAbrirElMenu() throws Exception {
        // An empty password trips the required-field check. TST999 matches no vehicle and TST003
        // is refused, both without a dialog. TST002 gets the motorcycle message. A lowercase
        // clave1 fails the case-sensitive password compare.
        assertEquals("Todos los campos son obligatorios", aceptar("TST001", "TSTUSUARIO", ""));
        assertNull(aceptar("TST999", "TSTUSUARIO", "Clave1"));
        assertEquals("La Placa Ingresada no pertenece a una moto", aceptar("TST002", "TSTUSUARIO", "Clave1"));
        assertNull(aceptar("TST003", "TSTUSUARIO", "Clave1"));
        assertNull(aceptar("TST001", "TSTUSUARIO", "clave1"));
        assertTrue(login.isVisible());
    }

    @Test
    public void aceptarAbreElMenuConLosDatosDelVehiculo() throws Exception {
        // A null message means no error dialog was shown; success hides the login and shows the
        // main menu.
        assertNull(aceptar("TST001", "TSTUSUARIO", "Clave1"));
        assertFalse(login.isVisible());
        SwingUtilities.invokeAndWait(() -> {
            for (Window ventana : Window.getWindows()) {
                if (ventana instanceof frmMenuPrincipal && ventana.isVisible()) {
                    return;
                }
            }
            throw new AssertionError("no se abrió el menú principal");
        });
        assertEquals(CConexion.primeraFila("SELECT id_usuario FROM usuarios WHERE usuario = ?", "TSTUSUARIO")[0], frmLogin.getIdUsuario());
        assertEquals(CConexion.primeraFila("SELECT MAX(id_hoja_pruebas) FROM hoja_pruebas JOIN vehiculos USING (id_vehiculo) WHERE placa = ?", "TST001")[0], frmLogin.getIdHojaPruebas());
        // 2 and 2020 are the tiempos_motor and modelo inserted for TST001.
        assertEquals(2, frmLogin.getTiemposMotor());
        assertEquals(2020, frmLogin.getModeloVehiculo());
    }

    @Test
    public void placaEnMayusculasHastaDiezCaracteres() throws Exception {
        // Eleven characters are typed: the eleventh is dropped at the ten-character limit and the
        // lowercase letters come out upper-case.
        assertEquals("ABC-123456", escribir("txtPlaca", "abc-1234567"));
    }

    @Test
    public void usuarioEnMayusculasYContrasenaTalCual() throws Exception {
        assertEquals("TSTUSUARIO", escribir("txtUsuario", "TSTusuario"));
        // The password field is not upper-cased, so mixed case survives as typed.
        assertEquals("Clave1", escribir("txtContraseña", "Clave1"));
    }

    @Test
    public void cancelarTerminaElProcesoConEstadoCero() throws Exception {
        int[] estado = {-1};
        // Every permission is allowed, but System.exit records its status and then throws, so the
        // JVM keeps running.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permiso) {
            }

            @Override
            public void checkExit(int status) {
                estado[0] = status;
                throw new SecurityException();
            }
        });
        try {
            SwingUtilities.invokeAndWait(() -> this.<JButton>campo("btnCancelar").doClick());
        } catch (InvocationTargetException ex) {
            // The exception thrown from checkExit reaches invokeAndWait wrapped in
            // InvocationTargetException.
            assertTrue(ex.getCause() instanceof SecurityException);
        } finally {
            // The manager is removed in finally so later tests and JUnit itself can exit normally.
            System.setSecurityManager(null);
        }
        // estado stays -1 when exit was never called, which fails this assertion.
        assertEquals(0, estado[0]);
    }

    /**
     * Fills the fields, clicks Aceptar, and returns the error dialog's message, closing it, or
     * null when none was shown.
     */
    private String aceptar(String placa, String usuario, String contrasena) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            this.<JTextField>campo("txtPlaca").setText(placa);
            this.<JTextField>campo("txtUsuario").setText(usuario);
            this.<JTextField>campo("txtContraseña").setText(contrasena);
        });
        // invokeLater is used because a click that shows a modal dialog would block invokeAndWait
        // until the dialog closed.
        SwingUtilities.invokeLater(() -> this.<JButton>campo("btnAceptar").doClick());
        String[] mensaje = {null};
        // Runs once the click has returned, or inside the modal dialog's loop while it shows.
        SwingUtilities.invokeAndWait(() -> {
            for (Window ventana : Window.getWindows()) {
                if (ventana instanceof JDialog && ventana.isVisible()) {
                    // A dialog built by JOptionPane holds the option pane as the first component
                    // of its content pane.
                    mensaje[0] = (String) ((JOptionPane) ((JDialog) ventana).getContentPane().getComponent(0)).getMessage();
                    ventana.dispose();
                }
            }
        });
        // An empty task waits for the click's remaining work after the dialog closes, so the
        // login's state is settled before returning.
        SwingUtilities.invokeAndWait(() -> { });
        return mensaje[0];
    }

    private String escribir(String nombre, String texto) throws Exception {
        String[] resultado = {null};
        SwingUtilities.invokeAndWait(() -> {
            JTextField campo = campo(nombre);
            for (char letra : texto.toCharArray()) {
                // Dispatching on the event thread passes each KEY_TYPED event through the field's
                // key listeners before its text is updated, as real typing does.
                campo.dispatchEvent(new KeyEvent(campo, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, letra));
            }
            resultado[0] = campo.getText();
        });
        return resultado[0];
    }

    @SuppressWarnings("unchecked")
    private <T> T campo(String nombre) {
        try {
            // The private components are looked up by field name, so renaming one in frmLogin
            // makes these tests fail with IllegalStateException.
            Field campo = frmLogin.class.getDeclaredField(nombre);
            campo.setAccessible(true);
            return (T) campo.get(login);
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException(ex);
        }
    }

    /**
     * Parameters are bound by position starting at 1, in the same way as primeraFila.
     */
    private static void ejecutar(String sql, Object... valores) throws SQLException {
        try (Connection conexion = CConexion.conectar(); PreparedStatement sentencia = conexion.prepareStatement(sql)) {
            for (int i = 0; i < valores.length; i++) {
                sentencia.setObject(i + 1, valores[i]);
            }
            sentencia.executeUpdate();
        }
    }
}
