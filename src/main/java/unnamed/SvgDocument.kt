package unnamed

import com.caverock.androidsvg.SVG

/** A parsed SVG image (AndroidSVG), as Glide decodes it before drawing. */
typealias SvgDocument = SVG
