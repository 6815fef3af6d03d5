package com.valtevik.md;

/**
 * Supplies parser settings from outside the parser; heading-level correction is the only one.
 */
public interface ExternalOptionProvider {
    
    /**
     * @return <code>true</code> if the parser should correct heading levels.
     */
    boolean shouldCorrectHeadingLevels();
    
}
