package unnamed

/**
 * A six-parameter function that is represented in the format ([P1], [P2], [P3], [P4], [P5],
 * [P6])[R].
 *
 * @param P1 the type of the first parameter.
 * @param P2 the type of the second parameter.
 * @param P3 the type of the third parameter.
 * @param P4 the type of the fourth parameter.
 * @param P5 the type of the fifth parameter.
 * @param P6 the type of the sixth parameter.
 * @param R the return type of the function.
 */
public interface Function6<in P1, in P2, in P3, in P4, in P5, in P6, R> : ValueHolder2<R> {
    /**
     * Invokes the function with the provided arguments.
     */
    public operator fun invoke(p1: P1, p2: P2, p3: P3, p4: P4, p5: P5, p6: P6): R
}
