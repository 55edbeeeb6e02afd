/*
 * Returns a random int from min to max, both inclusive. For example, (14, 23) gives nextInt(10)
 * plus 14.
 */
package com.norlavik.skinsforminecraftpe.utils;

import java.util.Random;

public class Randomer {

    public static int getRandomFrom(int min, int max) {
        Random rand = new Random();
        return rand.nextInt(max - min + 1) + min;
    }
}
