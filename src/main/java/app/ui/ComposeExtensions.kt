/*
 * Compose helpers that collect a Flow as a side effect tied to composition, turn a theme color
 * attribute into a Color, and keep a SnapshotStateMap across saved-state restoration by storing it
 * as a list of key-value pairs.
 */
package app.ui

import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.runtime.toMutableStateMap
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

@Composable
fun <T : Any?> Flow<T>.collectAsEffect(
        context: CoroutineContext = EmptyCoroutineContext,
        block: (T) -> Unit
) {
    // Keyed on Unit, so collection starts once when this enters composition and is cancelled when
    // it leaves. A different receiver flow or block passed on a later recomposition is not picked
    // up.
    LaunchedEffect(Unit) {
        // flowOn shifts everything upstream of it, including onEach, so block runs in the given
        // context. launchIn ties collection to the effect's scope.
        onEach(block)
            .flowOn(context)
            .launchIn(this)
    }
}

@Composable
fun colorAttribute(@AttrRes attr: Int): Color {
    val context = LocalContext.current
    val typedValue = TypedValue()
    // The color is then loaded through resourceId, so the attribute must resolve to a color
    // resource. An attribute that holds a raw color value carries no resource id.
    context.theme.resolveAttribute(attr, typedValue, true)
    return colorResource(typedValue.resourceId)
}

@Composable
inline fun <reified K : Any, reified V : Any> rememberSavableSnapshotStateMap(
    noinline init: () -> SnapshotStateMap<K, V>
): SnapshotStateMap<K, V> {
    return rememberSaveable(saver = snapshotStateMapSaver(), init = init)
}

/**
 * save flattens the map into a list of pairs, and restore casts that list back without checking.
 * Any restored value that is not a List gives an empty map instead of failing.
 */
fun <K, V> snapshotStateMapSaver() = Saver<SnapshotStateMap<K, V>, Any>(
    save = { it.toList() },
    restore = { value ->
        (value as? List<Pair<K, V>>)?.toMutableStateMap() ?: mutableStateMapOf()
    }
)
