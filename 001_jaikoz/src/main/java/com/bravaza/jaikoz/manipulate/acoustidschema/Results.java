package com.bravaza.jaikoz.manipulate.acoustidschema;

public class Results {
    protected Result result;

    public Result getResult() {
        return result;
    }
}
