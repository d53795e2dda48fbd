package unnamed

import androidx.activity.result.contract.ActivityResultContracts

/** Asks the user for one permission: the library's contract under the name the app uses. */
typealias RequestPermissionContract = ActivityResultContracts.RequestPermission
