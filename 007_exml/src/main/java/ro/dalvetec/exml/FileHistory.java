package ro.dalvetec.exml;

/**
 * The files opened last.
 */
public interface FileHistory {
}
