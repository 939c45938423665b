package com.bravaza.jaikoz.itunes;

import com4j.IID;

/**
 * A track located at a URL
 */
@IID("{1116E3B5-29FD-4393-A7BD-454E5E327900}")
public abstract interface IITURLTrack extends IITTrack {
};
