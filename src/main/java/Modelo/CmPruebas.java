package Modelo;

/**
 * The tests of a test sheet. The login only creates it; nothing else of it is called yet.
 */
public class CmPruebas {

}
