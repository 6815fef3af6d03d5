package ro.dalvetec.exml.controllers;

/**
 * Marks the places visited in the editors, to go back and forward.
 */
public interface HistoryMarker {
}
