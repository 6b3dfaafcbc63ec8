/*
 * Builds verification codes by joining values into one text and passing it to MD5. Positional
 * values become a comma-separated list, and map entries become key=value pairs joined by
 * ampersands, upper-cased after getMd5.
 */
package cn.britenor.network.util;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AuthUtil {

    public static String getServerVerifyCode(Object... objs) {

        List<Object> list = Arrays.asList(objs);
        // With no arguments the result is an empty string; for ("a", 1) the joined text is "a,1".
        if (!list.isEmpty()) {
            int j = 0;

            StringBuilder sb = new StringBuilder();
            for (Object obj : objs) {
                if (j != 0) {
                    sb.append(",");
                }
                sb.append(obj);
                j++;
            }

            return MD5.encrypt(sb.toString());

        } else {
            return "";
        }
    }

    public static String getServerVerifyCode(Map<String, String> map) {
        if (map != null) {
            Set<String> set = map.keySet();
            if (!set.isEmpty()) {
                int j = 0;

                StringBuilder sb = new StringBuilder();
                String value;

                // Pairs follow the map's key iteration order, so the code depends on that order.
                for (String key : set) {
                    if (j != 0) {
                        sb.append("&");
                    }

                    sb.append(key).append("=");

                    value = map.get(key);
                    sb.append(value);
                    j++;
                }

                return MD5.getMd5(sb.toString()).toUpperCase();
            }
        }
        // A null or empty map yields null, unlike the varargs form.
        return null;
    }
}
