/*
 * Converts text to and from Base62 by passing its UTF-8 bytes through one shared encoder built
 * with the inverted character set, so parseBase62 reverses toBase62.
 */
package com.melrinia.transporter.commonlib.util;

import java.nio.charset.StandardCharsets;

public class Base62 {
    private static final io.seruco.encoding.base62.Base62 INSTANCE = io.seruco.encoding.base62.Base62
            .createInstanceWithInvertedCharacterSet();

    public static String toBase62(String input) {
        return new String(INSTANCE.encode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
    }

    public static String parseBase62(String input) {
        return new String(INSTANCE.decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
    }
}
