/*
 * Declares hostname-to-address resolution; the companion's DEFAULT is exposed to Java as a static
 * field.
 */
package unnamed

import java.net.InetAddress

interface DnsResolver {
  fun resolve(hostname: String): List<InetAddress>

  companion object {
    @JvmField val DEFAULT: DnsAndMeasureHelper = DnsAndMeasureHelper()
  }
}
