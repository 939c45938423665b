package com.bravaza.jaikoz.settings;

import java.util.Properties;

/*
 * Accessors that read and write per-field text-cleaning and matching options (removing
 * characters, whitespace, word replacements, punctuation, misspellings and case or order
 * handling) stored in a shared Properties object.
 */
public class UserProperties
{
    /**
     * Application settings
     */
    private Properties settings;


    /**
     * Should remove characters from Track
     */
    public boolean isTrackRemoveChars()
    {
        // Keys follow property<N><Option>, where N selects the field: 1 Artist, 2 Album, 3 Title,
        // 4 Genre, 5 Composer, 6 Comment, 7 Track, 8 Year. A getter and its setter must use the
        // same key text, or the setting silently reads back as its default. settings must be
        // assigned before any accessor runs, since every method dereferences it.
        return (Boolean.valueOf(settings.getProperty("property7IsRemoveChars")));
    }

    /**
     * Set whether to remove characters
     *
     * @param isRemoveChars
     */
    public void setTrackRemoveChars(Boolean isRemoveChars)
    {
        // Because the value passes through String.valueOf, a null Boolean is written as the text
        // "null" instead of throwing, and Properties never receives a null value, which it would
        // refuse. That entry reads back as false, so passing null has the same effect as passing
        // false.
        settings.setProperty("property7IsRemoveChars", String.valueOf(isRemoveChars));
    }


    /**
     * Should remove characters from Year
     */
    public boolean isYearRemoveChars()
    {
        // Boolean.valueOf(String) yields true only for "true" in any letter case. A missing key,
        // the text "null", or any other text such as "yes" or "1" yields false, so every flag in
        // this class is off until set. The result is never null, so unboxing it to boolean cannot
        // throw.
        return (Boolean.valueOf(settings.getProperty("property8IsRemoveChars")));
    }

    /**
     * Set whether to remove characters
     *
     * @param isRemoveChars
     */
    public void setYearRemoveChars(Boolean isRemoveChars)
    {
        settings.setProperty("property8IsRemoveChars", String.valueOf(isRemoveChars));
    }

    /**
     * Should remove all WhiteSpace from Artist
     */
    public boolean isArtistRemoveWidespace()
    {
        // The Widespace keys form a separate family from the Whitespace keys further down; for
        // example, property1IsRemoveWidespace and property1IsRemoveWhitespace are different
        // entries. Writing one never changes what the other reads.
        return (Boolean.valueOf(settings.getProperty("property1IsRemoveWidespace")));
    }

    /**
     * Set whether to remove all Whitespace from Artist
     *
     * @param isRemoveWidespace
     */
    public void setArtistRemoveWidespace(Boolean isRemoveWidespace)
    {
        // The write goes straight into the shared Properties. Any other holder of the same object
        // sees the new value on its next read, and nothing in this class saves it anywhere.
        settings.setProperty("property1IsRemoveWidespace", String.valueOf(isRemoveWidespace));
    }

    /**
     * Should remove all WhiteSpace from Album
     */
    public boolean isAlbumRemoveWidespace()
    {
        return (Boolean.valueOf(settings.getProperty("property2IsRemoveWidespace")));
    }

    /**
     * Set whether to remove all Whitespace from Album
     *
     * @param isRemoveWidespace
     */
    public void setAlbumRemoveWidespace(Boolean isRemoveWidespace)
    {
        settings.setProperty("property2IsRemoveWidespace", String.valueOf(isRemoveWidespace));
    }

    /**
     * Should remove all WhiteSpace from Title
     */
    public boolean isTitleRemoveWidespace()
    {
        return (Boolean.valueOf(settings.getProperty("property3IsRemoveWidespace")));
    }

    /**
     * Set whether to remove all Whitespace from Title
     *
     * @param isRemoveWidespace
     */
    public void setTitleRemoveWidespace(Boolean isRemoveWidespace)
    {
        settings.setProperty("property3IsRemoveWidespace", String.valueOf(isRemoveWidespace));
    }

    /**
     * Should remove all WhiteSpace from Genre
     */
    public boolean isGenreRemoveWidespace()
    {
        return (Boolean.valueOf(settings.getProperty("property4IsRemoveWidespace")));
    }

    /**
     * Set whether to remove all Whitespace from Genre
     *
     * @param isRemoveWidespace
     */
    public void setGenreRemoveWidespace(Boolean isRemoveWidespace)
    {
        settings.setProperty("property4IsRemoveWidespace", String.valueOf(isRemoveWidespace));
    }

    /**
     * Should remove all WhiteSpace from Composer
     */
    public boolean isComposerRemoveWidespace()
    {
        return (Boolean.valueOf(settings.getProperty("property5IsRemoveWidespace")));
    }

    /**
     * Set whether to remove all Whitespace from Composer
     *
     * @param isRemoveWidespace
     */
    public void setComposerRemoveWidespace(Boolean isRemoveWidespace)
    {
        settings.setProperty("property5IsRemoveWidespace", String.valueOf(isRemoveWidespace));
    }

