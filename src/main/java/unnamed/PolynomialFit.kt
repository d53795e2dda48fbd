package unnamed

/**
 * Represents a polynomial fit with a confidence score
 *
 * @param coefficients List of polynomial coefficients
 * @param confidence Confidence score for the fit
 */
data class PolynomialFit(
    val coefficients: List<Float>,
    val confidence: Float
)
