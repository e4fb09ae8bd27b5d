package com.pridelor.libbase.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Transport encoding of request parameters and response bodies: URL-safe Base64 of the UTF-8
 * text. decrypt throws IllegalArgumentException for text that is not in this encoding.
 */
public class EncryptHelper {

    public String encrypt(String plain) {
        return Base64.encodeToString(plain.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP);
    }

    public String decrypt(String encoded) {
        return new String(Base64.decode(encoded, Base64.URL_SAFE | Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}
