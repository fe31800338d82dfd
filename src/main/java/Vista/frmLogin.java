/*
 * Shows a login window that checks a plate, a user name and a password, then opens the main menu.
 * Aceptar runs the checks in a fixed chain: required fields, plate lookup, vehicle load, vehicle
 * type 4, latest test sheet for that vehicle, and finally the credentials. Results go into static
 * fields that other code reads through the static getters. Engine strokes and model are stored
 * once the vehicle passes the type check, and the sheet id once a sheet is found, so a login that
 * fails later can still leave those values set.
 */
package Vista;

import Modelo.CmHojaPruebas;
import Modelo.CmPruebas;
import Modelo.CmUsuario;
import Modelo.CmVehiculos;

import Utilidades.CMensajes;
import Utilidades.CValidaciones;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

/**
 * Builds every widget in initComponents and publishes login results through static state rather
 * than instance fields, so every frmLogin instance shares them.
 */
public class frmLogin extends javax.swing.JFrame {

    /**
     * These ints default to 0 and keep the last value written by any instance. idPruebas is never
     * assigned in this class.
     */
    private static int  idTipoPrueba, idUsuario,  idHojaPruebas, idPruebas, tiemposMotor, modeloVehiculo;
   
    /**
     * Set only by the two-argument constructor, so it stays null when the window is started
     * through main.
     */
    private static JFrame frame;

    /**
     * initComponents runs before the static fields are written. A second instance made this way
     * overwrites the frame and test type kept by the first.
     */
    public frmLogin(JFrame login, int idTipoPrueba) {
        initComponents();
        frmLogin.frame=login;
        frmLogin.idTipoPrueba=idTipoPrueba;
       
    }
    
    /**
     * Used by main; leaves frame and idTipoPrueba untouched, so they keep whatever an earlier
     * two-argument construction stored.
     */
    public frmLogin() {

        initComponents();

    }

  

    
    /**
     * Returns 0 until Aceptar gets through every check, because it is written only after
     * validarSesion succeeds.
     */
    public static int getIdUsuario() {
        return idUsuario;
    }
    
    /**
     * Written as soon as a type 4 vehicle loads, before the test sheet and credentials are
     * checked.
     */
    public static int getTiemposMotor() {
        return tiemposMotor;
    }
   
    
    /**
     * Written when the latest test sheet is found, even if the credential check that follows
     * fails.
     */
    public static int getIdHojaPruebas() {
        return idHojaPruebas;
    }
    
 
    


