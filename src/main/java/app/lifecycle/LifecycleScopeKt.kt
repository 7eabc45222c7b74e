package app.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Runs the block each time the owner reaches CREATED and cancels it when it falls below.
fun LifecycleOwner.whenCreated(block: suspend CoroutineScope.() -> Unit) {
    lifecycleScope.launch {
        // The outer job lives until the owner is destroyed; the block restarts on each new
        // CREATED.
        lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED, block)
    }
}
// Runs the block each time the owner reaches STARTED and cancels it when it falls below.
fun LifecycleOwner.whenStarted(block: suspend CoroutineScope.() -> Unit) {
    lifecycleScope.launch {
        // Each stop cancels the running block, and a later start runs it again from the top.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED, block)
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
