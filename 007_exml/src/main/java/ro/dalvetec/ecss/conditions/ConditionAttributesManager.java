package ro.dalvetec.ecss.conditions;

/**
 * Keeps the profiling condition attributes.
 */
public interface ConditionAttributesManager {
}
