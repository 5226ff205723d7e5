package com.xiaomi.hy.dj.milink;

import com.xiaomi.hy.dj.config.URLConfig;

/**
 * The MiLink command that carries a URL (or URL key), found by the URL's path; empty when MiLink
 * carries none.
 */
public class CommandResolver {

    public static final String[][] COMMANDS = {
            {"/fpassport/loginGuest", "gamesdk.account.anonymouslogin"},
            {"/migc-sdk-account/anonymouslogin_v3", "gamesdk.account.anonymouslogin.v3"},
            {URLConfig.URI_CREATE_ORDER, "gamesdk.order.create"},
            {URLConfig.URI_GET_PAYINFO, "gamesdk.order.payinfo"},
            {URLConfig.URI_QUERY_ORDER, "gamesdk.order.query"},
    };

    public static String resolve(String urlKey) {
        if (urlKey == null) {
            return "";
        }
        // a query string does not change the command
        String path = urlKey.split("\\?")[0];
        for (String[] command : COMMANDS) {
            if (path.endsWith(command[0])) {
                return command[1];
            }
        }
        return "";
    }
}
