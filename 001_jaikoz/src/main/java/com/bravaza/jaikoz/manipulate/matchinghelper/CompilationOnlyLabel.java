package com.bravaza.jaikoz.manipulate.matchinghelper;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Record labels that only release compilations
 */
public class CompilationOnlyLabel
{
    private static Set<String> labels = new HashSet<String>();

    static
    {
        labels.add("k-tel");
        labels.add("ronco");
        labels.add("ministry of sound");
        labels.add("hed kandi");
        labels.add("time-life music");
        labels.add("global television");
        labels.add("reader's digest");
    }

    /**
     * @param labelName
     * @return true if the label only releases compilations
     */
    public static boolean isCompilation(String labelName)
    {
        return labelName != null && labels.contains(labelName.trim().toLowerCase(Locale.UK));
    }
}
