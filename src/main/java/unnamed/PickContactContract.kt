package unnamed

import androidx.activity.result.contract.ActivityResultContracts

/** Picks a contact from the device's contacts: the library's contract under the name the app uses. */
typealias PickContactContract = ActivityResultContracts.PickContact