    /**
     * Should remove all WhiteSpace from Comment
     */
    public boolean isCommentRemoveWidespace()
    {
        return (Boolean.valueOf(settings.getProperty("property6IsRemoveWidespace")));
    }

    /**
     * Set whether to remove all Whitespace from Comment
     *
     * @param isRemoveWidespace
     */
    public void setCommentRemoveWidespace(Boolean isRemoveWidespace)
    {
        settings.setProperty("property6IsRemoveWidespace", String.valueOf(isRemoveWidespace));
    }

    /**
     * Should remove all WhiteSpace from Year
     */
    public boolean isYearRemoveWidespace()
    {
        // Year uses field number 8, the same number as its RemoveChars key, but
        // property8IsRemoveChars, property8IsRemoveWidespace and property8IsRemoveWhitespace are
        // still three distinct entries.
        return (Boolean.valueOf(settings.getProperty("property8IsRemoveWidespace")));
    }

    /**
     * Set whether to remove all Whitespace from Year
     *
     * @param isRemoveWidespace
     */
    public void setYearRemoveWidespace(Boolean isRemoveWidespace)
    {
        settings.setProperty("property8IsRemoveWidespace", String.valueOf(isRemoveWidespace));
    }

    /**
     * Should remove all WhiteSpace from Artist
     */
    public boolean isArtistRemoveWhitespace()
    {
        // Reads property1IsRemoveWhitespace, not the Widespace key read by
        // isArtistRemoveWidespace. The two flags are stored and defaulted independently and are
        // both false until set.
        return (Boolean.valueOf(settings.getProperty("property1IsRemoveWhitespace")));
    }

    /**
     * Set whether to remove all Whitespace from Artist
     *
     * @param isRemoveWhitespace
     */
    public void setArtistRemoveWhitespace(Boolean isRemoveWhitespace)
    {
        // Each accessor is a single lookup or a single put, so a group of setters, such as all six
        // fields of one option, is not applied as one unit. A reader running between two of those
        // calls can see some fields updated and others not.
        settings.setProperty("property1IsRemoveWhitespace", String.valueOf(isRemoveWhitespace));
    }

    /**
     * Should remove all WhiteSpace from Album
     */
    public boolean isAlbumRemoveWhitespace()
    {
        return (Boolean.valueOf(settings.getProperty("property2IsRemoveWhitespace")));
    }

    /**
     * Set whether to remove all Whitespace from Album
     *
     * @param isRemoveWhitespace
     */
    public void setAlbumRemoveWhitespace(Boolean isRemoveWhitespace)
    {
        settings.setProperty("property2IsRemoveWhitespace", String.valueOf(isRemoveWhitespace));
    }

    /**
     * Should remove all WhiteSpace from Title
     */
    public boolean isTitleRemoveWhitespace()
    {
        return (Boolean.valueOf(settings.getProperty("property3IsRemoveWhitespace")));
    }

    /**
     * Set whether to remove all Whitespace from Title
     *
     * @param isRemoveWhitespace
     */
    public void setTitleRemoveWhitespace(Boolean isRemoveWhitespace)
    {
        settings.setProperty("property3IsRemoveWhitespace", String.valueOf(isRemoveWhitespace));
    }

    /**
     * Should remove all WhiteSpace from Genre
     */
    public boolean isGenreRemoveWhitespace()
    {
        return (Boolean.valueOf(settings.getProperty("property4IsRemoveWhitespace")));
    }

    /**
     * Set whether to remove all Whitespace from Genre
     *
     * @param isRemoveWhitespace
     */
    public void setGenreRemoveWhitespace(Boolean isRemoveWhitespace)
    {
        settings.setProperty("property4IsRemoveWhitespace", String.valueOf(isRemoveWhitespace));
    }

    /**
     * Should remove all WhiteSpace from Composer
     */
    public boolean isComposerRemoveWhitespace()
    {
        return (Boolean.valueOf(settings.getProperty("property5IsRemoveWhitespace")));
    }

    /**
     * Set whether to remove all Whitespace from Composer
     *
     * @param isRemoveWhitespace
     */
    public void setComposerRemoveWhitespace(Boolean isRemoveWhitespace)
    {
        settings.setProperty("property5IsRemoveWhitespace", String.valueOf(isRemoveWhitespace));
    }

    /**
     * Should remove all WhiteSpace from Comment
     */
    public boolean isCommentRemoveWhitespace()
    {
        return (Boolean.valueOf(settings.getProperty("property6IsRemoveWhitespace")));
    }

    /**
     * Set whether to remove all Whitespace from Comment
     *
     * @param isRemoveWhitespace
     */
    public void setCommentRemoveWhitespace(Boolean isRemoveWhitespace)
    {
        settings.setProperty("property6IsRemoveWhitespace", String.valueOf(isRemoveWhitespace));
    }

