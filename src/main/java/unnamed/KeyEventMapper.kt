/*
 * Contract for turning an Android KeyEvent into a KeyCommand.
 */
package unnamed

import android.view.KeyEvent

interface KeyEventMapper {

    fun mapKeyEvent(event: KeyEvent): KeyCommand
}
