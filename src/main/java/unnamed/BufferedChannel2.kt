package unnamed

interface BufferedChannel2<E> : MessageChannel<E>, ly3<E> {
    companion object ChannelDefaults {
        /**
         * Read from a system property, defaulting to 64 and kept between 1 and Int.MAX_VALUE - 1.
         */
        val DEFAULT_BUFFER_SIZE: Int = AppUtils.getIntPropertyInRange("kotlinx.coroutines.channels.defaultBuffer", 64, 1, Int.MAX_VALUE - 1)
    }
}
