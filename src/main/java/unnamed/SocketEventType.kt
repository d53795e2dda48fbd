package unnamed

/** What a socket's "jsr" code asks the app to show: a banner or an info dialog. */
enum class SocketEventType {
    EVENT_SHOW_BANNER,
    EVENT_SHOW_INFO_DIALOG,
}
