package app.lifecycle

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withCreated
import androidx.lifecycle.withStarted
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Runs the block once, as soon as the owner is at least CREATED; it is cancelled when the owner is
// destroyed.
fun LifecycleOwner.whenCreated(block: suspend CoroutineScope.() -> Unit) {
    lifecycleScope.launch {
        lifecycle.withCreated {}
        block()
    }
}
// Runs the block once, as soon as the owner is at least STARTED (a screen's presenter calls wait for
// it); it is cancelled when the owner is destroyed. Run again on each start, a navigation or a
// message would repeat whenever the screen came back.
fun LifecycleOwner.whenStarted(block: suspend CoroutineScope.() -> Unit) {
    lifecycleScope.launch {
        lifecycle.withStarted {}
        block()
    }
}

// Runs the block once in the owner's scope; it is cancelled when the owner is destroyed.
fun launchInLifecycle(owner: LifecycleOwner, block: suspend CoroutineScope.() -> Unit) {
    owner.lifecycleScope.launch(block = block)
}

// Runs the block once in the owner's scope, dispatched to the main thread after the current work.
fun launchOnMain(owner: LifecycleOwner, block: suspend CoroutineScope.() -> Unit) {
    owner.lifecycleScope.launch(Dispatchers.Main, block = block)
}
