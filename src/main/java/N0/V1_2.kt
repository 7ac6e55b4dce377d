@file:JvmName("V1_2")

package N0

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.DrawerDefaults
import androidx.compose.material.FabPosition
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.contentColorFor
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Material's Scaffold under its minified name, for Java callers that hand over the composer. The
 * parameters come in the order those callers pass them: Scaffold's own, without
 * drawerGesturesEnabled and drawerShape (which keep their defaults). Slots are composable lambdas
 * (functions of the composer and their changed flags), colours are packed Color values and
 * [drawerElevation] is in dp. Each bit of [default] stands for one parameter in this order: a set
 * bit takes Scaffold's own default instead of the value given.
 */
fun a(
    modifier: Modifier?,
    scaffoldState: ScaffoldState?,
    topBar: ((Composer, Int) -> Any?)?,
    bottomBar: ((Composer, Int) -> Any?)?,
    snackbarHost: ((SnackbarHostState, Composer, Int) -> Any?)?,
    floatingActionButton: ((Composer, Int) -> Any?)?,
    floatingActionButtonPosition: Int,
    isFloatingActionButtonDocked: Boolean,
    drawerContent: ((ColumnScope, Composer, Int) -> Any?)?,
    drawerElevation: Float,
    drawerBackgroundColor: Long,
    drawerContentColor: Long,
    drawerScrimColor: Long,
    backgroundColor: Long,
    contentColor: Long,
    content: (PaddingValues, Composer, Int) -> Any?,
    composer: Composer,
    changed: Int,
    default: Int,
) {
    @Suppress("UNCHECKED_CAST")
    fun slot(block: ((Composer, Int) -> Any?)?): (@Composable () -> Unit)? =
        block?.let { (it as Any) as @Composable () -> Unit }

    val topBarContent = slot(topBar)
    val bottomBarContent = slot(bottomBar)
    val fabContent = slot(floatingActionButton)
    @Suppress("UNCHECKED_CAST")
    val snackbarContent = snackbarHost?.let { (it as Any) as @Composable (SnackbarHostState) -> Unit }
    @Suppress("UNCHECKED_CAST")
    val drawer = drawerContent?.let { (it as Any) as @Composable ColumnScope.() -> Unit }
    @Suppress("UNCHECKED_CAST")
    val body = (content as Any) as @Composable (PaddingValues) -> Unit

    val block: @Composable () -> Unit = {
        val drawerBackground = if (default and 0x400 != 0) MaterialTheme.colors.surface else Color(drawerBackgroundColor.toULong())
        val background = if (default and 0x2000 != 0) MaterialTheme.colors.background else Color(backgroundColor.toULong())
        Scaffold(
            modifier = if (default and 0x1 != 0 || modifier == null) Modifier else modifier,
            scaffoldState = if (default and 0x2 != 0 || scaffoldState == null) rememberScaffoldState() else scaffoldState,
            topBar = if (default and 0x4 != 0 || topBarContent == null) ({}) else topBarContent,
            bottomBar = if (default and 0x8 != 0 || bottomBarContent == null) ({}) else bottomBarContent,
            snackbarHost = if (default and 0x10 != 0 || snackbarContent == null) ({ SnackbarHost(it) }) else snackbarContent,
            floatingActionButton = if (default and 0x20 != 0 || fabContent == null) ({}) else fabContent,
            floatingActionButtonPosition = if (default and 0x40 != 0 || floatingActionButtonPosition != 0) FabPosition.End else FabPosition.Center,
            isFloatingActionButtonDocked = if (default and 0x80 != 0) false else isFloatingActionButtonDocked,
            drawerContent = if (default and 0x100 != 0) null else drawer,
            drawerElevation = if (default and 0x200 != 0) DrawerDefaults.Elevation else drawerElevation.dp,
            drawerBackgroundColor = drawerBackground,
            drawerContentColor = if (default and 0x800 != 0) contentColorFor(drawerBackground) else Color(drawerContentColor.toULong()),
            drawerScrimColor = if (default and 0x1000 != 0) DrawerDefaults.scrimColor else Color(drawerScrimColor.toULong()),
            backgroundColor = background,
            contentColor = if (default and 0x4000 != 0) contentColorFor(background) else Color(contentColor.toULong()),
            content = body,
        )
    }
    // A composable lambda runs as a Function2 of the composer and its own changed flags; the flags
    // given here describe Scaffold's parameters, so the lambda gets 1 (forced) and always runs.
    @Suppress("UNCHECKED_CAST")
    ((block as Any) as (Composer, Int) -> Unit).invoke(composer, 1)
}
