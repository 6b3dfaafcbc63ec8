/*
 * Mutable pair of a parameter name and a regex string. It holds no logic and neither compiles nor
 * checks the regex.
 */
package com.calnolor.wheat.ability.router.models;

public class ParamRuler {

    private String name;
    private String regex;

    public ParamRuler(String name, String regex) {
        this.name = name;
        this.regex = regex;
    }

    public String getName() {
        return name;
    }

    public String getRegex() {
        return regex;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRegex(String regex) {
        this.regex = regex;
    }
}