    /**
     * Should remove all WhiteSpace from Year
     */
    public boolean isYearRemoveWhitespace()
    {
        return (Boolean.valueOf(settings.getProperty("property8IsRemoveWhitespace")));
    }

    /**
     * Set whether to remove all Whitespace from Year
     *
     * @param isRemoveWhitespace
     */
    public void setYearRemoveWhitespace(Boolean isRemoveWhitespace)
    {
        settings.setProperty("property8IsRemoveWhitespace", String.valueOf(isRemoveWhitespace));
    }

    /**
     * Should replace words from Artist
     */
    public boolean isArtistUseWordReplacer()
    {
        // The flag key property1IsUseWordReplacer is distinct from property1WordReplacer, which
        // holds the replacer text. Setting one leaves the other unchanged.
        return (Boolean.valueOf(settings.getProperty("property1IsUseWordReplacer")));
    }

    /**
     * Set whether to replace words from Artist
     *
     * @param isUseWordReplacer
     */
    public void setArtistUseWordReplacer(Boolean isUseWordReplacer)
    {
        settings.setProperty("property1IsUseWordReplacer", String.valueOf(isUseWordReplacer));
    }

    /**
     * Should replace words from Album
     */
    public boolean isAlbumUseWordReplacer()
    {
        return (Boolean.valueOf(settings.getProperty("property2IsUseWordReplacer")));
    }

    /**
     * Set whether to replace words from Album
     *
     * @param isUseWordReplacer
     */
    public void setAlbumUseWordReplacer(Boolean isUseWordReplacer)
    {
        settings.setProperty("property2IsUseWordReplacer", String.valueOf(isUseWordReplacer));
    }

    /**
     * Should replace words from Title
     */
    public boolean isTitleUseWordReplacer()
    {
        return (Boolean.valueOf(settings.getProperty("property3IsUseWordReplacer")));
    }

    /**
     * Set whether to replace words from Title
     *
     * @param isUseWordReplacer
     */
    public void setTitleUseWordReplacer(Boolean isUseWordReplacer)
    {
        settings.setProperty("property3IsUseWordReplacer", String.valueOf(isUseWordReplacer));
    }

    /**
     * Should replace words from Genre
     */
    public boolean isGenreUseWordReplacer()
    {
        return (Boolean.valueOf(settings.getProperty("property4IsUseWordReplacer")));
    }

    /**
     * Set whether to replace words from Genre
     *
     * @param isUseWordReplacer
     */
    public void setGenreUseWordReplacer(Boolean isUseWordReplacer)
    {
        settings.setProperty("property4IsUseWordReplacer", String.valueOf(isUseWordReplacer));
    }

    /**
     * Should replace words from Composer
     */
    public boolean isComposerUseWordReplacer()
    {
        return (Boolean.valueOf(settings.getProperty("property5IsUseWordReplacer")));
    }

    /**
     * Set whether to replace words from Composer
     *
     * @param isUseWordReplacer
     */
    public void setComposerUseWordReplacer(Boolean isUseWordReplacer)
    {
        settings.setProperty("property5IsUseWordReplacer", String.valueOf(isUseWordReplacer));
    }

    /**
     * Should replace words from Comment
     */
    public boolean isCommentUseWordReplacer()
    {
        return (Boolean.valueOf(settings.getProperty("property6IsUseWordReplacer")));
    }

    /**
     * Set whether to replace words from Comment
     *
     * @param isUseWordReplacer
     */
    public void setCommentUseWordReplacer(Boolean isUseWordReplacer)
    {
        settings.setProperty("property6IsUseWordReplacer", String.valueOf(isUseWordReplacer));
    }

    /**
     * Should remove common punctuation from Artist
     */
    public boolean isArtistUsePunctuationRemover()
    {
        // Reads false until setArtistUsePunctuationRemover(true) runs or the entry
        // property1IsUsePunctuationRemover holds the text true in some letter case.
        return (Boolean.valueOf(settings.getProperty("property1IsUsePunctuationRemover")));
    }

    /**
     * Set whether to remove common punctuation from Artist
     *
     * @param isUsePunctuationRemover
     */
    public void setArtistUsePunctuationRemover(Boolean isUsePunctuationRemover)
    {
        // Stores "true" or "false" for a non-null argument, and the getter reads either one back
        // unchanged.
        settings.setProperty("property1IsUsePunctuationRemover", String.valueOf(isUsePunctuationRemover));
    }

    /**
     * Should remove common punctuation from Album
     */
    public boolean isAlbumUsePunctuationRemover()
    {
        return (Boolean.valueOf(settings.getProperty("property2IsUsePunctuationRemover")));
    }

    /**
     * Set whether to remove common punctuation from Album
     *
     * @param isUsePunctuationRemover
     */
    public void setAlbumUsePunctuationRemover(Boolean isUsePunctuationRemover)
    {
        settings.setProperty("property2IsUsePunctuationRemover", String.valueOf(isUsePunctuationRemover));
    }

