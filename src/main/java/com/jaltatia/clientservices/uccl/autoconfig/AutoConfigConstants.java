package com.jaltatia.clientservices.uccl.autoconfig;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Constants of the automatic configuration.
 */
public final class AutoConfigConstants {

    /**
     * The character set settings files are read and written in.
     */
    public static final Charset DEFAULT_CHARSET = StandardCharsets.UTF_8;

    private AutoConfigConstants() {
    }
}
