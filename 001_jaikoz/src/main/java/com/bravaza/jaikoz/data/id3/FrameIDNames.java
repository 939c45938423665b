/*
 * Maps numeric field keys to four-character ID3v2.4 frame identifiers, and tests whether a parsed
 * frame is one of those mapped frames with a body the library understood. The static block builds
 * the map once at class load, and both lookups only read it afterwards.
 */
package com.bravaza.jaikoz.data.id3;

import java.util.HashMap;

import org.jaudiotagger.tag.id3.ID3v24Frame;
import org.jaudiotagger.tag.id3.framebody.FrameBodyUnsupported;

class FrameIDNames
{

	/**
	 * Filled only by loadMapping and read by both lookups; it is a raw HashMap, so values are cast
	 * to String on read.
	 */
	private static HashMap mapping;
	public static final String IDENT = "$Id: FrameIDNames.java,v 1.4 2008/06/26 10:03:10 devuser Exp $";
	
	
	
	static
	{
		loadMapping();
	}
	
	private static void loadMapping()
	{
		// Keys run without gaps from 6 to 91, 86 entries in all; getFrameID returns null for any
		// key outside that range.
		mapping=new HashMap();		
		
		//Main 
		mapping.put(6,"TPE1");
		mapping.put(7,"TALB");
		mapping.put(8,"TIT2");
		mapping.put(9,"TRCK");
		mapping.put(10,"TCON");
		mapping.put(11,"TDRC");
		mapping.put(12,"COMM");
		
		//Alternatives
		mapping.put(13,"WXXX");		
		mapping.put(14,"TCOM");
		mapping.put(15,"TCOP");
		mapping.put(16,"TENC");
		mapping.put(17,"TOPE");
		mapping.put(18,"UFID");
		
		//All other supported frames
     	mapping.put(19,"TBPM");
     	mapping.put(20,"TDEN");
     	mapping.put(21,"TDLY");
     	mapping.put(22,"TDOR");
     	mapping.put(23,"TDRL");
     	mapping.put(24,"TDTG");
     	mapping.put(25,"TEXT");
		mapping.put(26,"TFLT");
		mapping.put(27,"TIPL");
		mapping.put(28,"TIT1");
		mapping.put(29,"TIT3");
     	mapping.put(30,"TKEY");
		mapping.put(31,"TLAN");
		mapping.put(32,"TLEN");
     	mapping.put(33,"TMCL");
     	mapping.put(34,"TMED");
     	mapping.put(35,"TMOO");
     	mapping.put(36,"TOAL");

   		mapping.put(37,"TOFN");
   		mapping.put(38,"TOLY");
   		mapping.put(39,"TOWN");
		mapping.put(40,"TPE2");
		mapping.put(41,"TPE3");
		mapping.put(42,"TPE4");
		mapping.put(43,"TPOS");
     	mapping.put(44,"TPRO");
     	mapping.put(45,"TPUB");
		mapping.put(46,"TRSN");
		mapping.put(47,"TRSO");
		mapping.put(48,"TSOA");
		mapping.put(49,"TSOP");
		mapping.put(50,"TSOT");
     	mapping.put(51,"TSRC");
     	mapping.put(52,"TSSE");
		mapping.put(53,"TSST");

     	mapping.put(54,"TXXX");
		
		mapping.put(55,"AENC");
		mapping.put(56,"APIC");
		mapping.put(57,"ASPI");
		mapping.put(58,"COMR");
		mapping.put(59,"ENCR");
		mapping.put(60,"EQU2");
		mapping.put(61,"ETCO");
		
		mapping.put(62,"GEOB");
		mapping.put(63,"GRID");
		mapping.put(64,"LINK");
		mapping.put(65,"MCDI");
     	mapping.put(66,"MLLT");
		mapping.put(67,"OWNE");
		mapping.put(68,"PRIV");

		mapping.put(69,"PCNT");
		mapping.put(70,"POPM");
		mapping.put(71,"POSS");
		mapping.put(72,"RBUF");
		mapping.put(73,"RVA2");

		mapping.put(74,"RVRB");
		mapping.put(75,"SEEK");
		mapping.put(76,"SIGN");
     	mapping.put(77,"SYLT");
		mapping.put(78,"SYTC");
		mapping.put(79,"USER");

		mapping.put(80,"USLT");

    	mapping.put(81,"WCOM");

    	mapping.put(82,"WCOP");
    	mapping.put(83,"WOAF");
		mapping.put(84,"WOAR");

		mapping.put(85,"WOAS");

    	mapping.put(86,"WORS");
		mapping.put(87,"WPAY");
    	mapping.put(88,"WPUB");

    	mapping.put(89,"TCMP");
		mapping.put(90,"TSO2");
		mapping.put(91,"TSOC");



		
	}

    /**
     * Return the frame ID
     * @param key field description key
     * @return frame Identifier of frame that supports this field
     */
    public static String getFrameID(int key)
	{
		// Boxing the key to an Integer matches the autoboxed keys used in loadMapping, because
		// Integer compares by value.
		String frameID =(String)mapping.get(new Integer(key));
		return frameID;
	}

	
	public static boolean isKnownFrame(ID3v24Frame frame)
	{
		// The search is over values, a linear scan of all entries per call, since the frame
		// supplies its identifier rather than a key.
		if(mapping.containsValue(frame.getIdentifier()))
		{
			// A frame with a mapped identifier still counts as unknown when the library left its
			// body as FrameBodyUnsupported, meaning it could not decode the contents.
			if(frame.getBody() instanceof FrameBodyUnsupported)
			{
				return false;
			}	
			return true;
		}
		return false;
	}
	

}
