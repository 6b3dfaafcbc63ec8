// Stand-in for the j2c native-string loader (not served by any registry): loads nothing.
package com.j2c.enhance;

public class SoLoad2079960626 {
    public static void loadJ2CSo(String libName, Class<?> owner) {
    }
}