    /**
     * Should remove common punctuation from Title
     */
    public boolean isTitleUsePunctuationRemover()
    {
        return (Boolean.valueOf(settings.getProperty("property3IsUsePunctuationRemover")));
    }

    /**
     * Set whether to remove common punctuation from Title
     *
     * @param isUsePunctuationRemover
     */
    public void setTitleUsePunctuationRemover(Boolean isUsePunctuationRemover)
    {
        settings.setProperty("property3IsUsePunctuationRemover", String.valueOf(isUsePunctuationRemover));
    }

    /**
     * Should remove common punctuation from Genre
     */
    public boolean isGenreUsePunctuationRemover()
    {
        return (Boolean.valueOf(settings.getProperty("property4IsUsePunctuationRemover")));
    }

    /**
     * Set whether to remove common punctuation from Genre
     *
     * @param isUsePunctuationRemover
     */
    public void setGenreUsePunctuationRemover(Boolean isUsePunctuationRemover)
    {
        settings.setProperty("property4IsUsePunctuationRemover", String.valueOf(isUsePunctuationRemover));
    }

    /**
     * Should remove common punctuation from Composer
     */
    public boolean isComposerUsePunctuationRemover()
    {
        return (Boolean.valueOf(settings.getProperty("property5IsUsePunctuationRemover")));
    }

    /**
     * Set whether to remove common punctuation from Composer
     *
     * @param isUsePunctuationRemover
     */
    public void setComposerUsePunctuationRemover(Boolean isUsePunctuationRemover)
    {
        settings.setProperty("property5IsUsePunctuationRemover", String.valueOf(isUsePunctuationRemover));
    }

    /**
     * Should remove common punctuation from Comment
     */
    public boolean isCommentUsePunctuationRemover()
    {
        return (Boolean.valueOf(settings.getProperty("property6IsUsePunctuationRemover")));
    }

    /**
     * Set whether to remove common punctuation from Comment
     *
     * @param isUsePunctuationRemover
     */
    public void setCommentUsePunctuationRemover(Boolean isUsePunctuationRemover)
    {
        settings.setProperty("property6IsUsePunctuationRemover", String.valueOf(isUsePunctuationRemover));
    }

    /**
     * Should take into account common misspellings for Artist
     */
    public boolean isArtistMatchMisspelt()
    {
        // The misspelling keys leave out the word Match that the method names carry; the stored
        // key is property1IsMisspelt. Any other code reading the same entry must use this key
        // text, not one built from the method name.
        return (Boolean.valueOf(settings.getProperty("property1IsMisspelt")));
    }

    /**
     * Set take into account common misspellings for Artist
     *
     * @param isMatchMisspelt
     */
    public void setArtistMatchMisspelt(Boolean isMatchMisspelt)
    {
        // Writes to property1IsMisspelt, the same key isArtistMatchMisspelt reads. Any change to
        // the key text has to be made in both places.
        settings.setProperty("property1IsMisspelt", String.valueOf(isMatchMisspelt));
    }

    /**
     * Should take into account common misspellings for Album
     */
    public boolean isAlbumMatchMisspelt()
    {
        return (Boolean.valueOf(settings.getProperty("property2IsMisspelt")));
    }

    /**
     * Set take into account common misspellings for Album
     *
     * @param isMatchMisspelt
     */
    public void setAlbumMatchMisspelt(Boolean isMatchMisspelt)
    {
        settings.setProperty("property2IsMisspelt", String.valueOf(isMatchMisspelt));
    }

    /**
     * Should take into account common misspellings for Title
     */
    public boolean isTitleMatchMisspelt()
    {
        return (Boolean.valueOf(settings.getProperty("property3IsMisspelt")));
    }

    /**
     * Set take into account common misspellings for Title
     *
     * @param isMatchMisspelt
     */
    public void setTitleMatchMisspelt(Boolean isMatchMisspelt)
    {
        settings.setProperty("property3IsMisspelt", String.valueOf(isMatchMisspelt));
    }

    /**
     * Should take into account common misspellings for Genre
     */
    public boolean isGenreMatchMisspelt()
    {
        return (Boolean.valueOf(settings.getProperty("property4IsMisspelt")));
    }

    /**
     * Set take into account common misspellings for Genre
     *
     * @param isMatchMisspelt
     */
    public void setGenreMatchMisspelt(Boolean isMatchMisspelt)
    {
        settings.setProperty("property4IsMisspelt", String.valueOf(isMatchMisspelt));
    }

    /**
     * Should take into account common misspellings for Composer
     */
    public boolean isComposerMatchMisspelt()
    {
        return (Boolean.valueOf(settings.getProperty("property5IsMisspelt")));
    }

