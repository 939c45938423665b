package com.bravaza.jaikoz.settings;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.manipulate.classical.MovementToTitle;
import com.bravaza.jaikoz.manipulate.classical.WorkToGroup;
import com.bravaza.jaikoz.settings.multiselectoptions.ClassicalMusicTrackArtist;
import com.bravaza.jaikoz.settings.multiselectoptions.ReplaceAddFieldOptions;
import java.util.List;
import java.util.Properties;

import org.jaudiotagger.tag.vorbiscomment.VorbisAlbumArtistSaveOptions;

/**
 * Typed getters and setters over two property tables. settings holds the user's current values and
 * is the only table the setters write. settingDefaults is only read here, by the getDefault and
 * isDefault methods, so nothing in this class changes a default. Every value is stored as a
 * string, so the key names and their exact spelling, including letter case, are the stored format.
 * Renaming a key leaves values saved under the old key unread.
 */
public class UserProperties {
    /**
     * Every non-default getter and setter dereferences this, so it must be assigned before any of
     * them is called.
     */
    private Properties settings;
    /**
     * Starts empty. Until it is filled, every int default getter throws NumberFormatException,
     * because Integer.valueOf(null) throws, and every boolean default getter returns false.
     */
    private Properties settingDefaults = new Properties();

    public void setSortAlbumArtistOption(int overwriteOption) {
        // Stored as its decimal string; the value is not checked against any option range.
        settings.setProperty("sortAlbumArtistOverwriteOption", String.valueOf(overwriteOption));
    }
    public int getComposerOption() {
        // Overwrite options are stored as the ordinal of a ReplaceAddFieldOptions constant.
        // Reordering or inserting constants in that enum changes what numbers already stored mean.
        // An absent key falls back to the ALWAYS_REPLACE ordinal, but a present non-numeric value
        // still throws NumberFormatException.
        return Integer.valueOf(settings.getProperty("composerOverwriteOption", String.valueOf(ReplaceAddFieldOptions.ALWAYS_REPLACE.ordinal())));
    }
    /**
     * Unlike the user getter, this has no fallback. The key must be in settingDefaults, or
     * Integer.valueOf(null) throws NumberFormatException. The same holds for every int default
     * getter below.
     */
    public int getDefaultComposerOption() { return Integer.valueOf(settingDefaults.getProperty("composerOverwriteOption"));}
    public void setComposerOption(int overwriteOption) {
        settings.setProperty("composerOverwriteOption", String.valueOf(overwriteOption));
    }
    public int getSortComposerOption() {
        return Integer.valueOf(settings.getProperty("sortComposerOverwriteOption", String.valueOf(ReplaceAddFieldOptions.ALWAYS_REPLACE.ordinal())));
    }
    public int getDefaultSortComposerOption() { return Integer.valueOf(settingDefaults.getProperty("sortComposerOverwriteOption"));}
    public void setSortComposerOption(int overwriteOption) {
        settings.setProperty("sortComposerOverwriteOption", String.valueOf(overwriteOption));
    }
    public String getMaxFilePath() {
        // Returns null when the key is absent; there is no fallback.
        return settings.getProperty("maxFilePath");
    }
    public String getDefaultMaxFilePath() {
        return settingDefaults.getProperty("maxFilePath");
    }
    public void setMaxFilePath(String moveFolder) {
        // Properties rejects a null value with NullPointerException, so a null path cannot be
        // stored through this setter.
        settings.setProperty("maxFilePath", moveFolder);
    }
    public boolean isSetMaxFilePath() {
        // Boolean.valueOf gives true only for "true" in any letter case. An absent key, or any
        // other text, reads as false. This holds for every boolean getter in this class.
        return Boolean.valueOf(settings.getProperty("isSetMaxFilePath"));
    }
    public boolean isDefaultSetMaxFilePath()
    {return Boolean.valueOf(settingDefaults.getProperty("isSetMaxFilePath"));}
    public void setSetIsMaxFilePath(boolean moveMatchedFilesToFolder) {
        settings.setProperty("isSetMaxFilePath", String.valueOf(moveMatchedFilesToFolder));
    }
    public int getVorbisAlbumArtistSave() {
        // Stored as a VorbisAlbumArtistSaveOptions ordinal, so it depends on the constant order of
        // that library enum. An absent key means WRITE_ALBUMARTIST.
        return Integer.valueOf(settings.getProperty("vorbisAlbumArtistSave", String.valueOf(VorbisAlbumArtistSaveOptions.WRITE_ALBUMARTIST.ordinal())));
    }
    public int getDefaultVorbisAlbumArtistSave(){
        return Integer.valueOf(settingDefaults.getProperty("vorbisAlbumArtistSave"));
    }
    public void setVorbisAlbumArtistSave(int overwriteOption) {
        settings.setProperty("vorbisAlbumArtistSave", String.valueOf(overwriteOption));
    }
    public boolean isNoRandomFolder() {
        // The stored key is the plural noRandomFolders; keep it as is to read saved values.
        return Boolean.valueOf(settings.getProperty("noRandomFolders"));
    }
    public boolean isDefaultNoRandomFolder() {
        return Boolean.valueOf(settingDefaults.getProperty("noRandomFolders"));
    }
    public void setNoRandomFolder(boolean isNoRandomFolder) {
        settings.setProperty("noRandomFolders", String.valueOf(isNoRandomFolder));
    }
    public boolean isParseAmg() {
        return Boolean.valueOf(settings.getProperty("parseAmg"));
    }
    public boolean isDefaultParseAmg() {
        return Boolean.valueOf(settingDefaults.getProperty("parseAmg"));
    }
    public void setParseAmg(boolean parseAmg) {
        settings.setProperty("parseAmg", String.valueOf(parseAmg));
    }
    public boolean isSearchMusicBrainz() {
        return Boolean.valueOf(settings.getProperty("searchMusicBrainz"));
    }
    public boolean isDefaultSearchMusicBrainz() {
        return Boolean.valueOf(settingDefaults.getProperty("searchMusicBrainz"));
    }
    public void setSearchMusicBrainz(boolean searchMusicBrainz) {
        settings.setProperty("searchMusicBrainz", String.valueOf(searchMusicBrainz));
    }
    public boolean isAcousticFingperprint() {
        return Boolean.valueOf(settings.getProperty("acousticFingerprint"));
    }
    public boolean isDefaultAcousticFingperprint() {
        return Boolean.valueOf(settingDefaults.getProperty("acousticFingerprint"));
    }
    public void setAcousticFingperprint(boolean acousticFingerprint) {
        settings.setProperty("acousticFingerprint", String.valueOf(acousticFingerprint));
    }
    public boolean isNaimLabel() {
        return Boolean.valueOf(settings.getProperty("naimLabel"));
    }
    public boolean isDefaultNaimLabel() {
        return Boolean.valueOf(settingDefaults.getProperty("naimLabel"));
    }
    public void setNaimLabel(boolean naimLabel) {
        settings.setProperty("naimLabel", String.valueOf(naimLabel));
    }

