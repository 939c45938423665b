/*
 * Defines a com4j COM event sink for conversion progress and completion; subclasses override each
 * handler, since the base bodies throw UnsupportedOperationException.
 */
package com.bravaza.jaikoz.itunes.events;

import com4j.DISPID;
import com4j.IID;

@IID("{5C47A705-8E8A-45A1-9EED-71C993F0BF60}")
public abstract class _IITConvertOperationStatusEvents {

    /**
     * Fires as the progress of a conversion operation changes.
     */
    @DISPID(1) //= 0x1
    public void onConvertOperationStatusChangedEvent(
        String trackName,
        int progressValue,
        int maxProgressValue) {
        throw new UnsupportedOperationException();
    }

    /**
     * Matched by DISPID 2 and takes no arguments, unlike the progress event.
     */
    @DISPID(2) //= 0x2
    public void onConvertOperationCompleteEvent() {
        throw new UnsupportedOperationException();
    }
}
