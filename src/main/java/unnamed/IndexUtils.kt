package unnamed

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment

/**
 * Keyboard helpers for the screens: show it for the focused field, hide it from the window.
 */
object IndexUtils {

    /** Shows the keyboard for the view that has focus in the context's activity. */
    fun showKeyboard(context: Context) {
        val view = (context as? Activity)?.currentFocus ?: return
        inputMethodManager(context).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /** Hides the keyboard of the context's activity window; does nothing for another context. */
    fun hideKeyboard(context: Context) {
        val activity = context as? Activity ?: return
        val view = activity.currentFocus ?: activity.window?.decorView ?: return
        inputMethodManager(context).hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun hideKeyboard(fragment: Fragment) {
        fragment.activity?.let { hideKeyboard(it) }
    }

    /** Appends text with the given spans (none when null). */
    internal fun append(builder: StyledTextBuilder, text: String, spans: List<StyledTextBuilder.Span>?) {
        builder.append(text, spans.orEmpty())
    }

    /** The signed-in client as a chat member, named by the account's phone number. */
    fun accountId(accountService: AccountService): ChatMember =
        ChatMember(accountService.observeAccount().value?.phoneNumber.orEmpty())

    private fun inputMethodManager(context: Context) =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
}

/** Hides the keyboard of the fragment's activity. */
fun Fragment.hideKeyboard() = IndexUtils.hideKeyboard(this)

fun Activity.hideKeyboard() = IndexUtils.hideKeyboard(this)

/** Shows the keyboard for the focused field of the activity. */
fun Activity.showKeyboard() = IndexUtils.showKeyboard(this)
