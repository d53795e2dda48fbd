/*
 * Passes its dialog id, repository and chat member straight to BaseDialogViewModel and adds
 * nothing of its own.
 */
package unnamed

class DialogViewModel(
    dialogId: String,
    repository: ChatRepository,
    chatMember: ChatMember,
) : BaseDialogViewModel(
    dialogId,
    repository,
    chatMember,
)
