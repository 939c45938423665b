/*
 * Wraps a COM object through JACOB's Dispatch so Java code can read and change the playlist object
 * registered under componentName. Getters fetch a named property with Dispatch.get and convert the
 * returned Variant. Setters write a property with Dispatch.put, and actions run a named method
 * with Dispatch.call. Properties that are themselves COM objects come back as new wrappers, such
 * as IITTrackCollection or IITSource, around the returned dispatch. No state is kept beyond the
 * dispatch pointer inherited from Dispatch.
 */
package com.bravaza.jaikoz.itunesjacob;

import com.jacob.com.Dispatch;
import com.jacob.com.Variant;

public class IITAudioCDPlaylist extends Dispatch {

	/**
	 * The name of the underlying registered COM object
	 */
	public static final String componentName = "iTunesLib.IITAudioCDPlaylist";

	/**
	 * Default constructor with component name
	 */
	public IITAudioCDPlaylist() {
		super(componentName);
	}

	/**
	 * Convenience constructor to wrap an existing IDispatch in this facade.
	 * Takes over ownership of dispatch.
	 * 
	 * @param d
	 *            the existing IDispatch
	 */
	public IITAudioCDPlaylist(Dispatch d) {
		// take over ownership instead of addRef()
		m_pDispatch = d.m_pDispatch;
		// Zeroing the source pointer leaves d with no object, so only this wrapper refers to it
		// afterwards and calls made through d no longer reach it.
		d.m_pDispatch = 0;
	}

	/**
	 * Constructor that sets the underlying component to instantiate
	 * 
	 * @param compName
	 *            the proxied object name
	 */
	public IITAudioCDPlaylist(String compName) {
		super(compName);
	}

	/**
	 * Arguments are passed by value, so anything the call writes to them is not handed back to the
	 * caller; the int[] overload below returns such values.
	 */
	public void getITObjectIDs(int sourceID, int playlistID, int trackID,
			int databaseID) {
		Dispatch.call(this, "GetITObjectIDs", new Object[] {
				new Variant(sourceID), new Variant(playlistID),
				new Variant(trackID), new Variant(databaseID) });
	}

	/**
	 * Each array acts as an in-out slot. Its first element is sent by reference and, after the
	 * call, is overwritten with whatever value that variant then holds. A null or empty array is
	 * sent as a missing parameter and gets nothing back. Example: with trackID = new int[]{0} and
	 * sourceID = null, only trackID[0] is updated.
	 */
	public void getITObjectIDs(int[] sourceID, int[] playlistID, int[] trackID,
			int[] databaseID) {
		Variant vnt_sourceID = new Variant();
		if (sourceID == null || sourceID.length == 0) {
			vnt_sourceID.putNoParam();
		} else {
			vnt_sourceID.putIntRef(sourceID[0]);
		}
		Variant vnt_playlistID = new Variant();
		if (playlistID == null || playlistID.length == 0) {
			vnt_playlistID.putNoParam();
		} else {
			vnt_playlistID.putIntRef(playlistID[0]);
		}
		Variant vnt_trackID = new Variant();
		if (trackID == null || trackID.length == 0) {
			vnt_trackID.putNoParam();
		} else {
			vnt_trackID.putIntRef(trackID[0]);
		}
		Variant vnt_databaseID = new Variant();
		if (databaseID == null || databaseID.length == 0) {
			vnt_databaseID.putNoParam();
		} else {
			vnt_databaseID.putIntRef(databaseID[0]);
		}
		Dispatch.call(this, "GetITObjectIDs", new Object[] { vnt_sourceID,
				vnt_playlistID, vnt_trackID, vnt_databaseID });
		if (sourceID != null && sourceID.length > 0) {
			sourceID[0] = vnt_sourceID.toInt();
		}
		if (playlistID != null && playlistID.length > 0) {
			playlistID[0] = vnt_playlistID.toInt();
		}
		if (trackID != null && trackID.length > 0) {
			trackID[0] = vnt_trackID.toInt();
		}
		if (databaseID != null && databaseID.length > 0) {
			databaseID[0] = vnt_databaseID.toInt();
		}
	}

	public String getName() {
		return Dispatch.get(this, "Name").toString();
	}

