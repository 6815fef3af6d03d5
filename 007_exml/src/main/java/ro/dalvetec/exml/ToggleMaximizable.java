package ro.dalvetec.exml;

/**
 * Maximizes and restores the editor area.
 */
public interface ToggleMaximizable {
}
