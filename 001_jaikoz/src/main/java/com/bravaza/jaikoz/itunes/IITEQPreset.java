package com.bravaza.jaikoz.itunes;

import com4j.Com4jObject;
import com4j.IID;

/**
 * An equalizer preset
 */
@IID("{5BE75F4F-68FA-4212-ACB7-BE44EA569759}")
public abstract interface IITEQPreset extends Com4jObject {
};
