package ro.dalvetec.exml.controllers;

/**
 * Controls the find and replace in the editors.
 */
public interface SearchControl {
}