    public static int getModeloVehiculo() {
        return modeloVehiculo;
    }
    
    
    
    
    /**
     * Creates the header and the login panel, wires the key and button listeners, lays everything
     * out with GroupLayout, then packs the frame to its preferred size.
     */
    private void initComponents() {

        jPanel1 = new JPanel();
        jLabel4 = new JLabel();
        pnlLogin = new JPanel();
        jLabel3 = new JLabel();
        jLabel2 = new JLabel();
        txtContraseña = new JPasswordField();
        jLabel1 = new JLabel();
        txtPlaca = new JTextField();
        txtUsuario = new JTextField();
        btnAceptar = new JButton();
        btnCancelar = new JButton();

        // Closing the window ends the whole program, the same as Cancelar.
        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        setResizable(false);

        jPanel1.setBackground(new Color(0, 150, 242));
        jPanel1.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));

        jLabel4.setFont(new Font("Ubuntu", Font.BOLD, 36)); // NOI18N
        jLabel4.setForeground(new Color(254, 254, 254));
        jLabel4.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel4.setText("LOGIN");

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jLabel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jLabel4, GroupLayout.DEFAULT_SIZE, 60, Short.MAX_VALUE)
        );

        jLabel3.setText("Usuario:");

        jLabel2.setText("Placa:");

        jLabel1.setText("Contraseña:");

        // keyTyped runs before the character is inserted, so the CValidaciones helpers can act on
        // each keystroke as it arrives.
        txtPlaca.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent evt) {
                txtPlacaKeyTyped(evt);
            }
        });

        txtUsuario.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent evt) {
                txtUsuarioKeyTyped(evt);
            }
        });

        btnAceptar.setIcon(new ImageIcon(getClass().getResource("/Imagenes/accept.png"))); // NOI18N
        btnAceptar.setText("Aceptar");
        btnAceptar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnAceptarActionPerformed(evt);
            }
        });

        btnCancelar.setIcon(new ImageIcon(getClass().getResource("/Imagenes/block.png"))); // NOI18N
        btnCancelar.setText("Cancelar");
        btnCancelar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCancelarActionPerformed(evt);
            }
        });

        // Labels form one column and fields another, 18 px apart. The button row is 120 + 18 + 120
        // = 258 px wide, and the non-resizable field group sizes the plate and user fields against
        // the 150 px password field.
        GroupLayout pnlLoginLayout = new GroupLayout(pnlLogin);
        pnlLogin.setLayout(pnlLoginLayout);
        pnlLoginLayout.setHorizontalGroup(
            pnlLoginLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, pnlLoginLayout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(pnlLoginLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(pnlLoginLayout.createSequentialGroup()
                        .addComponent(btnAceptar, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(btnCancelar, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE))
                    .addGroup(pnlLoginLayout.createSequentialGroup()
                        .addGroup(pnlLoginLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel1)
                            .addComponent(jLabel3, GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel2, GroupLayout.Alignment.TRAILING))
                        .addGap(18, 18, 18)
                        .addGroup(pnlLoginLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(txtPlaca)
                            .addComponent(txtUsuario)
                            .addComponent(txtContraseña, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE))))
                .addContainerGap())
        );
        pnlLoginLayout.setVerticalGroup(
            pnlLoginLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, pnlLoginLayout.createSequentialGroup()
                .addContainerGap(22, Short.MAX_VALUE)
                .addGroup(pnlLoginLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(txtPlaca, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(pnlLoginLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(txtUsuario, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(pnlLoginLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(txtContraseña, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(pnlLoginLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btnAceptar)
                    .addComponent(btnCancelar))
                .addContainerGap())
        );

        // The blue header spans the full width, and the login panel sits between flexible gaps of
        // at least 59 px on each side and 49 px vertically.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap(59, Short.MAX_VALUE)
                .addComponent(pnlLogin, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(59, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 49, Short.MAX_VALUE)
                .addComponent(pnlLogin, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(49, Short.MAX_VALUE))
        );

        // With setResizable(false) above, the size chosen here stays the window size.
        pack();
    }

    /**
     * Each step runs only if the one before it returned true. The only message shown from this
     * method is for a plate that is not type 4; every other failure simply returns.
     */
    private void btnAceptarActionPerformed(ActionEvent evt) {

        // Validates the fields inside pnlLogin and stops before any lookup if that fails.
        if (!CValidaciones.validarCampos(pnlLogin)) {
            return;
        }

       
        CmUsuario usuario = new CmUsuario();
        CmHojaPruebas hojaPruebas = new CmHojaPruebas();
        new CmPruebas();
        CmVehiculos vehiculo =new CmVehiculos();

        
        // idPorPlaca stores the matching id inside vehiculo, and cargarVehiculo then loads the
        // rest of the vehicle data from that id.
        if (vehiculo.idPorPlaca(txtPlaca.getText())) {
            if (vehiculo.cargarVehiculo(vehiculo.getIdVehiculo())) {//Revisa y carga los datos del vehiculo
                
                
                
                // Only type 4 continues; any other loaded type gets the error below and nothing
                // static is changed.
                if(vehiculo.getIdTipoVehiculo() == 4){
                
                    tiemposMotor = vehiculo.getTiemposMotor();
                    modeloVehiculo = vehiculo.getModelo();
                         
                    
                    // ultimaHojaPruebasPorVehiculo must succeed before credentials are checked, so
                    // a valid user with no test sheet for this plate is not logged in.
                    if (hojaPruebas.ultimaHojaPruebasPorVehiculo(vehiculo.getIdVehiculo())) {//si la placa existe en alguna hoja de pruebas
                        idHojaPruebas = hojaPruebas.getIdHojaPruebas();
                        
                        // getPassword returns a char array, which is turned into a String for
                        // validarSesion.
                        if (usuario.validarSesion(txtUsuario.getText(), new String(txtContraseña.getPassword()))) {
                             idUsuario = usuario.getIdUsuario();

                             // The menu opens maximised, and this window is hidden rather than
                             // disposed, so the static results stay readable.
                             frmMenuPrincipal menu = new frmMenuPrincipal();
                             menu.setExtendedState(MAXIMIZED_BOTH);
                             menu.setVisible(true);
                             this.setVisible(false);
                        }
                    }//fin pertence a una hoja de pruebas    
                
                
                }else{
                
                      CMensajes.mensajeError("La Placa Ingresada no pertenece a una moto");
                
                }
            
            }
        } 
                        
    }

    
    /**
     * Ends the program with status 0 without any checks.
     */
    private void btnCancelarActionPerformed(ActionEvent evt) {

        System.exit(0);

    }

 

    /**
     * The plate field is limited to 10 characters, and the limit check runs before the uppercase
     * helper on the same event.
     */
    private void txtPlacaKeyTyped(KeyEvent evt) {

        CValidaciones.limitarCaracteres(evt, txtPlaca, 10);
        CValidaciones.pasarAMayusculas(evt);

    }

    /**
     * Unlike the plate, the user field gets no length limit here.
     */
    private void txtUsuarioKeyTyped(KeyEvent evt) {

        CValidaciones.pasarAMayusculas(evt);

    }

    /**
     * Creates and shows the window on the Swing event thread through invokeLater, using the
     * no-argument constructor.
     */
    public static void main(String args[]) {
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                new frmLogin().setVisible(true);
            }
        });
    }

   

    /**
     * Widget fields created in initComponents. pnlLogin is also the container handed to
     * validarCampos.
     */
    private JButton btnAceptar;
    private JButton btnCancelar;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JPanel jPanel1;
    private JPanel pnlLogin;
    /**
     * Read only through getPassword in btnAceptarActionPerformed.
     */
    private JPasswordField txtContraseña;
    private JTextField txtPlaca;
    private JTextField txtUsuario;

}
