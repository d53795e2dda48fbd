package com.calrarex.domain.socket.internal

import kotlinx.serialization.Serializable

/** What the socket's "jsr" code carries for the app to carry out. */
object SocketCodeExecutionCommander {

    /** A banner to show: its image (magicUrl, under the firm's img path), texts and the link a tap opens. */
    @Serializable
    data class Banner(
        val id: Int,
        val magicUrl: String? = null,
        val title: String? = null,
        val description: String? = null,
        val redirectUrl: String? = null,
    )
}