    /**
     * Set take into account common misspellings for Composer
     *
     * @param isMatchMisspelt
     */
    public void setComposerMatchMisspelt(Boolean isMatchMisspelt)
    {
        settings.setProperty("property5IsMisspelt", String.valueOf(isMatchMisspelt));
    }

    /**
     * Should take into account common misspellings for Comment
     */
    public boolean isCommentMatchMisspelt()
    {
        return (Boolean.valueOf(settings.getProperty("property6IsMisspelt")));
    }

    /**
     * Set take into account common misspellings for Comment
     *
     * @param isMatchMisspelt
     */
    public void setCommentMatchMisspelt(Boolean isMatchMisspelt)
    {
        settings.setProperty("property6IsMisspelt", String.valueOf(isMatchMisspelt));
    }

    /**
     * Should take into account differing order of words for Artist
     */
    public boolean isArtistMatchIgnoreOrder()
    {
        // The word-order keys also leave out Match; the stored key is property1IsIgnoreOrder. Like
        // every flag here, it reads false until it is set.
        return (Boolean.valueOf(settings.getProperty("property1IsIgnoreOrder")));
    }

    /**
     * Set take into account differing order of words for Artist
     *
     * @param isMatchIgnoreOrder
     */
    public void setArtistMatchIgnoreOrder(Boolean isMatchIgnoreOrder)
    {
        settings.setProperty("property1IsIgnoreOrder", String.valueOf(isMatchIgnoreOrder));
    }

    /**
     * Should take into account differing order of words for Album
     */
    public boolean isAlbumMatchIgnoreOrder()
    {
        return (Boolean.valueOf(settings.getProperty("property2IsIgnoreOrder")));
    }

    /**
     * Set take into account differing order of words for Album
     *
     * @param isMatchIgnoreOrder
     */
    public void setAlbumMatchIgnoreOrder(Boolean isMatchIgnoreOrder)
    {
        settings.setProperty("property2IsIgnoreOrder", String.valueOf(isMatchIgnoreOrder));
    }

    /**
     * Should take into account differing order of words for Title
     */
    public boolean isTitleMatchIgnoreOrder()
    {
        return (Boolean.valueOf(settings.getProperty("property3IsIgnoreOrder")));
    }

    /**
     * Set take into account differing order of words for Title
     *
     * @param isMatchIgnoreOrder
     */
    public void setTitleMatchIgnoreOrder(Boolean isMatchIgnoreOrder)
    {
        settings.setProperty("property3IsIgnoreOrder", String.valueOf(isMatchIgnoreOrder));
    }

    /**
     * Should take into account differing order of words for Genre
     */
    public boolean isGenreMatchIgnoreOrder()
    {
        return (Boolean.valueOf(settings.getProperty("property4IsIgnoreOrder")));
    }

    /**
     * Set take into account differing order of words for Genre
     *
     * @param isMatchIgnoreOrder
     */
    public void setGenreMatchIgnoreOrder(Boolean isMatchIgnoreOrder)
    {
        settings.setProperty("property4IsIgnoreOrder", String.valueOf(isMatchIgnoreOrder));
    }

    /**
     * Should take into account differing order of words for Composer
     */
    public boolean isComposerMatchIgnoreOrder()
    {
        return (Boolean.valueOf(settings.getProperty("property5IsIgnoreOrder")));
    }

    /**
     * Set take into account differing order of words for Composer
     *
     * @param isMatchIgnoreOrder
     */
    public void setComposerMatchIgnoreOrder(Boolean isMatchIgnoreOrder)
    {
        settings.setProperty("property5IsIgnoreOrder", String.valueOf(isMatchIgnoreOrder));
    }

    /**
     * Should take into account differing order of words for Comment
     */
    public boolean isCommentMatchIgnoreOrder()
    {
        return (Boolean.valueOf(settings.getProperty("property6IsIgnoreOrder")));
    }

    /**
     * Set take into account differing order of words for Comment
     *
     * @param isMatchIgnoreOrder
     */
    public void setCommentMatchIgnoreOrder(Boolean isMatchIgnoreOrder)
    {
        settings.setProperty("property6IsIgnoreOrder", String.valueOf(isMatchIgnoreOrder));
    }

    /**
     * Should ignore difference in case for Artist
     */
    public boolean isArtistMatchIgnoreCase()
    {
        // The case keys likewise leave out Match; the stored key is property1IsIgnoreCase. A value
        // such as "TRUE" under this key reads as true, because the parse ignores letter case.
        return (Boolean.valueOf(settings.getProperty("property1IsIgnoreCase")));
    }

    /**
     * Set to ignore difference in case for Artist
     *
     * @param isMatchIgnoreCase
     */
    public void setArtistMatchIgnoreCase(Boolean isMatchIgnoreCase)
    {
        settings.setProperty("property1IsIgnoreCase", String.valueOf(isMatchIgnoreCase));
    }

