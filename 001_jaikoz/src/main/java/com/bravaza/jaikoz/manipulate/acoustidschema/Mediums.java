package com.bravaza.jaikoz.manipulate.acoustidschema;

import java.util.ArrayList;
import java.util.List;

public class Mediums {
    protected List<Medium> medium = new ArrayList<>();

    public List<Medium> getMedium() {
        return medium;
    }
}
