/*
 * Loads vehicle data in two steps: idPorPlaca turns a plate into an id, and cargarVehiculo reads
 * id_tipo_vehiculo, tiempos_motor and modelo for an id into fields for the getters. A failed
 * lookup returns false and leaves every field unchanged.
 */
package Modelo;

public class CmVehiculos {

    private int idVehiculo, idTipoVehiculo, tiemposMotor, modelo;

    /**
     * Finds the vehicle with this plate and keeps its id.
     */
    public boolean idPorPlaca(String placa) {
        int[] fila = CConexion.primeraFila("SELECT id_vehiculo FROM vehiculos WHERE placa = ?", placa);
        if (fila == null) {
            return false;
        }
        idVehiculo = fila[0];
        return true;
    }

    public boolean cargarVehiculo(int idVehiculo) {
        int[] fila = CConexion.primeraFila("SELECT id_tipo_vehiculo, tiempos_motor, modelo FROM vehiculos WHERE id_vehiculo = ?", idVehiculo);
        if (fila == null) {
            return false;
        }
        // The id is stored only after the row is found, so a miss keeps the earlier vehicle's
        // fields together.
        this.idVehiculo = idVehiculo;
        idTipoVehiculo = fila[0];
        tiemposMotor = fila[1];
        modelo = fila[2];
        return true;
    }

    public int getIdVehiculo() {
        return idVehiculo;
    }

    public int getIdTipoVehiculo() {
        return idTipoVehiculo;
    }

    public int getTiemposMotor() {
        return tiemposMotor;
    }

    public int getModelo() {
        return modelo;
    }
}
