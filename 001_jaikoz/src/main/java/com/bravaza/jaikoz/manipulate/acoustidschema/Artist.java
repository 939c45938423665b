package com.bravaza.jaikoz.manipulate.acoustidschema;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "")
public class Artist extends com.bravaza.acoustid.acoustidschema.Artist {
}
