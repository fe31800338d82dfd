/*
 * Looks up a vehicle's newest test-sheet id through CConexion.primeraFila and keeps it. A failed
 * lookup leaves the earlier value, 0 at first, for getIdHojaPruebas.
 */
package Modelo;

public class CmHojaPruebas {

    private int idHojaPruebas;

    /**
     * Keeps the vehicle's newest test sheet, the one with the highest id.
     */
    public boolean ultimaHojaPruebasPorVehiculo(int idVehiculo) {
        int[] fila = CConexion.primeraFila("SELECT id_hoja_pruebas FROM hoja_pruebas WHERE id_vehiculo = ? ORDER BY id_hoja_pruebas DESC LIMIT 1", idVehiculo);
        if (fila == null) {
            return false;
        }
        idHojaPruebas = fila[0];
        return true;
    }

    public int getIdHojaPruebas() {
        return idHojaPruebas;
    }
}
