/*
 * Hands a connected service's binder to a waiting thread through a one-slot blocking queue that
 * consumers read from binderQueue; disconnects are ignored.
 */
package ir.tapsell.core

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder

import java.util.concurrent.ArrayBlockingQueue

internal class ServiceBinderConnection : ServiceConnection {
    val binderQueue = ArrayBlockingQueue<IBinder>(1)

    override fun onServiceConnected(componentName: ComponentName, iBinder: IBinder) {
        try {
            // Blocks while the slot is full; an interruption drops this binder.
            binderQueue.put(iBinder)
        } catch (e: InterruptedException) {
            // Do nothing
        }
    }

    override fun onServiceDisconnected(componentName: ComponentName) {
        // No-op
    }
}
