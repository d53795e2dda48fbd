/*
 * Declares separate transforms for start and end integers and two holder types.
 */
package unnamed

interface ValueMapper {

    fun mapStart(start: Int): Int

    fun mapEnd(end: Int): Int

    fun mapFirst(start: IconPainterHolder): IconPainterHolder

    fun mapSecond(end: ValueHolder): ValueHolder

}