    public int getTrackNosOption() {
        return Integer.valueOf(settings.getProperty("trackNosOverwriteOption", String.valueOf(ReplaceAddFieldOptions.ALWAYS_REPLACE.ordinal())));
    }
    public int getDefaultTrackNosOption() { return Integer.valueOf(settingDefaults.getProperty("trackNosOverwriteOption"));}
    public void setTrackNosOption(int overwriteOption) {
        settings.setProperty("trackNosOverwriteOption", String.valueOf(overwriteOption));
    }

    public int getConductorOption() {
        return Integer.valueOf(settings.getProperty("conductorOverwriteOption", String.valueOf(ReplaceAddFieldOptions.ALWAYS_REPLACE.ordinal())));
    }
    public int getDefaultConductorOption() { return Integer.valueOf(settingDefaults.getProperty("conductorOverwriteOption"));}
    public void setConductorOption(int overwriteOption) {
        settings.setProperty("conductorOverwriteOption", String.valueOf(overwriteOption));
    }

    public int getAlbumOption() {
        return Integer.valueOf(settings.getProperty("albumOverwriteOption", String.valueOf(ReplaceAddFieldOptions.ALWAYS_REPLACE.ordinal())));
    }
    public int getDefaultAlbumOption() { return Integer.valueOf(settingDefaults.getProperty("albumOverwriteOption"));}
    public void setAlbumOption(int overwriteOption) {
        settings.setProperty("albumOverwriteOption", String.valueOf(overwriteOption));
    }

    public boolean isApplyClassicalOptions() {
        return Boolean.valueOf(settings.getProperty("isApplyClassical"));
    }
    public boolean isDefaultApplyClassicalOptions() {
        return Boolean.valueOf(settingDefaults.getProperty("isApplyClassical"));
    }
    public void setApplyClassicalOptions(boolean isIdentifyClassical) {
        settings.setProperty("isApplyClassical", String.valueOf(isIdentifyClassical));
    }

