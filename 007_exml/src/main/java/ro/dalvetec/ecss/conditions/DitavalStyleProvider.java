package ro.dalvetec.ecss.conditions;

/**
 * Gives the styles of the DITAVAL profiling conditions.
 */
public interface DitavalStyleProvider {
}
