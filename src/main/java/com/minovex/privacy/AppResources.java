/*
 * Integer ids of the string resources that the privacy dialog reads through Context.getString.
 */
package com.minovex.privacy;

public final class AppResources {
    public static final class Strings {
        public static final int app_name=0x7f100024;
        public static final int confirm=0x7f10005b;
        public static final int i_understand=0x7f10008f;
        public static final int opt_out_tip=0x7f1000ab;
        public static final int privacy_policy=0x7f1000cb;
        public static final int privacy_policy_content=0x7f1000cc;
        public static final int terms_of_service=0x7f1000f5;
    }
}