    /**
     * Should ignore difference in case for Album
     */
    public boolean isAlbumMatchIgnoreCase()
    {
        return (Boolean.valueOf(settings.getProperty("property2IsIgnoreCase")));
    }

    /**
     * Set to ignore difference in case for Album
     *
     * @param isMatchIgnoreCase
     */
    public void setAlbumMatchIgnoreCase(Boolean isMatchIgnoreCase)
    {
        settings.setProperty("property2IsIgnoreCase", String.valueOf(isMatchIgnoreCase));
    }

    /**
     * Should ignore difference in case for Title
     */
    public boolean isTitleMatchIgnoreCase()
    {
        return (Boolean.valueOf(settings.getProperty("property3IsIgnoreCase")));
    }

    /**
     * Set to ignore difference in case for Title
     *
     * @param isMatchIgnoreCase
     */
    public void setTitleMatchIgnoreCase(Boolean isMatchIgnoreCase)
    {
        settings.setProperty("property3IsIgnoreCase", String.valueOf(isMatchIgnoreCase));
    }

    /**
     * Should ignore difference in case for Genre
     */
    public boolean isGenreMatchIgnoreCase()
    {
        return (Boolean.valueOf(settings.getProperty("property4IsIgnoreCase")));
    }

    /**
     * Set to ignore difference in case for Genre
     *
     * @param isMatchIgnoreCase
     */
    public void setGenreMatchIgnoreCase(Boolean isMatchIgnoreCase)
    {
        settings.setProperty("property4IsIgnoreCase", String.valueOf(isMatchIgnoreCase));
    }

    /**
     * Should ignore difference in case for Composer
     */
    public boolean isComposerMatchIgnoreCase()
    {
        return (Boolean.valueOf(settings.getProperty("property5IsIgnoreCase")));
    }

    /**
     * Set to ignore difference in case for Composer
     *
     * @param isMatchIgnoreCase
     */
    public void setComposerMatchIgnoreCase(Boolean isMatchIgnoreCase)
    {
        settings.setProperty("property5IsIgnoreCase", String.valueOf(isMatchIgnoreCase));
    }

    /**
     * Should ignore difference in case for Comment
     */
    public boolean isCommentMatchIgnoreCase()
    {
        return (Boolean.valueOf(settings.getProperty("property6IsIgnoreCase")));
    }

    /**
     * Set to ignore difference in case for Comment
     *
     * @param isMatchIgnoreCase
     */
    public void setCommentMatchIgnoreCase(Boolean isMatchIgnoreCase)
    {
        settings.setProperty("property6IsIgnoreCase", String.valueOf(isMatchIgnoreCase));
    }

    /**
     * Should use word remover when matching Artist
     */
    public boolean isArtistMatchUseWordRemover()
    {
        // This flag only says whether to apply a word remover. The remover text lives under a
        // different key, property1WordRemover, read by getArtistMatchWordRemover. The two are
        // written separately, so the flag can be true while the text is unset, and that getter
        // then returns "null".
        return (Boolean.valueOf(settings.getProperty("property1IsUseWordRemover")));
    }

    /**
     * Set whether to use word remover when matching Artist
     *
     * @param isMatchUseWordRemover
     */
    public void setArtistMatchUseWordRemover(Boolean isMatchUseWordRemover)
    {
        settings.setProperty("property1IsUseWordRemover", String.valueOf(isMatchUseWordRemover));
    }

    /**
     * Should use word remover when matching Album
     */
    public boolean isAlbumMatchUseWordRemover()
    {
        return (Boolean.valueOf(settings.getProperty("property2IsUseWordRemover")));
    }

    /**
     * Set whether to use word remover when matching Album
     *
     * @param isMatchUseWordRemover
     */
    public void setAlbumMatchUseWordRemover(Boolean isMatchUseWordRemover)
    {
        settings.setProperty("property2IsUseWordRemover", String.valueOf(isMatchUseWordRemover));
    }

    /**
     * Should use word remover when matching Title
     */
    public boolean isTitleMatchUseWordRemover()
    {
        return (Boolean.valueOf(settings.getProperty("property3IsUseWordRemover")));
    }

    /**
     * Set whether to use word remover when matching Title
     *
     * @param isMatchUseWordRemover
     */
    public void setTitleMatchUseWordRemover(Boolean isMatchUseWordRemover)
    {
        settings.setProperty("property3IsUseWordRemover", String.valueOf(isMatchUseWordRemover));
    }

    /**
     * Should use word remover when matching Genre
     */
    public boolean isGenreMatchUseWordRemover()
    {
        return (Boolean.valueOf(settings.getProperty("property4IsUseWordRemover")));
    }

    /**
     * Set whether to use word remover when matching Genre
     *
     * @param isMatchUseWordRemover
     */
    public void setGenreMatchUseWordRemover(Boolean isMatchUseWordRemover)
    {
        settings.setProperty("property4IsUseWordRemover", String.valueOf(isMatchUseWordRemover));
    }

