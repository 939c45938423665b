/*
 * Maps each help topic, mostly preference pages grouped by tab, to the address of its help page.
 * Each constant holds one fixed string, set by the constructor and read through getUrl, so adding
 * a topic means adding a constant with its address. Lookups are by constant, so renaming a
 * constant breaks any caller that refers to it by name.
 */
package com.bravaza.jaikoz.guielement;

public  enum HelpUrls
{
    
    PREFERENCES_GENERAL_APPEARANCE("https://forum.example/t/preferences-general-appearance/12729"),
    PREFERENCES_GENERAL_TOOLBAR("https://forum.example/t/preferences-general-toolbar/12732"),
    PREFERENCES_GENERAL_BASE_FOLDER("https://forum.example/t/preferences-general-base-folder/12733"),
    PREFERENCES_GENERAL_PROXY_SERVER("https://forum.example/t/preferences-general-proxy-server/12734"),
    PREFERENCES_GENERAL_DATABASE("https://forum.example/t/preferences-general-database/12735"),
    PREFERENCES_METADATA_TABLE_MANAGE("https://forum.example/t/preferences-metadata-table-manage-metadata-tabs/12736"),
    PREFERENCES_METADATA_INFO("https://forum.example/t/preferences-metadata-table-info-tab/12737"),
    PREFERENCES_TABLE_ID3("https://forum.example/t/preferences-id3-columns/12738"),
    PREFERENCES_TABLE_DISPLAY("https://forum.example/t/preferences-table-display/12739"),
    PREFERENCES_TABLE_SYNC("https://forum.example/t/preferences-table-synchronization/12740"),
    PREFERENCES_SAVE_ID3V1("https://forum.example/t/preferences-save-id3tag-v1/12741"),
    PREFERENCES_SAVE_ID3V2("https://forum.example/t/preferences-save-id3tag-v2-write-v2-tag-version/12742"),
    PREFERENCES_SAVE_GENERAL("https://forum.example/t/preferences-save-general-pad-numbers-with-zero/12750"),
    PREFERENCES_SAVE_COMPATABILITY("https://forum.example/t/preferences-save-compatability/12755"),
    PREFERENCES_SAVE_ITUNES("https://forum.example/t/preferences-save-itunes-autoupdate/12760"),
    PREFERENCES_MUSICBRAINZ_MANUAL_MATCH("https://forum.example/t/preferencesmanual-match/12762"),
    PREFERENCES_MUSICBRAINZ_AUTO_MATCH("https://forum.example/t/preferences-musicbrainz-automatch/12763"),
    PREFERENCES_MUSICBRAINZ_FORMAT("https://forum.example/t/preferences-musicbrainz-format/12764"),
    PREFERENCES_MUSICBRAINZ_ACOUSTID("https://forum.example/t/preferences-musicbrainz-acoustid/12773"),
    PREFERENCES_MUSICBRAINZ_SERVER("https://forum.example/t/preferences-musicbrainz-musicbrainz-server/12774"),
    PREFERENCES_REMOTE_CORRECT_MATCH("https://forum.example/t/preferences-remote-correct-match/12775"),
    PREFERENCES_REMOTE_CORRECT_FORMAT("https://forum.example/t/preferences-remote-correct-format/12784"),
    PREFERENCES_REMOTE_CORRECT_DISCOGS("https://forum.example/t/remote-correct-discogs/12798"),
    PREFERENCES_REMOTE_CORRECT_CORRECT_GENRES("https://forum.example/t/preferences-remote-correct-correct-genres/12818"),
    PREFERENCES_REMOTE_CORRECT_CLASSICAL("https://forum.example/t/preferences-remote-correct-classical/12819"),
    PREFERENCES_LOCAL_CORRECT_AUTOMATCH("https://forum.example/t/preferences-local-correct-auto-match/12858"),
    PREFERENCES_LOCAL_CORRECT_AUTOFORMAT("https://forum.example/t/preferences-local-correct-auto-format/12859"),
    PREFERENCES_LOCAL_CORRECT_TRACK_CORRECT("https://forum.example/t/preferences-local-correct-track-correct/12860"),
    PREFERENCES_LOCAL_CORRECT_YEAR_CORRECT("https://forum.example/t/preferences-local-correct-year-correct/12861"),
    PREFERENCES_LOCAL_CORRECT_ARTWORK("https://forum.example/t/preferences-local-correct-artwork-correct/12862"),
    PREFERENCES_LOCAL_CORRECT_DELETE_DUPLICATES("https://forum.example/t/preferences-local-correct-delete-duplicates/12863"),
    PREFERENCES_FILENAME_RENAME_FILE_FROM_METADATA("https://forum.example/t/preferences-file-and-folder-correct-rename-file-from-metadata/12831"),
    PREFERENCES_FILENAME_RENAME_MASK_POPUP("https://forum.example/t/preferences-file-and-folder-correct-rename-file-from-metadata-modifying-rename-mask/12837"),
    PREFERENCES_FILENAME_CORRECT_METADATA_FROM_FILENAME("https://forum.example/t/preferences-file-and-folder-correct-correct-metadata-from-filename/12845"),
    PREFERENCES_MANIPULATORS_AUTOCORRECTER("https://forum.example/t/preferences-manipulators-autocorrector/12846"),
    PREFERENCES_MANIPULATORS_SCRIPTER("https://forum.example/t/preferences-manipulators-scripter/12984"),
    PREFERENCES_MANIPULATORS_SCRIPTER_POPUP("https://forum.example/t/preferences-manipulators-edit-script/12985"),
    PREFERENCES_MANIPULATORS_WORD_REPLACER("https://forum.example/t/preferences-manipulators-word-replacer/12847"),
    PREFERENCES_MANIPULATORS_WORD_REMOVER("https://forum.example/t/preferences-manipulators-word-remover/12848"),
    PREFERENCES_MANIPULATORS_WORD_SEPARATOR("https://forum.example/t/preferences-manipulators-word-seperator/12849"),
    PREFERENCES_MANIPULATORS_PUNCTUATION_REMOVER("https://forum.example/t/preferences-manipulators-punctuation-remover/12850"),
    PREFERENCES_MANIPULATORS_CAPITALIZER("https://forum.example/t/preferences-manipulators-capitalizer/12851"),
    SCRIPTER("https://forum.example/t/action-scripter/12986"),
    SET_VALUE_WITH_SCRIPTER("https://forum.example/t/action-set-value-with-scripter/12987");

	/**
	 * Set once by the constructor and never changed afterwards.
	 */
	private String url;

	/**
	 * Enum constructors run once per constant when the class loads, so each constant's address is
	 * fixed from then on.
	 */
	private HelpUrls(String url)
	{
		this.url = url;
	}
	
	/**
	 * Returns the stored address unchanged; it is never null for the constants listed, since each
	 * passes a literal.
	 */
	public String getUrl()
	{
		return url;
	}
}
