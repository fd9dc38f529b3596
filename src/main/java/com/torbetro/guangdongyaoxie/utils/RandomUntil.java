/*
 * Returns a uniform integer in an inclusive range, drawn from one shared Random.
 */
package com.torbetro.guangdongyaoxie.utils;

import java.util.Random;

/**
 * 随机数
 */
public class RandomUntil {

    private static final Random RANDOM = new Random();

    /**
     * min 到 max 之间（含两端）的随机整数
     */
    public static int getNum(int min, int max) {
        // If max is below min, nextInt throws.
        return min + RANDOM.nextInt(max - min + 1);
    }
}
