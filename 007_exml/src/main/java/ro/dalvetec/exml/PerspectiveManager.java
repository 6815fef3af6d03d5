package ro.dalvetec.exml;

/**
 * Switches between the perspectives.
 */
public interface PerspectiveManager {
}
