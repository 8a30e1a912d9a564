/*
 * Mutable pair of two int values in public fields first and second.
 */
package com.callebex.zhihuijiayou.api2;

public class IntPair {
    public int first;
    public int second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }
}
