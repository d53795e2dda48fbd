package unnamed

/** A side of a constraint layout child, for [linkAllTo] and [linkAllToExcept]. */
enum class Edge { Top, Bottom, Start, End }
