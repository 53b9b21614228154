package com.evvilio.audiometry.utils.noise

/**
 * 正弦波生成
 *
 */
object SinWave {
    const val TWOPI = 6.283

    /**
     * 高度缩放幅度
     * 默认 127.0，由 updateDB 根据频率和 dB 调整，最大 127.0（采样不超过 254）
     */
    var HEIGHT = 127.0

    /**
     * 用sin函数生成模拟正弦波
     */
    @JvmStatic
    fun sin(waveLen: Int, length: Int): ByteArray {
        val buffer = ByteArray(length)
        //按波长循环生成正弦采样
        for (i in 0 until length) {
            // One full cycle every waveLen samples.
            val ang = i % waveLen * 1.0 / waveLen * TWOPI
            val sin = Math.sin(ang)
            // Spans 0 to 2 × HEIGHT; values above 127 wrap to negative bytes.
            buffer[i] = (HEIGHT * (1 - sin)).toInt().toByte()
        }
        return buffer
    }

    /**
     * 音频大小
     *
     * 根据频率对应的偏移值和 dB 计算幅度
     *
     * @param hz  频率
     * @param dB  听力大小
     */
    @JvmStatic
    fun updateDB(hz: Int, dB: Int) {
        //相对于人的偏移值
        var standardValue = 0.0
        when (hz) {
            250 -> standardValue = 25.5
            500 -> standardValue = 11.5
            1000 -> standardValue = 7.0
            2000 -> standardValue = 9.0
            4000 -> standardValue = 9.5
            8000 -> standardValue = 13.0
        }
        // Unlisted hz keep offset 0; e.g. 1000 Hz at 27 dB gives 10^(20/20) = 10.
        HEIGHT = Math.min(Math.pow(10.0, (dB - standardValue) / 20), 127.0)
    }
}