    /**
     * Should use word remover when matching Composer
     */
    public boolean isComposerMatchUseWordRemover()
    {
        return (Boolean.valueOf(settings.getProperty("property5IsUseWordRemover")));
    }

    /**
     * Set whether to use word remover when matching Composer
     *
     * @param isMatchUseWordRemover
     */
    public void setComposerMatchUseWordRemover(Boolean isMatchUseWordRemover)
    {
        settings.setProperty("property5IsUseWordRemover", String.valueOf(isMatchUseWordRemover));
    }

    /**
     * Should use word remover when matching Comment
     */
    public boolean isCommentMatchUseWordRemover()
    {
        return (Boolean.valueOf(settings.getProperty("property6IsUseWordRemover")));
    }

    /**
     * Set whether to use word remover when matching Comment
     *
     * @param commentMatchUseWordRemover
     */
    public void setCommentMatchUseWordRemover(Boolean commentMatchUseWordRemover)
    {
        settings.setProperty("property6IsUseWordRemover", String.valueOf(commentMatchUseWordRemover));
    }

    /**
     * Word remover when matching Artist
     */
    public String getArtistMatchWordRemover()
    {
        // String.valueOf turns a missing key into the four-character text "null" rather than a
        // null reference, so this getter never returns null. A caller that tests the result for
        // null will never see it, and an unset remover reads the same as one explicitly set to the
        // word null.
        return (String.valueOf(settings.getProperty("property1WordRemover")));
    }

    /**
     * Set word remover when matching Artist
     *
     * @param getMatchWordRemover
     */
    public void setArtistMatchWordRemover(String getMatchWordRemover)
    {
        // A null argument is not rejected: String.valueOf(Object) stores it as the text "null",
        // which then reads back exactly like an unset key. An empty string is stored as empty and
        // reads back as empty, so it stays distinguishable from unset.
        settings.setProperty("property1WordRemover", String.valueOf(getMatchWordRemover));
    }

    /**
     * Word remover when matching Album
     */
    public String getAlbumMatchWordRemover()
    {
        return (String.valueOf(settings.getProperty("property2WordRemover")));
    }

    /**
     * Set word remover when matching Album
     *
     * @param getMatchWordRemover
     */
    public void setAlbumMatchWordRemover(String getMatchWordRemover)
    {
        settings.setProperty("property2WordRemover", String.valueOf(getMatchWordRemover));
    }

    /**
     * Word remover when matching Title
     */
    public String getTitleMatchWordRemover()
    {
        return (String.valueOf(settings.getProperty("property3WordRemover")));
    }

    /**
     * Set word remover when matching Title
     *
     * @param getMatchWordRemover
     */
    public void setTitleMatchWordRemover(String getMatchWordRemover)
    {
        settings.setProperty("property3WordRemover", String.valueOf(getMatchWordRemover));
    }

    /**
     * Word remover when matching Genre
     */
    public String getGenreMatchWordRemover()
    {
        return (String.valueOf(settings.getProperty("property4WordRemover")));
    }

    /**
     * Set word remover when matching Genre
     *
     * @param getMatchWordRemover
     */
    public void setGenreMatchWordRemover(String getMatchWordRemover)
    {
        settings.setProperty("property4WordRemover", String.valueOf(getMatchWordRemover));
    }

    /**
     * Word remover when matching Composer
     */
    public String getComposerMatchWordRemover()
    {
        return (String.valueOf(settings.getProperty("property5WordRemover")));
    }

    /**
     * Set word remover when matching Composer
     *
     * @param getMatchWordRemover
     */
    public void setComposerMatchWordRemover(String getMatchWordRemover)
    {
        settings.setProperty("property5WordRemover", String.valueOf(getMatchWordRemover));
    }

    /**
     * Word remover when matching Comment
     */
    public String getCommentMatchWordRemover()
    {
        return (String.valueOf(settings.getProperty("property6WordRemover")));
    }

    /**
     * Set word remover when matching Comment
     *
     * @param getMatchWordRemover
     */
    public void setCommentMatchWordRemover(String getMatchWordRemover)
    {
        settings.setProperty("property6WordRemover", String.valueOf(getMatchWordRemover));
    }

    /**
     * Word replacer when matching Artist
     */
    public String getArtistMatchWordReplacer()
    {
        // Like the other String getters, an unset replacer comes back as the text "null" and never
        // as a null reference.
        return (String.valueOf(settings.getProperty("property1WordReplacer")));
    }

    /**
     * Set word replacer when matching Artist
     *
     * @param getMatchWordReplacer
     */
    public void setArtistMatchWordReplacer(String getMatchWordReplacer)
    {
        settings.setProperty("property1WordReplacer", String.valueOf(getMatchWordReplacer));
    }

    /**
     * Word replacer when matching Album
     */
    public String getAlbumMatchWordReplacer()
    {
        return (String.valueOf(settings.getProperty("property2WordReplacer")));
    }

