/*
 * Exposes TextUnitDefaults through the companion's DEFAULT. The object's init makes seven hk2.u
 * calls with the same Long and different floats, and keeps only the 16.0 and 19.0 results as
 * BODY_SIZE and TITLE_SIZE.
 */
package unnamed

/**
 * Thin facade to structure *DEFAULT* static properties.
 */
interface TextUnitConstants {
    companion object {
        val DEFAULT: TextUnitDefaults = TextUnitDefaults
    }

    object TextUnitDefaults {
        val BODY_SIZE: Long
        val TITLE_SIZE: Long

        init {
            hk2.u(4294967296L, 11.5f)
            hk2.u(4294967296L, 13.0f)
            hk2.u(4294967296L, 14.5f)
            BODY_SIZE = hk2.u(4294967296L, 16.0f)
            TITLE_SIZE = hk2.u(4294967296L, 19.0f)
            hk2.u(4294967296L, 22.0f)
            hk2.u(4294967296L, 25.0f)
        }
    }
}
