/*
 * A Simplifier that rewrites known long forms of some composers' names to one lowercase surname
 * wherever they appear inside a string, for use before similarity comparison. Each replace swaps
 * every literal occurrence, and the calls are applied one after another, so "good old ludwig van
 * beethoven" becomes "good old beethoven".
 */
package com.bravaza.jaikoz.manipulate.classical;

import com.bravaza.jaikoz.MainWindow;

import java.util.logging.Level;

import org.simmetrics.simplifiers.Simplifier;

/**
 * Shortens names so e.g. Ludwig van Beethoven -> beethoven
 * <p/>
 * Use lowercase because lowercase conversion is done before simplifiers
 */
public class ClassicalComposerShortener implements Simplifier
{
    @Override
    public String simplify(final String input)
    {
        // A null input is returned as null rather than throwing.
        if (input == null)
        {
            return null;
        }

        // Each replace works on the output of the previous one, so a search string only matches if
        // it is still present after the earlier rewrites. Every search string is lowercase,
        // including the Cyrillic ones, so mixed-case text is left unchanged.
        String result = input
                .replace("ludwig van beethoven", "beethoven")
                .replace("ludwig beethoven", "beethoven")
                .replace("johann sebastian bach", "bach")
                .replace("johann bach", "bach")
                .replace("joseph haydn", "haydn")
                .replace("johannes brahms", "brahms")
                .replace("j.s. bach", "bach")
                .replace("j.s bach", "bach")
                .replace("пётр ильич чайковский", "tchaikovsky")
                .replace("pyotr ilyich tchaikovsky", "tchaikovsky")
                .replace("george frideric handel", "handel")
                .replace("george frederic handel", "handel")
                .replace("wolfgang amadeus mozart", "mozart")
                .replace("franz schubert", "schubert")
                .replace("igor stravinsky", "stravinsky")
                .replace("игорь фёдорович стравинский", "stravinsky")
                .replace("franz liszt", "liszt")
                .replace("giuseppe verdi", "verdi")
                .replace("antonio vivaldi", "vivaldi")
                .replace("дмитрий дмитриевич шостакович", "shostakovich")
                ;


        // The comparison and message are built only when FINE logging is enabled. Only changed
        // inputs are logged, as the input and the result separated by colons.
        if (MainWindow.logger.isLoggable(Level.FINE))
        {
            if (!result.equals(input))
            {
                MainWindow.logger.fine("classicalcomposershortening:" + input + ":" + result);
            }
        }

        return result;
    }

    @Override
    public String toString()
    {
        return "ClassicalComposerShortener";
    }

    public static void main(String[] args)
    {
        // Prints the lowercased Cyrillic form, which is the form the replacement list expects.
        System.out.println("Дмитрий Дмитриевич Шостакович".toLowerCase());
        System.out.println(new ClassicalComposerShortener().simplify("good old ludwig van beethoven"));
    }
}
