/*
 * Makes a random code verifier and its SHA-256 code challenge, both as URL-safe Base64 without
 * padding or line breaks. generateCodeChallenge hashes the verifier's ASCII characters, so it
 * takes the string generateCodeVerifier returned, not the raw random bytes.
 */
package app.core.pkce;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public final class PkceGenerator {
    private static final int FLAGS = Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP;
    private static final SecureRandom RANDOM = new SecureRandom();

    private PkceGenerator() {
    }

    public static String generateCodeVerifier() {
        // 32 random bytes give 43 Base64 characters once the padding is dropped.
        byte[] bytes = new byte[32];
        RANDOM.nextBytes(bytes);
        return Base64.encodeToString(bytes, FLAGS);
    }

    public static String generateCodeChallenge(String codeVerifier) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest(codeVerifier.getBytes(StandardCharsets.US_ASCII));
            return Base64.encodeToString(digest, FLAGS);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