    /**
     * Set word replacer when matching Album
     *
     * @param getMatchWordReplacer
     */
    public void setAlbumMatchWordReplacer(String getMatchWordReplacer)
    {
        settings.setProperty("property2WordReplacer", String.valueOf(getMatchWordReplacer));
    }

    /**
     * Word replacer when matching Title
     */
    public String getTitleMatchWordReplacer()
    {
        return (String.valueOf(settings.getProperty("property3WordReplacer")));
    }

    /**
     * Set word replacer when matching Title
     *
     * @param getMatchWordReplacer
     */
    public void setTitleMatchWordReplacer(String getMatchWordReplacer)
    {
        settings.setProperty("property3WordReplacer", String.valueOf(getMatchWordReplacer));
    }

    /**
     * Word replacer when matching Genre
     */
    public String getGenreMatchWordReplacer()
    {
        return (String.valueOf(settings.getProperty("property4WordReplacer")));
    }

    /**
     * Set word replacer when matching Genre
     *
     * @param getMatchWordReplacer
     */
    public void setGenreMatchWordReplacer(String getMatchWordReplacer)
    {
        settings.setProperty("property4WordReplacer", String.valueOf(getMatchWordReplacer));
    }

    /**
     * Word replacer when matching Composer
     */
    public String getComposerMatchWordReplacer()
    {
        return (String.valueOf(settings.getProperty("property5WordReplacer")));
    }

    /**
     * Set word replacer when matching Composer
     *
     * @param getMatchWordReplacer
     */
    public void setComposerMatchWordReplacer(String getMatchWordReplacer)
    {
        settings.setProperty("property5WordReplacer", String.valueOf(getMatchWordReplacer));
    }

    /**
     * Word replacer when matching Comment
     */
    public String getCommentMatchWordReplacer()
    {
        return (String.valueOf(settings.getProperty("property6WordReplacer")));
    }

    /**
     * Set word replacer when matching Comment
     *
     * @param getMatchWordReplacer
     */
    public void setCommentMatchWordReplacer(String getMatchWordReplacer)
    {
        settings.setProperty("property6WordReplacer", String.valueOf(getMatchWordReplacer));
    }

    /**
     * Word splitter when matching Artist
     */
    public String getArtistMatchWordSplitter()
    {
        // Returns the stored text exactly as found, with no trimming or checking. An unset
        // splitter comes back as "null".
        return (String.valueOf(settings.getProperty("property1WordSplitter")));
    }

    /**
     * Set word splitter when matching Artist
     *
     * @param getMatchWordSplitter
     */
    public void setArtistMatchWordSplitter(String getMatchWordSplitter)
    {
        // String.valueOf returns a non-null String unchanged, so any splitter text, including
        // spaces or an empty string, is stored verbatim and reads back the same.
        settings.setProperty("property1WordSplitter", String.valueOf(getMatchWordSplitter));
    }

    /**
     * Word splitter when matching Album
     */
    public String getAlbumMatchWordSplitter()
    {
        return (String.valueOf(settings.getProperty("property2WordSplitter")));
    }

    /**
     * Set word splitter when matching Album
     *
     * @param getMatchWordSplitter
     */
    public void setAlbumMatchWordSplitter(String getMatchWordSplitter)
    {
        settings.setProperty("property2WordSplitter", String.valueOf(getMatchWordSplitter));
    }

    /**
     * Word splitter when matching Title
     */
    public String getTitleMatchWordSplitter()
    {
        return (String.valueOf(settings.getProperty("property3WordSplitter")));
    }

    /**
     * Set word splitter when matching Title
     *
     * @param getMatchWordSplitter
     */
    public void setTitleMatchWordSplitter(String getMatchWordSplitter)
    {
        settings.setProperty("property3WordSplitter", String.valueOf(getMatchWordSplitter));
    }

    /**
     * Word splitter when matching Genre
     */
    public String getGenreMatchWordSplitter()
    {
        return (String.valueOf(settings.getProperty("property4WordSplitter")));
    }

    /**
     * Set word splitter when matching Genre
     *
     * @param getMatchWordSplitter
     */
    public void setGenreMatchWordSplitter(String getMatchWordSplitter)
    {
        settings.setProperty("property4WordSplitter", String.valueOf(getMatchWordSplitter));
    }

    /**
     * Word splitter when matching Composer
     */
    public String getComposerMatchWordSplitter()
    {
        return (String.valueOf(settings.getProperty("property5WordSplitter")));
    }

    /**
     * Set word splitter when matching Composer
     *
     * @param getMatchWordSplitter
     */
    public void setComposerMatchWordSplitter(String getMatchWordSplitter)
    {
        // Writes to property5WordSplitter. Like every setter here, a repeated call replaces the
        // earlier value and keeps no history.
        settings.setProperty("property5WordSplitter", String.valueOf(getMatchWordSplitter));
    }
}