	public void setName(String name) {
		Dispatch.put(this, "Name", name);
	}

	public int getIndex() {
		// changeType converts the returned Variant to the given type code before getInt reads it.
		// The other numeric and boolean getters below follow the same pattern, each with its own
		// code.
		return Dispatch.get(this, "Index").changeType((short) 3).getInt();
	}

	public int getsourceID() {
		return Dispatch.get(this, "sourceID").changeType((short) 3).getInt();
	}

	public int getplaylistID() {
		return Dispatch.get(this, "playlistID").changeType((short) 3).getInt();
	}

	public int gettrackID() {
		return Dispatch.get(this, "trackID").changeType((short) 3).getInt();
	}

	public int getTrackDatabaseID() {
		return Dispatch.get(this, "TrackDatabaseID").changeType((short) 3)
				.getInt();
	}

	public void delete() {
		Dispatch.call(this, "Delete");
	}

	public void playFirstTrack() {
		Dispatch.call(this, "PlayFirstTrack");
	}

	public void print(boolean showPrintDialog, ITPlaylistPrintKind printKind,
			String theme) {
		Dispatch.call(this, "Print", new Object[] {
				new Variant(showPrintDialog), printKind, theme });
	}

	public IITTrackCollection search(String searchText,
			ITPlaylistSearchField searchFields) {
		// The call's Variant result is turned into a dispatch and wrapped, so each search returns
		// a new IITTrackCollection.
		return new IITTrackCollection(Dispatch.call(this, "Search",
				new Object[] { searchText, searchFields }).toDispatch());
	}

	public int getKind() {
		// Unlike most int getters here, no changeType is applied, so getInt reads the Variant
		// exactly as it was returned.
		return Dispatch.get(this, "Kind").getInt();
	}

	public IITSource getSource() {
		return new IITSource(Dispatch.get(this, "Source").toDispatch());
	}

	public int getDuration() {
		return Dispatch.get(this, "Duration").changeType((short) 3).getInt();
	}

	public boolean getShuffle() {
		return Dispatch.get(this, "Shuffle").changeType((short) 11)
				.getBoolean();
	}

	public void setShuffle(boolean shuffle) {
		Dispatch.put(this, "Shuffle", new Variant(shuffle));
	}

	public double getSize() {
		return Dispatch.get(this, "Size").changeType((short) 5).getDouble();
	}

	public ITPlaylistRepeatMode getSongRepeat() {
		// The returned int is used directly as an index into the enum's declared order, so a value
		// outside that range throws ArrayIndexOutOfBoundsException.
		return ITPlaylistRepeatMode.values()[Dispatch.get(this, "SongRepeat")
				.getInt()];
	}

	public void setSongRepeat(ITPlaylistRepeatMode songRepeat) {
		// The enum constant itself is handed to Dispatch.put, the same way print passes printKind.
		Dispatch.put(this, "SongRepeat", songRepeat);
	}

	public String getTime() {
		return Dispatch.get(this, "Time").toString();
	}

	public boolean getVisible() {
		return Dispatch.get(this, "Visible").changeType((short) 11)
				.getBoolean();
	}

	public IITTrackCollection getTracks() {
		// As with getSource, each call builds a new wrapper around the dispatch held in the
		// property.
		return new IITTrackCollection(Dispatch.get(this, "Tracks")
				.toDispatch());
	}

	public String getArtist() {
		return Dispatch.get(this, "Artist").toString();
	}

	public boolean getCompilation() {
		return Dispatch.get(this, "Compilation").changeType((short) 11)
				.getBoolean();
	}

	public String getComposer() {
		return Dispatch.get(this, "Composer").toString();
	}

	public int getDiscCount() {
		return Dispatch.get(this, "DiscCount").changeType((short) 3).getInt();
	}

	public int getDiscNumber() {
		return Dispatch.get(this, "DiscNumber").changeType((short) 3).getInt();
	}

	public String getGenre() {
		return Dispatch.get(this, "Genre").toString();
	}

	public int getYear() {
		return Dispatch.get(this, "Year").changeType((short) 3).getInt();
	}

	public void reveal() {
		Dispatch.call(this, "Reveal");
	}

}