    public int getClassicalTrackArtist() {
        // An absent key falls back to the ordinal of
        // ClassicalMusicTrackArtist.PERFORMERS_AND_ORCHESTRA_AND_CONDUCTOR.
        return Integer.valueOf(settings.getProperty("classicalTrackArtist", String.valueOf(ClassicalMusicTrackArtist.PERFORMERS_AND_ORCHESTRA_AND_CONDUCTOR.ordinal())));
    }
    public int getDefaultClassicalTrackArtist() {
        return Integer.valueOf(settingDefaults.getProperty("classicalTrackArtist"));
    }
    public void setClassicalTrackArtist(int classicalTrackArtist) {
        settings.setProperty("classicalTrackArtist", String.valueOf(classicalTrackArtist));
    }

    public boolean isClassicalAlbumArtist() {
        return Boolean.valueOf(settings.getProperty("isClassicalAlbumArtist"));
    }
    public boolean isDefaultClassicalAlbumArtist() {
        return Boolean.valueOf(settingDefaults.getProperty("isClassicalAlbumArtist"));
    }
    public void setClassicalAlbumArtist(boolean isClassicalAlbumArtist) {
        settings.setProperty("isClassicalAlbumArtist", String.valueOf(isClassicalAlbumArtist));
    }

    public boolean isClassicalShortenTitles() {
        // The stored key is isShortenLongTitles, not derived from the method name.
        return Boolean.valueOf(settings.getProperty("isShortenLongTitles"));
    }
    public boolean isDefaultClassicalShortenTitles() {
        return Boolean.valueOf(settingDefaults.getProperty("isShortenLongTitles"));
    }
    public void setClassicalShortenTitle(Boolean isClassicalShortenTitles) {
        // The parameter is a Boolean object, so String.valueOf takes its Object overload. A null
        // argument is stored as the text "null", which reads back as false. The same applies to
        // every setter here that takes a Boolean.
        settings.setProperty("isShortenLongTitles", String.valueOf(isClassicalShortenTitles));
    }

    public String getDefaultMusicBrainzFieldsNeverModify()
    {
        // Returns null when the defaults lack this key. The user getter below returns "" instead.
        return settingDefaults.getProperty("musicBrainzFieldsNeverModify");
    }
    public String getMusicBrainzFieldsNeverModify()
    {
        // An absent key gives the empty string, not null.
        return settings.getProperty("musicBrainzFieldsNeverModify", "");
    }
    /**
     * Picks the defaults table or the user table. On an absent key they differ: null against "".
     */
    public String getMusicBrainzFieldsNeverModify(boolean isDefault)
    {
        if(isDefault)
        {
            return getDefaultMusicBrainzFieldsNeverModify();
        }
        else
        {
            return getMusicBrainzFieldsNeverModify();
        }
    }

    public void setMusicBrainzFieldsNeverModify(String neverModify)
    {
        settings.setProperty("musicBrainzFieldsNeverModify", neverModify);
    }
    public boolean isMusicBrainzFieldNeverModify(JaikozFieldName value)
    {
        // The stored list is parsed again on every call, so a value written through the setter is
        // seen at once. Each check pays for a full parse.
        List<JaikozFieldName> fields = JaikozFieldName.convertUserPreferenceToList(getMusicBrainzFieldsNeverModify());
        if (fields.contains(value)) {
            return true;
        }
        return false;
    }


    public String getDefaultClassicalFieldsNeverModify()
    {
        return settingDefaults.getProperty("classicalFieldsNeverModify");
    }

    public String getClassicalFieldsNeverModify()
    {
        return settings.getProperty("classicalFieldsNeverModify", "");
    }

    public void setClassicalFieldsNeverModify(String classicalNeverModify)
    {
        settings.setProperty("classicalFieldsNeverModify", classicalNeverModify);
    }
    public boolean isClassicalFieldNeverModify(JaikozFieldName value)
    {
        List<JaikozFieldName> fields = JaikozFieldName.convertUserPreferenceToList(getClassicalFieldsNeverModify());
        if(fields.contains(value))
        {
            return true;
        }
        return false;
    }


