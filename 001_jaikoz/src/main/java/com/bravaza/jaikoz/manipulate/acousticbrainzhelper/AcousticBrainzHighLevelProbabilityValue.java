/*
 * Mutable bean holding one classifier result, filled field by field through its setters. The value
 * and the probability stay null until they are set.
 */
package com.bravaza.jaikoz.manipulate.acousticbrainzhelper;

import java.math.BigDecimal;

/**
 * Highlevel classifier result: the label chosen and its probability
 */
public class AcousticBrainzHighLevelProbabilityValue
{
    private String value;
    private BigDecimal probability;

    public String getValue()
    {
        return value;
    }

    public void setValue(String value)
    {
        this.value = value;
    }

    public BigDecimal getProbability()
    {
        return probability;
    }

    public void setProbability(BigDecimal probability)
    {
        this.probability = probability;
    }
}
