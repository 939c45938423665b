package com.bravaza.jaikoz.manipulate.acoustidschema;

import java.util.ArrayList;
import java.util.List;

public class Releasegroups {
    protected List<Releasegroup> releasegroup = new ArrayList<>();

    public List<Releasegroup> getReleasegroup() {
        return releasegroup;
    }
}
