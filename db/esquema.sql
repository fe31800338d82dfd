-- Base de datos del programa; se puede ejecutar de nuevo sin perder datos.
CREATE DATABASE IF NOT EXISTS pruebas;
-- El programa entra por TCP a localhost: 127.0.0.1, o ::1 si localhost es IPv6.
CREATE USER IF NOT EXISTS 'pruebas'@'127.0.0.1' IDENTIFIED BY 'pruebas_clave', 'pruebas'@'::1' IDENTIFIED BY 'pruebas_clave';
GRANT ALL PRIVILEGES ON pruebas.* TO 'pruebas'@'127.0.0.1', 'pruebas'@'::1';
USE pruebas;

-- Usuario y contraseña se comparan tal como se guardan (mayúsculas y minúsculas).
CREATE TABLE IF NOT EXISTS usuarios (
    id_usuario INT AUTO_INCREMENT PRIMARY KEY,
    usuario VARCHAR(50) NOT NULL UNIQUE,
    contrasena VARCHAR(50) NOT NULL
) COLLATE utf8mb4_bin;

CREATE TABLE IF NOT EXISTS vehiculos (
    id_vehiculo INT AUTO_INCREMENT PRIMARY KEY,
    placa VARCHAR(10) NOT NULL UNIQUE,
    id_tipo_vehiculo INT NOT NULL,
    tiempos_motor INT NOT NULL,
    modelo INT NOT NULL
);

CREATE TABLE IF NOT EXISTS hoja_pruebas (
    id_hoja_pruebas INT AUTO_INCREMENT PRIMARY KEY,
    id_vehiculo INT NOT NULL,
    FOREIGN KEY (id_vehiculo) REFERENCES vehiculos (id_vehiculo)
);