    public String getDefaultMusicBrainzFieldsModifyIfEmpty()
    {
        // This key spells musicbrainz with a lower-case b, unlike musicBrainzFieldsNeverModify.
        // Keys are case-sensitive, so this exact spelling is needed to read stored values.
        return settingDefaults.getProperty("musicbrainzFieldsModifyIfEmpty");
    }
    public String getMusicBrainzFieldsModifyIfEmpty()
    {
        return settings.getProperty("musicbrainzFieldsModifyIfEmpty", "");
    }
    public String getMusicBrainzFieldsModifyIfEmpty(boolean isDefault)
    {
        if(isDefault)
        {
            return getDefaultMusicBrainzFieldsModifyIfEmpty();
        }
        else
        {
            return getMusicBrainzFieldsModifyIfEmpty();
        }
    }
    public void setMusicBrainzFieldsModifyIfEmpty(String modifyIfEmpty)
    {
        settings.setProperty("musicbrainzFieldsModifyIfEmpty", modifyIfEmpty);
    }
    public boolean isMusicBrainzFieldModifyIfEmpty(JaikozFieldName value)
    {
        List<JaikozFieldName> fields = JaikozFieldName.convertUserPreferenceToList(getMusicBrainzFieldsModifyIfEmpty());
        if(fields.contains(value))
        {
            return true;
        }
        return false;
    }

    public String getDefaultClassicalFieldsModifyIfEmpty()
    {
        return settingDefaults.getProperty("classicalFieldsModifyIfEmpty");
    }

    public String getClassicalFieldsModifyIfEmpty()
    {
        return settings.getProperty("classicalFieldsModifyIfEmpty", "");
    }

    public void setClassicalFieldsModifyIfEmpty(String modifyIfEmpty)
    {
        settings.setProperty("classicalFieldsModifyIfEmpty", modifyIfEmpty);
    }
    public boolean isClassicalFieldModifyIfEmpty(JaikozFieldName value)
    {
        List<JaikozFieldName> fields = JaikozFieldName.convertUserPreferenceToList(getClassicalFieldsModifyIfEmpty());
        if(fields.contains(value))
        {
            return true;
        }
        return false;
    }

    public String getDefaultDiscogsFieldsNeverModify()
    {
        return settingDefaults.getProperty("discogsFieldsNeverModify");
    }

    public String getDiscogsFieldsNeverModify()
    {
        return settings.getProperty("discogsFieldsNeverModify", "");
    }

    public String getDiscogsFieldsNeverModify(boolean isDefault)
    {
        if(isDefault)
        {
            return getDefaultDiscogsFieldsNeverModify();
        }
        else
        {
            return getDiscogsFieldsNeverModify();
        }
    }
    public void setDiscogsFieldsNeverModify(String neverModify)
    {
        settings.setProperty("discogsFieldsNeverModify", neverModify);
    }
    public boolean isDiscogsFieldNeverModify(JaikozFieldName value)
    {
        List<JaikozFieldName> fields = JaikozFieldName.convertUserPreferenceToList(getDiscogsFieldsNeverModify());
        if (fields.contains(value)) {
            return true;
        }
        return false;
    }

    public String getDefaultDiscogsFieldsModifyIfEmpty()
    {
        return settingDefaults.getProperty("discogsFieldsModifyIfEmpty");
    }
    public String getDiscogsFieldsModifyIfEmpty()
    {
        return settings.getProperty("discogsFieldsModifyIfEmpty", "");
    }
    public String getDiscogsFieldsModifyIfEmpty(boolean isDefault)
    {
        if(isDefault)
        {
            return getDefaultDiscogsFieldsModifyIfEmpty();
        }
        else
        {
            return getDiscogsFieldsModifyIfEmpty();
        }
    }
    public void setDiscogsFieldsModifyIfEmpty(String modifyIfEmpty)
    {
        settings.setProperty("discogsFieldsModifyIfEmpty", modifyIfEmpty);
    }
    public boolean isDiscogsFieldModifyIfEmpty(JaikozFieldName value)
    {
        List<JaikozFieldName> fields = JaikozFieldName.convertUserPreferenceToList(getDiscogsFieldsModifyIfEmpty());
        if(fields.contains(value))
        {
            return true;
        }
        return false;
    }

