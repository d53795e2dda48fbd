package unnamed

import androidx.lifecycle.ViewModel

/**
 * Lives as long as chat_nav_graph is on the back stack and hands its screens the chat component.
 */
class ChatNavGraphViewModel : ViewModel() {
    val component: ChatComponent = ChatComponentHolder.component.chatComponent
}
