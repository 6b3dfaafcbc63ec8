/*
 * Endpoints, each holding the relative URI that InnerEvent.getInterfaceName returns by default.
 */
package com.calnolor.wheat.ability.component.httpold;

public enum InterfaceEnum {

    GET_SEARCH_VIDEORESULT("system/getVideoResult.msp");


    InterfaceEnum(String uri){
        this.uri = uri;
    }

    private final String uri;

    public String getUri() {
        return uri;
    }
}