    public String getDefaultDiscogsFieldsAlwaysModify()
    {
        return settingDefaults.getProperty("discogsFieldsAlwaysModify");
    }
    public String getDiscogsFieldsAlwaysModify()
    {
        return settings.getProperty("discogsFieldsAlwaysModify", "");
    }
    public String getDiscogsFieldsAlwaysModify(boolean isDefault)
    {
        if(isDefault)
        {
            return getDefaultDiscogsFieldsAlwaysModify();
        }
        else
        {
            return getDiscogsFieldsAlwaysModify();
        }
    }
    public void setDiscogsFieldsAlwaysModify(String modifyIfEmpty)
    {
        settings.setProperty("discogsFieldsAlwaysModify", modifyIfEmpty);
    }
    public boolean isDiscogsFieldAlwaysModify(JaikozFieldName value)
    {
        List<JaikozFieldName> fields = JaikozFieldName.convertUserPreferenceToList(getDiscogsFieldsAlwaysModify());
        if(fields.contains(value))
        {
            return true;
        }
        return false;
    }

    public boolean isClassicalAddComposerToAlbumTitle() {
        return Boolean.valueOf(settings.getProperty("isAddComposerToAlbumTitle"));
    }
    public boolean isDefaultClassicalAddComposerToAlbumTitle() {
        return Boolean.valueOf(settingDefaults.getProperty("isAddComposerToAlbumTitle"));
    }
    public void setClassicalAddComposerToAlbumTitle(Boolean isClassicalAddComposerToAlbumTitle) {
        settings.setProperty("isAddComposerToAlbumTitle", String.valueOf(isClassicalAddComposerToAlbumTitle));
    }

    public boolean isDiscogsOnlyMatchIfMatchesToMB() {
        // The stored key ends in "Mb", not "MB"; it must keep this spelling to find saved values.
        return Boolean.valueOf(settings.getProperty("isDiscogsOnlyMatchIfMatchesToMb"));
    }
    public boolean isDefaultDiscogsOnlyMatchIfMatchesToMB() {
        return Boolean.valueOf(settingDefaults.getProperty("isDiscogsOnlyMatchIfMatchesToMb"));
    }
    public void setDiscogsOnlyMatchIfMatchesToMB(Boolean isDefaultDiscogsOnlyMatchIfMatchesToMB) {
        settings.setProperty("isDiscogsOnlyMatchIfMatchesToMb", String.valueOf(isDefaultDiscogsOnlyMatchIfMatchesToMB));
    }

    public int getMovementToTitle() {
        // Stored as a MovementToTitle ordinal; an absent key means NO.
        return Integer.valueOf(settings.getProperty("movementToTitle", String.valueOf(MovementToTitle.NO.ordinal())));
    }
    public int getDefaultMovementToTitle(){
        return Integer.valueOf(settingDefaults.getProperty("movementToTitle"));
    }
    public void setMovementToTitle(int movementToTitle) {
        settings.setProperty("movementToTitle", String.valueOf(movementToTitle));
    }

    public int getWorkToGroup() {
        // Stored as a WorkToGroup ordinal; an absent key means ID3_ITUNES_COMPATABILITY.
        return Integer.valueOf(settings.getProperty("workToGroup", String.valueOf(WorkToGroup.ID3_ITUNES_COMPATABILITY.ordinal())));
    }
    public int getDefaultWorkToGroup(){
        return Integer.valueOf(settingDefaults.getProperty("workToGroup"));
    }
    public void setWorkToGroup(int workToGroup) {
        settings.setProperty("workToGroup", String.valueOf(workToGroup));
    }

    public int getPreferredImageFormat() {
        // No fallback here either: the key must be present in settings, or Integer.valueOf(null)
        // throws NumberFormatException.
        return Integer.valueOf(settings.getProperty("preferredImageFormat"));
    }
    public int getDefaultPreferredImageFormat(){
        return Integer.valueOf(settingDefaults.getProperty("preferredImageFormat"));
    }
    public void setPreferredImageFormat(int preferredMedia) {
        settings.setProperty("preferredImageFormat", String.valueOf(preferredMedia));
    }

    public int getMaxKbImageSize() {
        // No fallback; an absent key throws NumberFormatException.
        return Integer.valueOf(settings.getProperty("maxImageSizeKb"));
    }
    public int getDefaultMaxKbImageSize(){
        return Integer.valueOf(settingDefaults.getProperty("maxImageSizeKb"));
    }
    public void setMaxImageKbSize(int maxImageSizeKb) {
        settings.setProperty("maxImageSizeKb", String.valueOf(maxImageSizeKb));
    }

    public int getReplaceYear() {
        // String.valueOf on a String literal returns that string, so an absent key reads as 1.
        // This is a raw stored number, not an enum ordinal looked up here.
        return Integer.valueOf(settings.getProperty("replaceYear", String.valueOf("1")));
    }
    public int getDefaultReplaceYear(){
        return Integer.valueOf(settingDefaults.getProperty("replaceYear"));
    }
    public void setReplaceYear(int replaceYear) {
        settings.setProperty("replaceYear", String.valueOf(replaceYear));
    }

