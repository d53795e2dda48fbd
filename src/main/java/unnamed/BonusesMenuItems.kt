package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// The bonuses menu sheet's parts, as BottomSheetContent lays them out.

/** The sheet's title. */
@Composable
fun Label(modifier: Modifier, text: String) {
    Text(text, modifier.padding(16.dp), fontSize = 20.sp, fontWeight = FontWeight.Bold)
}

/** One entry of the sheet: its icon and text; a tap calls [onClick]. */
@Composable
fun MenuItem(modifier: Modifier, text: String, icon: Int, onClick: () -> Unit) {
    Row(modifier.clickable(onClick = onClick).padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
        Icon(painterResource(icon), contentDescription = null, modifier = Modifier.size(24.dp))
        Text(text, Modifier.padding(start = 16.dp), fontSize = 16.sp)
    }
}

/** The background of the sheet's entries. */
fun menuItemBackground(): Color = Color.White
