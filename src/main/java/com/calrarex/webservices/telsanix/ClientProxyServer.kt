package com.calrarex.webservices.telsanix

import unnamed.SocketClient

/**
 * The second socket the app keeps open while signed in: the client proxy, which identifies the
 * app by the session [token] and its [conf]. Its address is the setting `telsanix.proxy.url`;
 * without it the proxy stays unconnected.
 */
object ClientProxyServer {

    /** What the app says it is: platform, role, app version and OS release. */
    data class Conf(val os: String, val app: String, val version: String, val osVersion: String)

    var token: String = ""
    var conf: Conf? = null
    var isActive: Boolean = false

    val client = Client(System.getProperty("telsanix.proxy.url"))

    /** The proxy's socket; one that has no address does nothing. */
    class Client(url: String?) {
        val socket = Socket(url?.let(::SocketClient))
    }

    class Socket(private val client: SocketClient?) {
        fun connect() {
            client?.connect()
        }

        fun close() {
            client?.close()
        }
    }
}