    public int getDiscogsReplaceYear() {
        // An absent key reads as 3.
        return Integer.valueOf(settings.getProperty("discogsReplaceYear", String.valueOf("3")));
    }
    public int getDefaultDiscogsReplaceYear(){
        return Integer.valueOf(settingDefaults.getProperty("discogsReplaceYear"));
    }
    public void setDiscogsReplaceYear(int discogsReplaceYear) {
        settings.setProperty("discogsReplaceYear", String.valueOf(discogsReplaceYear));
    }
    
    public boolean isPreferMatchAlbum() {
        return Boolean.valueOf(settings.getProperty("isPreferMatchAlbum"));
    }
    public boolean isDefaultPreferMatchAlbum() {
        return Boolean.valueOf(settingDefaults.getProperty("isPreferMatchAlbum"));
    }
    public void setPreferMatchAlbum(Boolean isPreferMatchToAlbum) {
        settings.setProperty("isPreferMatchAlbum", String.valueOf(isPreferMatchToAlbum));
    }        

   public int getManualMatchDialogSize() {
        // An absent key reads as 10.
        return Integer.valueOf(settings.getProperty("manualMatchDialogSize", String.valueOf("10")));
    }
    public int getDefaultManualMatchDialogSize(){
        return Integer.valueOf(settingDefaults.getProperty("manualMatchDialogSize"));
    }
    public void setManualMatchDialogSize(int manualMatchDialogSize) {
        settings.setProperty("manualMatchDialogSize", String.valueOf(manualMatchDialogSize));
    }

    public boolean isDoNotRematch() {
        return Boolean.valueOf(settings.getProperty("isDoNotRematch"));
    }
    public boolean isDefaultDoNotRematch() {
        return Boolean.valueOf(settingDefaults.getProperty("isDoNotRematch"));
    }
    public void setDoNotRematch(Boolean isDoNotRematch) {
        settings.setProperty("isDoNotRematch", String.valueOf(isDoNotRematch));
    }

    public boolean isSaveFingerprintAsCreated() {
        return Boolean.valueOf(settings.getProperty("saveFingerprintsAsCreated"));
    }
    public boolean isDefaultSaveFingerprintAsCreated() {
        return Boolean.valueOf(settingDefaults.getProperty("saveFingerprintsAsCreated"));
    }
  public void setSaveFingerprintAsCreated(Boolean isSaveFingerpintAsCreated) {
        settings.setProperty("saveFingerprintsAsCreated", String.valueOf(isSaveFingerpintAsCreated));
    }

    public int getSaveId3v1() {
        // No fallback; an absent key throws NumberFormatException.
        return Integer.valueOf(settings.getProperty("saveId3v1"));
    }
    public int getDefaultSaveId3v1() {
        return Integer.valueOf(settingDefaults.getProperty("saveId3v1"));
    }
    public void setSaveId3v1(int id3v1Save) {
        settings.setProperty("saveId3v1", String.valueOf(id3v1Save));
    }

    public int getSaveId3v2() {
        // No fallback; an absent key throws NumberFormatException.
        return Integer.valueOf(settings.getProperty("saveId3v2"));
    }
    public int getDefaultSaveId3v2() {
        return Integer.valueOf(settingDefaults.getProperty("saveId3v2"));
    }
    public void setSaveId3v2(int id3v2Save) {
        settings.setProperty("saveId3v2", String.valueOf(id3v2Save));
    }

    public int getID3v23TextEncoding() {
        // No fallback; an absent key throws NumberFormatException.
        return Integer.valueOf(settings.getProperty("id3v23TextEncoding"));
    }
    public int getDefaultID3v23TextEncoding() {
        return Integer.valueOf(settingDefaults.getProperty("id3v23TextEncoding"));
    }
    public void setID3v23TextEncoding(int id3v23TextEncoding) {
        settings.setProperty("id3v23TextEncoding", String.valueOf(id3v23TextEncoding));
    }

    public int getID3v24TextEncoding() {
        // No fallback; an absent key throws NumberFormatException.
        return Integer.valueOf(settings.getProperty("id3v24TextEncoding"));
    }    
    public int getDefaultID3v24TextEncoding() {
        return Integer.valueOf(settingDefaults.getProperty("id3v24TextEncoding"));
    }    


}
