/*
 * Holds three word sets read from user properties, for words to keep lowercase, uppercase and
 * lowercase after an opening bracket, and answers membership queries from the capitalization
 * rules. One lazily created instance is shared, and applyPreferences rebuilds all three sets, so
 * list edits take effect only after it is called.
 */
package com.bravaza.jaikoz.manipulate.autoformat;

import com.bravaza.jaikoz.settings.UserProperties;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Wraps the User properties
 */
public class CapitalizerExceptionList
{
    private static CapitalizerExceptionList instance;

    private Set<String> lowercaseSet;

    private Set<String> uppercaseSet;

    private Set<String> lowercaseBracketsSet;

    private CapitalizerExceptionList()
    {
        applyPreferences();
    }

    public void applyPreferences()
    {
        // Fresh sets replace the old ones rather than being cleared, and repeated entries collapse
        // to one.
        lowercaseSet = new HashSet<String>();
        List<String> lowercase = UserProperties.convertUserPropertyToList(UserProperties.getInst().getKeepLowercase());
        lowercaseSet.addAll(lowercase);
        
        uppercaseSet = new HashSet<String>();
        List<String> uppercase = UserProperties.convertUserPropertyToList(UserProperties.getInst().getKeepUppercase());
        uppercaseSet.addAll(uppercase);

        lowercaseBracketsSet = new HashSet<String>();
        List<String> lowercaseBrackets = UserProperties.convertUserPropertyToList(UserProperties.getInst().getKeepLowercaseBrackets());
        lowercaseBracketsSet.addAll(lowercaseBrackets);

    }

    public static CapitalizerExceptionList getInstance()
    {
        if (instance == null)
        {
            instance = new CapitalizerExceptionList();
        }
        return instance;
    }

    /**
     * Lookup is exact and case-sensitive, so callers pass the word already lowercased; an entry
     * stored in another case never matches.
     */
    public boolean isInLowercaseList(final String word)
    {
        return lowercaseSet.contains(word);
    }

    /**
     * Callers pass the uppercased word, so entries only match if stored in uppercase.
     */
    public boolean isInUppercaseList(final String word)
    {
        return uppercaseSet.contains(word);
    }
    public boolean isInLowercaseBracketsList(final String word)
    {
        return lowercaseBracketsSet.contains(word);
    }
}
