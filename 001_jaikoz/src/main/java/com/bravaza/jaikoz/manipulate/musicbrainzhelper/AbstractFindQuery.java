package com.bravaza.jaikoz.manipulate.musicbrainzhelper;

import com.bravaza.jaikoz.settings.LicenseCheck;
import com.bravaza.mb.lookup.MBWSParams;

import java.util.EnumSet;

/**
 * 
 * <p>This class defines a method that allows the server URL to be selected from options
 * or will use a server URL specifically configured for license type.</p> 
 */
public class AbstractFindQuery extends MusicBrainzServerQuery
{
    public AbstractFindQuery(EnumSet<MBWSParams> validParams)
    {
        super(validParams);
    }

    public String getCorrectServerUrl()
    {
        // Licence type 5 queries the main server URL. Every other licence type uses the separate
        // search server URL.
        if(LicenseCheck.getLicense().getType()== 5)
        {
           return MusicBrainzProperties.getInstanceOf().getServerURL();
        }
        else
        {
            return MusicBrainzProperties.getInstanceOf().getSearchserverURL();
        }
    }

}
