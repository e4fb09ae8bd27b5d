package com.pridelor.libbase.utils;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Transport encoding of request parameters and response bodies: URL-safe Base64 of the UTF-8
 * text. decrypt throws IllegalArgumentException for text that is not in this encoding.
 */
public class EncryptHelper {

    public String encrypt(String plain) {
        // No padding, so "ab" encodes as "YWI", not "YWI=".
        return Base64.getUrlEncoder().withoutPadding().encodeToString(plain.getBytes(StandardCharsets.UTF_8));
    }

    public String decrypt(String encoded) {
        // Trimmed first, so surrounding whitespace or a trailing newline is accepted. The decoder
        // also accepts input without padding.
        return new String(Base64.getUrlDecoder().decode(encoded.trim()), StandardCharsets.UTF_8);
    }
}
