/*
 * Sum and average helpers for ints and floats, plus sub, which copies the last num values of a
 * list into an array of length num.
 */
package com.elvitro.compass.util.noise

/**
 * 求和相关
 *
 */
object ArrayUtils {

    /**
     * 求和
     */
    @JvmStatic
    fun sum(datas: IntArray): Int {
        var sum = 0
        for (i in datas) {
            sum += i
        }
        return sum
    }

    /**
     * 求和
     */
    @JvmStatic
    fun sum(datas: List<Float>): Float {
        var sum = 0.0f
        for (i in datas.indices) {
            sum+=datas[i]
        }
        return sum
    }


    /**
     * 求平均
     */
    @JvmStatic
    fun avg(datas: IntArray): Int {
        // Integer division truncates, so [1, 2] gives 3 / 2 = 1; an empty array returns 0 rather
        // than dividing by zero.
        return if (datas.isEmpty()) 0 else sum(datas) / datas.size
    }

    /**
     * 求平均
     */
    @JvmStatic
    fun avg(datas: List<Float>): Float {
        return if (datas.isEmpty()) 0.0f else sum(datas) / datas.size
    }

    /**
     * 数组的截取 不满足长度的 即有多大取多大
     */
    @JvmStatic
    fun sub(allVolume: List<Double>, num: Int): DoubleArray {
        val volumes = DoubleArray(num)
        // A shorter list fills the front and leaves the rest 0.0: two values with num 4 give [a,
        // b, 0.0, 0.0].
        if (allVolume.size < num) {
            for (i in allVolume.indices) {
                volumes[i] = allVolume[i]
            }
        } else {
            // Skips the oldest values: size 5 with num 3 copies indices 2 to 4.
            val start = allVolume.size - num
            for (i in 0 until num) {
                volumes[i] = allVolume[start + i]
            }
        }
        return volumes
    }
}
