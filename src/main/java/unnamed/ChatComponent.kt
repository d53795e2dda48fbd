package unnamed

/** What the chat screens are built from. */
class ChatComponent(val module: ChatWithDriverViewModel.Di)
