package com.melrinia.transporter.cdcwriter.util;

import java.util.HexFormat;

public class BytesUtil {

    /**
     * @return the bytes as lower-case hexadecimal digits, two per byte
     */
    public static String toHex(final byte[] bytes) {
        return HexFormat.of().formatHex(bytes);
    }
}
