/*
 * Activity result contract that opens a SENDTO intent for the input's URI and reports success only
 * when the result code is RESULT_OK.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract

class SendToIntentContract : ActivityResultContract<Composite, Boolean>() {
    override fun createIntent(context: Context, input: Composite): Intent {
        return Intent(Intent.ACTION_SENDTO, input.toUri())
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        return resultCode == Activity.RESULT_OK
    }
}
