package unnamed

import org.jsoup.Jsoup
import org.jsoup.nodes.Document

/** This text read as an HTML page (jsoup). */
fun String.parseHtml(): Document? = Jsoup.parse(this)
