/*
 * One Random shared by the whole process; seeding it changes every later draw.
 */
package com.velrator.util;

import java.util.Random;

/** Random choices. */
public class RandomUtils {

    private static final Random RANDOM = new Random();

    /** True with a chance of percentage in 100. */
    public static boolean isWithinPercentage(int percentage) {
        // nextInt(100) returns 0 to 99, so 30 gives true 30 times in 100, 0 never does, and 100 or
        // more always does.
        return RANDOM.nextInt(100) < percentage;
    }

    /** Makes the following draws repeatable. */
    public static void setSeed(long seed) {
        RANDOM.setSeed(seed);
    }
}
