package unnamed

/** Queue of one-off events of type [T], such as the [WebViewError]s of a [StateHolder2]. */
class EventQueue<T>
