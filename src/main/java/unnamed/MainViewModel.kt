/*
 * Turns UI actions into coroutines on the main dispatcher and reports results as notifications.
 * The route points, screen state and service-change flag are state flows passed in by the caller,
 * so other holders of those flows see every write made here. The init block watches the route
 * points and the flag. MoveCamera updates the selected and firm locations. CreateOrder runs an
 * availability check on IO and maps its error outcome to a notification. ChangeService asks the
 * firm repository, and RunHandler runs a delegate on IO.
 */
package unnamed

import com.calrarex.core.kotlin.extensions.entities.spatial.LatLng
import com.calrarex.domain.settings.Settings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainViewModel(
  private val firmRepository: FirmRepository,
  private val addressRepository: AddressRepository,
  private val orderViewModel: OrderViewModel2,
  private val settingsSource: Flow<Settings.StringValue>,
  private val routePoints: MutableStateFlow<List<LatLng>>,
  private val screenStateFlow: MutableStateFlow<ScreenState>,
  private val serviceChangeFlag: MutableStateFlow<Boolean>
) {
  /**
   * Has no replay or buffer, so an emit with no subscriber returns at once and the notification is
   * dropped.
   */
  private val notificationChannel = MutableSharedFlow<Notification>()

  private val settingValueSource: Flow<String> = settingsSource.map { it.value }

  init {
    // A StateFlow delivers its current value on collection, so onRouteChanged also runs once at
    // startup.
    routePoints.onEach { onRouteChanged() }.launchIn(CoroutineScope(Dispatchers.Main))
    CoroutineScope(Dispatchers.Main).launch {
      // StateFlow skips equal values, so setState runs once at start and then only when the flag
      // actually flips.
      serviceChangeFlag.collect { setState() }
    }
  }

  fun action(action: Action) {
    when (action) {
      is Action.MoveCamera -> CoroutineScope(Dispatchers.Main).launch {
        // In Init the move only looks up an address and never touches the selection.
        if (screenStateFlow.value is ScreenState.Init) {
          updateFirstAddressIfNeed(action.latLng)
          return@launch
        }
        // Ignores a move to the already selected point, any move while Locked, and any move once
        // the route has two or more points.
        if (orderViewModel.selectedLocation.value == action.latLng
          || screenStateFlow.value is ScreenState.Locked
          || routePoints.value.size >= 2
        ) return@launch
        Logger2.log(action.toString())
        orderViewModel.selectedLocation.emit(action.latLng)
        notificationChannel.emit(Notification.ServiceChange)
        // Only moves whose reason is not 2 call onCameraMoved.
        if (action.reason != 2) {
          onCameraMoved()
        }
        firmRepository.setLocation(action.latLng)
        // hasZone is read after setLocation, so the title is refreshed only when the new location
        // leaves the firm without a zone.
        if (!firmRepository.hasZone.value) {
          updateZoneTitle()
        }
      }
      is Action.CreateOrder -> CoroutineScope(Dispatchers.Main).launch {
        setState()
        val orderResult2: Result<Boolean> = withContext(Dispatchers.IO) {
          orderViewModel.checkOrderAvailability()
        }
        Logger2.log("Create order result: $orderResult2")
        // Created becomes a message with code 8, and unlisted outcomes get code -1.
        orderResult2.error?.let { outcome ->
          when (outcome) {
            is OrderViewModel2.OrderCreationOutcome.Created -> notificationChannel.emit(makeMessage(8, IndexUtils.messageOf(outcome)))
            is OrderViewModel2.OrderCreationOutcome.Failed -> notificationChannel.emit(Notification.Failed)
            is OrderViewModel2.OrderCreationOutcome.Closed -> notificationChannel.emit(Notification.Closed)
            is OrderViewModel2.OrderCreationOutcome.Retry -> notificationChannel.emit(Notification.Retry)
            else -> notificationChannel.emit(makeMessage(-1, IndexUtils.messageOf(outcome)))
          }
        }
        // Any non-null value clears the flag. If it was true, the init collector then runs
        // setState as well.
        orderResult2.value?.let {
          serviceChangeFlag.value = false
        }
        setState()
      }
      is Action.ChangeService -> CoroutineScope(Dispatchers.Main).launch {
        val result = firmRepository.changeService(action.serviceId, action.typeId)
        // A null result counts as a failure, just like false.
        if (result.value != true) {
          notificationChannel.emit(makeMessage(-1, Localization.getString("main", "serviceChangeFailed")))
        }
      }
      is Action.RunHandler -> CoroutineScope(Dispatchers.Main).launch {
        withContext(Dispatchers.IO) {
          // Exceptions are logged and not rethrown, so the launching coroutine completes normally.
          try {
            action.handler.delegate.execute()
          } catch (e: Exception) {
            Logger2.error(e.toString())
          }
        }
      }
    }
  }

  private fun onRouteChanged() {
  }

  private fun onCameraMoved() {
  }

  private suspend fun setState() {

  }

  private suspend fun updateZoneTitle() {
  }

  /**
   * Looks up the address of the given point, falling back to an empty address.
   */
  private suspend fun updateFirstAddressIfNeed(latLng: LatLng): Address =
    withContext(Dispatchers.IO) {
      // A null repository value becomes Address.EMPTY, so callers never receive null.
      addressRepository.findAddress(latLng, AddressRepository.Options(false, 0)).value ?: Address.EMPTY
    }

  private fun makeMessage(code: Int, text: String): Notification.Message {
    return Notification.Message(code, text)
  }

  private sealed class Notification {
    object Closed : Notification()
    object Failed : Notification()
    object Retry : Notification()
    data class Message(val code: Int, val text: String) : Notification()
    object ServiceChange : Notification()
  }

  /**
   * Each subclass selects one branch of action(). Every branch launches its own main-dispatcher
   * coroutine.
   */
  sealed class Action {
    class MoveCamera(val latLng: LatLng, val reason: Int) : Action()
    object CreateOrder : Action()
    class ChangeService(val serviceId: Int, val typeId: Int) : Action()
    class RunHandler(val handler: Callbacks.Handler) : Action()
  }

  /**
   * MoveCamera checks these states before changing the selection.
   */
  sealed class ScreenState {
    object Init : ScreenState()
    object Locked : ScreenState()
  }
}
