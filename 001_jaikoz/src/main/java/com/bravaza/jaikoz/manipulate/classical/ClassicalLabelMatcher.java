/*
 * Decides whether a release is on a classical label. For each of its label entries it first looks
 * the label id up in a fixed set of ids, then checks whether the lowercased label name contains
 * "classical", "classics" or "classica". The static block fills both sets once.
 */
package com.bravaza.jaikoz.manipulate.classical;

import com.bravaza.musicschema.LabelInfo;
import com.bravaza.musicschema.Release;

import java.util.HashSet;
import java.util.Set;

public class ClassicalLabelMatcher
{
    private static Set<String> names = new HashSet<String>();
    private static Set<String> labelIds;

    static
    {
        names.add("classical");
        names.add("classics");
        names.add("classica");
        labelIds = new HashSet<String>();
        labelIds.add("08e6c3c8-81ab-405f-9cff-10f6b8db064c");
        labelIds.add("5a584032-dcef-41bb-9f8b-19540116fb1c");
        labelIds.add("615fa478-3901-42b8-80bc-bf58b1ff0e03");
        labelIds.add("10920823-9ed8-45d9-adb3-69fc22475ab0");
    }

    public static boolean isMatch(Release release)
    {
        // A release with no label list, or an empty one, is not classical.
        if (release.getLabelInfoList() != null && release.getLabelInfoList().getLabelInfo() != null && release.getLabelInfoList().getLabelInfo().size() > 0)
        {
            for (LabelInfo labelInfo : release.getLabelInfoList().getLabelInfo())
            {
                LabelInfo label = labelInfo;
                // Labels with a missing or empty id are skipped entirely, so their names are never
                // checked.
                if (label.getLabel() != null && label.getLabel().getId() != null && label.getLabel().getId().length() > 0)
                {
                    if (labelIds.contains(label.getLabel().getId()))
                    {
                        return true;
                    }
                    else
                    {
                        // Substring matching, so any name containing "classica" matches, including
                        // one containing "classical". The first label that matches returns true at
                        // once.
                        for (String next : names)
                        {
                            if (label.getLabel().getName().toLowerCase().contains(next))
                            {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }
}
