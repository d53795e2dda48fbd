/*
 * Shows a bottom-sheet chat with the driver of one order. It lays out a message list and an input
 * row, passes list-change events from the view model to the adapter, and switches one button
 * between voice input and sending. The view model is built lazily from a factory that comes from
 * the chat navigation graph's shared view model, so onViewCreated must set that factory before
 * anything reads viewModel. onStart opens the view model's update job and onStop closes it, so the
 * two calls must come in pairs. A scroll listener and the autoScrollEnabled flag decide when the
 * scroll-down action is animated in or out.
 */
package com.calrarex.chat.ui

import android.animation.ValueAnimator
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.calrarex.chat.databinding.FragmentChatWithDriverBinding
import com.calrarex.coremobile.dpToPx
import com.calrarex.coremobile.dpToPxInt
import com.calrarex.telsanix.client.core.widgets.YandexLikeBottomSheetDialog
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.ChatMessageAdapter
import unnamed.ChatNavGraphViewModel
import unnamed.ChatWithDriverViewModel
import unnamed.DrawableSpec
import unnamed.ListViewModelBase
import unnamed.Localization
import unnamed.StateObserver
import unnamed.ViewAlphaListener
import unnamed.ViewScaleListener
import unnamed.VoiceResultListener
import unnamed.argument
import unnamed.hideKeyboard
import unnamed.navigateTo
import unnamed.setBottomMargin
import unnamed.setSize
import unnamed.setTopMargin
import unnamed.showKeyboard
import telsanix.all.R

class ChatWithDriverBottomSheet : YandexLikeBottomSheetDialog() {

    /** Whether the scroll-down action is expected to be shown; toggled by [animateScrollDownButton]. */
    private var autoScrollEnabled = true

    private val orderId: Int by argument("ORDER_ID", null)
    private val binding by viewBinding { _: ChatWithDriverBottomSheet ->
        FragmentChatWithDriverBinding.bind(getChildView())
    }
    /**
     * This is a lazy delegate, so the factory lambda runs on first access. Because factory is
     * lateinit, reading viewModel before onViewCreated assigns factory throws
     * UninitializedPropertyAccessException.
     */
    private val viewModel: ChatWithDriverViewModel by viewModels { factory.create(orderId) }

    private lateinit var factory: ChatWithDriverViewModel.Di.Factory

    override fun getContentLayoutId() = R.layout.fragment_chat_with_driver

    override fun animateBottomPadding(bottomInset: Int) {
        // aligning input container to keyboard
        binding.inputContainer.setBottomMargin(bottomInset)

        // if keyboard shown, scrolling
        val adapter = binding.list.adapter
        // A zero inset means no keyboard is showing, so the list scrolls only when the keyboard
        // takes space. That keeps the newest message visible above the keyboard.
        if (bottomInset != 0 && adapter != null) {
            binding.list.scrollToPosition(adapter.itemCount - 1)
        }
    }

    override fun onStart() {
        super.onStart()
        val chatViewModel = viewModel
        val updatesJob = chatViewModel.updatesJob
        // Starting updates twice without a stop in between counts as a programming error. Because
        // onStop resets the job to null, each start–stop cycle passes this check.
        if (updatesJob != null && updatesJob.isActive) {
            throw IllegalStateException("View has already informed that it's ready for updates")
        }
        // The job runs in the view model's own coroutine scope, not the fragment's, so only onStop
        // stops it.
        chatViewModel.updatesJob = chatViewModel.coroutineScope.launch { chatViewModel.receiveUpdates() }
    }

