/*
 * Hosts the bonuses menu as Compose content inside a fragment. onViewCreated gets a view model
 * factory from a BonusesMenuComponentHolder scoped to the fragment, then sets the content.
 * BonusesMenuScreen collects the menu state and holds two remembered flags. The first shows the
 * replenishment web view sheet and the second shows the transfer sheet. FlagSetter callbacks
 * passed to the menu content raise the flags, and the dismiss actions clear them.
 */
package com.calrarex.bonusmenu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import unnamed.BonusTransferSheet
import unnamed.BonusTransferViewModel
import unnamed.BonusesMenuBackAction
import unnamed.BonusesMenuComponentHolder
import unnamed.BonusesMenuContent
import unnamed.BonusesMenuViewModel
import unnamed.BonusesPickerNavigator
import unnamed.BottomSheetDismissAction
import unnamed.BottomSheetWebViewDialog
import unnamed.ContentComposeView
import unnamed.FlagSetter
import unnamed.RechargeClickAction
import unnamed.TransferDialogDismissAction

class BonusesMenuHostFragment : Fragment() {

    lateinit var factory: ViewModelProvider.Factory

    override fun onViewCreated(view: View, bundle: Bundle?) {
        // The holder comes from the fragment's view model store, so the same component survives
        // configuration changes. This assignment must precede setContent, since the screen reads
        // the lateinit factory.
        factory = ViewModelProvider(this).get(BonusesMenuComponentHolder::class.java).component.viewModelFactoryProvider.get()

        // Setup Jetpack Compose in our ContentComposeView.
        (view as ContentComposeView).setContent {
            BonusesMenuScreen(this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        bundle: Bundle?,
    ): View {
        // onViewCreated casts the view to ContentComposeView, so this must keep returning that
        // type.
        return ContentComposeView(requireContext())
    }
}

// Bonuses menu with the replenishment web view sheet and the transfer dialog on top of it.
@Composable fun BonusesMenuScreen(fragment: BonusesMenuHostFragment, menuViewModel: BonusesMenuViewModel? = null) {
    // An explicitly passed view model takes precedence; otherwise one is created or reused from
    // the current store owner with the fragment's factory.
    val mViewModel = menuViewModel ?: viewModel<BonusesMenuViewModel>(
        factory = fragment.factory,
    )
    val uiState = mViewModel.state.collectAsState()
    val top = remember { mutableStateOf(false) }
    val top1 = remember { mutableStateOf(false) }

    BonusesMenuContent(
        uiState.value,
        BonusesPickerNavigator(fragment, mViewModel),
        remember(top) { FlagSetter(top) },
        BonusesMenuBackAction(fragment),
        RechargeClickAction(fragment),
        remember(top1) { FlagSetter(top1) },
    )

    // The url is null when the state has no bonusReplenishment.
    if (top.value) {
        BottomSheetWebViewDialog(
            modifier = Modifier.fillMaxSize(),
            url = uiState.value.bonusReplenishment?.url,
            onDismissAction = BottomSheetDismissAction(
                viewModel = mViewModel,
                flag = top,
            ),
        )
    }

    if (top1.value) {
        BonusTransferSheet(
            viewModel<BonusTransferViewModel>(
                factory = fragment.factory,
            ),
            remember(top1) { TransferDialogDismissAction(top1) },
        )
    }
}
