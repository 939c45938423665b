package com.bravaza.jaikoz.utils;

/**
 * Builds hash codes from the fields that equals compares
 */
public final class HashCodeUtil
{
    private static final int ODD_PRIME_NUMBER = 37;

    public static int hash(int seed, int value)
    {
        return ODD_PRIME_NUMBER * seed + value;
    }
}