    override fun onStop() {
        super.onStop()
        val chatViewModel = viewModel
        chatViewModel.updatesJob?.cancel()
        // Clearing the reference as well as cancelling the job lets the next onStart launch a
        // fresh job.
        chatViewModel.updatesJob = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Makes the base sheet's container match its parent in both directions. This is done
        // before the base class's onViewCreated runs.
        parentBinding.yandexLikeBottomsheetContainer.setSize(MATCH_PARENT, MATCH_PARENT)
        super.onViewCreated(view, savedInstanceState)
        binding.input.hint = Localization.get("chat", "messageHint")
        binding.title.text = Localization.get("chat", "chatWithDriver")

        // The factory comes from a view model scoped to the chat_nav_graph back stack entry, so
        // all destinations in that graph share it. getBackStackEntry throws if that graph is not
        // on the back stack.
        factory = ViewModelProvider(findNavController().getBackStackEntry(R.id.chat_nav_graph))
            .get(ChatNavGraphViewModel::class.java).component.module.factory

        // A 32 dp radius on every corner, plus a 1 dp stroke in the primary colour, gives the
        // input row a pill outline.
        val radius = 32f.dpToPx()
        binding.inputContainer.background = DrawableSpec.RoundedShape(
            tintRes = R.color.colorLightBackground,
            radius = DrawableSpec.CornerRadii(
                topStart = radius, topEnd = radius,
                bottomStart = radius, bottomEnd = radius
            ),
            stroke = DrawableSpec.StrokedShape(
                colorRes = R.color.colorPrimary, strokeWidth = 1.dpToPxInt()
            )
        ).toDrawable()

        binding.root.setTopMargin(4.dpToPxInt())

        // The progress starts hidden, and later changes go through setLoading.
        setLoading(false)

        binding.close.setOnClickListener { hide() }
        binding.errorAction.text = Localization.get("core-actions", "repeat")
        binding.errorTitle.text = Localization.get("core", "somethingWentWrong")
        binding.close.background = DrawableSpec.ShapedIcon(R.color.colorLightGrey4).toDrawable()

        binding.input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) { if (s != null) updateSendButtonState(s) }
        })
        // The watcher fires only on later edits, so this sets the starting button state from
        // whatever text the field already holds.
        updateSendButtonState(binding.input.text.toString())
        binding.scrollDownAction.setOnClickListener {
            binding.list.adapter?.let { binding.list.smoothScrollToPosition(it.itemCount - 1) }
        }
        binding.inPath.text = Localization.get("chat", "driverInRoad")
        binding.close.setImageDrawable(
            DrawableSpec.ResourceIcon(
                resId = R.drawable.ic_cross,
                tint = R.color.colorBlack,
                size = DrawableSpec.IconSize.size48
            ).toDrawable()
        )
        // shows the scroll-down action when the last item is not visible and hides it when it is
        binding.list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                binding.list.adapter?.let { adapter ->
                    val layoutManager = binding.list.layoutManager as? LinearLayoutManager ?: return
                    // Example: with 10 messages and positions 0 to 7 on screen, 7 is not 9, so the
                    // last item counts as hidden. The autoScrollEnabled checks make each show or
                    // hide animate once, not on every scroll callback.
                    val lastItemVisible = layoutManager.findLastVisibleItemPosition() == adapter.itemCount - 1
                    if (!lastItemVisible && !autoScrollEnabled) animateScrollDownButton(false)
                    else if (lastItemVisible && autoScrollEnabled) animateScrollDownButton(true)
                }
            }
        })
        binding.list.layoutManager = LinearLayoutManager(activity)
        // The adapter gets the messages through a lambda, so each read goes to the view model's
        // current messages property.
        binding.list.adapter = ChatMessageAdapter(
            chatMember = viewModel.memberSource.provide(),
            messages = { viewModel.messages }
        )
        // lastIndex is greater than 0 only when there are at least two messages; with a single
        // message, position 0 is already in view.
        if (viewModel.messages.lastIndex > 0) binding.list.scrollToPosition(viewModel.messages.lastIndex)
        val events = viewModel.events
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and starts again with a new
            // collect when it returns.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                events.collect { event ->
                    (binding.list.adapter as? ChatMessageAdapter)?.run {
                        // Example: ItemInserted with startPositionIndex 5 and newItemsCount 2
                        // notifies positions 5 and 6, while NoChange falls back to a full refresh.
                        // After any event, the list smooth-scrolls to its last item.
                        when (event) {
                            is ListViewModelBase.Change.NoChange -> notifyDataSetChanged()
                            is ListViewModelBase.Change.ItemInserted ->
                                notifyItemRangeInserted(event.startPositionIndex, event.newItemsCount)
                            is ListViewModelBase.Change.ItemRemoved ->
                                notifyItemRemoved(event.index)
                            is ListViewModelBase.Change.ItemChanged ->
                                notifyItemChanged(event.index)
                        }
                    }.also { _ -> binding.list.smoothScrollToPosition(binding.list.adapter!!.itemCount - 1) }
                }
            }
        }
        // State changes go to StateObserver along with this fragment. setLoading and setFailed are
        // internal, so code elsewhere in the module can reach them.
        viewModel.state.observe(viewLifecycleOwner, StateObserver(this))

        // rounded top corners
        binding.root.background = DrawableSpec.RoundedShape(
            tintRes = R.color.colorLightBackground,
            radius = DrawableSpec.CornerRadii(
                topStart = 6f.dpToPx(), topEnd = 6f.dpToPx()
            )
        ).toDrawable()

        // shows the keyboard shortly after opening
        lifecycleScope.launch {
            // This runs in the fragment's lifecycleScope, so it is cancelled if the fragment is
            // destroyed during the 200 ms wait.
            delay(200)
            activity?.showKeyboard()
        }
        // State 0 is voice mode. The result listener is registered on the parent fragment manager,
        // with this fragment as lifecycle owner, before navigating, so the voice dialog's result
        // can come back here. The keyboard is hidden before the dialog opens.
        binding.sendOrVoice.stateListeners[0] = {
            parentFragmentManager.setFragmentResultListener("YandexLikeVoiceInputDialog::RESULT", this, VoiceResultListener(this))
            activity?.hideKeyboard()
            findNavController().navigateTo(
                R.id.action_chatWithDriverBottomSheet_to_yandexLikeVoiceInputDialog,
                Bundle().apply { putString("wts", "svi") }
            )
        }
        // The text is read before the field is cleared. Clearing then fires afterTextChanged with
        // empty text, which switches the button back to state 0. The send runs in the view model's
        // scope, so it is not tied to this view.
        binding.sendOrVoice.stateListeners[1] = {
            binding.input.text.toString().let { text ->
                viewModel.coroutineScope.launch { viewModel.sendMessage(text) }
            }
            binding.input.text.clear()
        }
        // Icon indices match the listener states: index 0 shows the microphone and index 1 the
        // send icon.
        binding.sendOrVoice.stateIcons[0] = DrawableSpec.ResourceIcon(
            resId = R.drawable.ic_microphone,
            tint = R.color.colorPrimary
        )
        binding.sendOrVoice.stateIcons[1] = DrawableSpec.ResourceIcon(
            resId = R.drawable.ic_send_button,
            tint = R.color.colorPrimary
        )
    }

    /** Shows the progress while the messages load. */
    internal fun setLoading(loading: Boolean) {
        // GONE rather than INVISIBLE means the hidden progress takes no layout space.
        binding.progress.visibility = if (loading) View.VISIBLE else View.GONE
    }

    /** Shows the error in place of the messages when they could not be loaded. */
    internal fun setFailed(failed: Boolean) {
        // Like the progress, the error container is removed from layout when hidden, not just made
        // invisible.
        binding.errorContainer.visibility = if (failed) View.VISIBLE else View.GONE
    }

    companion object {
        /**
         * Animates [binding.scrollDownAction] from 0.85 down to 0 when [enabled] is true,
         * otherwise from 0 up to 0.85, and stores the opposite of [enabled] in [autoScrollEnabled].
         */
        private fun ChatWithDriverBottomSheet.animateScrollDownButton(enabled: Boolean) {
            // The flag flips before the animation starts, so scroll callbacks that arrive during
            // the animation do not start a second one.
            autoScrollEnabled = !enabled
            if (enabled) {
                // Hiding animates only the scale, while showing also drives alpha from 0 to 0.85
                // through ViewAlphaListener.
                ValueAnimator.ofFloat(0.85f, 0.0f)
                    .apply {
                        addUpdateListener(ViewScaleListener(binding.scrollDownAction))
                    }
            } else {
                ValueAnimator.ofFloat(0.0f, 0.85f)
                    .apply {
                        addUpdateListener(ViewScaleListener(binding.scrollDownAction))
                        addUpdateListener(ViewAlphaListener(binding.scrollDownAction))
                    }
            }.start()
        }

        /**
         * Switches the send-or-voice button to state 0 (voice) for an empty [text]
         * and to state 1 (send) otherwise.
         */
        private fun ChatWithDriverBottomSheet.updateSendButtonState(text: CharSequence) {
            // Example: typing "a" gives state 1 (send), and deleting it leaves empty text and
            // state 0 (voice).
            with(binding.sendOrVoice) { state = if (text.isEmpty()) 0 else 1 }
        }
    }

}
