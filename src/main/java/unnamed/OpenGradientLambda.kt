/*
 * Draw lambda that draws the content first, then draws the tabWidth shape with the tabColor filter
 * on top.
 */
package unnamed

class OpenGradientLambda(

    private val isRtl : Boolean,

    private val brush : Brush,

    private val crossed : Boolean,

    private val tabWidth : ShapeHolder,

    private val tabColor : ColorFilter

) : LambdaBase(
    1
), (DrawScope) -> Unit {

    override fun invoke(drawScope: DrawScope) {

        drawScope.drawContent()

        // Mirroring happens when isRtl equals isLeftSide: RTL with a left side, or LTR without
        // one.
        if (if (isRtl) isLeftSide(brush, crossed) else !isLeftSide(brush, crossed)) {

            val tabWidthLocal = tabWidth

            val tabColorLocal = tabColor

            val drawParams = drawScope.center

            val size = drawScope.drawContext

            val previousSize = size.size

            // Draw mirrored around the center, restoring the canvas afterwards
            size.canvas.save()

            size.transform.mirror(drawParams)



            drawScope.drawShape(tabWidthLocal, colorFilter = tabColorLocal)

            size.canvas.restore()

            // The saved size is written back after the canvas restore, so the draw context ends as
            // it started.
            size.size = previousSize

        } else {

            drawScope.drawShape(tabWidth, colorFilter = tabColor)

        }

    }

}
