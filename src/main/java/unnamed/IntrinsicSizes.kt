/*
 * Computes a modifier's min or max intrinsic height or width. Each function wraps the measurable
 * in an iw2 tagged with the kind (Min or Max) and the dimension, then calls the modifier's m0 with
 * the receiver, its layout direction and constraints built by tw3.b, and reads one side of the
 * result.
 */
package unnamed

fun maxIntrinsicHeight(
    modifier: vd2,
    self: k52,
    measurable: s42,
    width: Int
): Int {
    val wrapper =
        iw2(
            measurable,
            kw2.Max,
            lw2.Height
        )
    // Height queries pass the given width first with flag 13 and read a() from the result, while
    // width queries pass 0 and the height with flag 7 and read b().
    val constraints = tw3.b(width, 0, 13)
    return modifier.m0(s52(self, self.layoutDirection),
            wrapper, constraints
    ).a()
}

fun maxIntrinsicWidth(
    modifier: vd2,
    self: k52,
    measurable: s42,
    height: Int
): Int {
    val wrapper =
        iw2(
            measurable,
            kw2.Max,
            lw2.Width
        )
    val constraints = tw3.b(0, height, 7)
    return modifier.m0(s52(self, self.layoutDirection),
            wrapper, constraints
    ).b()
}

fun minIntrinsicHeight(
    modifier: vd2,
    self: k52,
    measurable: s42,
    width: Int
): Int {
    val wrapper =
        iw2(
            measurable,
            kw2.Min,
            lw2.Height
        )
    val constraints = tw3.b(width, 0, 13)
    return modifier.m0(s52(self, self.layoutDirection),
            wrapper, constraints
    ).a()
}

fun minIntrinsicWidth(
    modifier: vd2,
    self: k52,
    measurable: s42,
    height: Int
): Int {
    val wrapper =
        iw2(
            measurable,
            kw2.Min,
            lw2.Width
        )
    val constraints = tw3.b(0, height, 7)
    return modifier.m0(s52(self, self.layoutDirection),
            wrapper, constraints
    ).b()
}
