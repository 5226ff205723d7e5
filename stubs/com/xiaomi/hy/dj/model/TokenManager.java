/*
 * Stand-in for the game-service SDK (no registry serves it): keeps the login answer in a file. See README.
 */
package com.xiaomi.hy.dj.model;

import android.content.Context;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class TokenManager {

    private static final TokenManager INSTANCE = new TokenManager();

    public static TokenManager getInstance() {
        return INSTANCE;
    }

    // writes the token to <files>/<fileName>, "hy_token" when no name is given
    public void save2File(Context context, String token, String fileName) {
        try (FileOutputStream out = new FileOutputStream(new java.io.File(context.getFilesDir(), fileName != null ? fileName : "hy_token"))) {
            out.write(token.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
