package com.jaltatia.android.flare.util;

import java.util.Random;

/**
 * Pseudo random picks for made-up test data (developer tools); not for anything secret.
 */
public final class PseudoRandomUtil {

    private static final Random RANDOM = new Random();

    private PseudoRandomUtil() {
        // no instances - static utility class only
    }

    /**
     * @return one of the constants of the enum, each as likely as the others
     */
    public static <E extends Enum<E>> E randomEnum(Class<E> enumClass) {
        E[] constants = enumClass.getEnumConstants();
        return constants[RANDOM.nextInt(constants.length)];
    }

    public static int randomInt(int bound) {
        return RANDOM.nextInt(bound);
    }
}
