/*
 * Listens for connectivity broadcasts and tells the optional callback the new connected state, but
 * only when it differs from the state seen on the previous broadcast.
 */
package com.bravera.assessmentapp.helpers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo

class ConnectivityReciever(private val onChange: ((connected: Boolean) -> Unit)? = null) : BroadcastReceiver() {
    private var lastStatus: Boolean? = null

    fun isConnectedOrConnecting(context: Context?): Boolean {
        val connectivityManager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork: NetworkInfo? = connectivityManager.activeNetworkInfo
        // Only a fully connected active network yields true; a null context or no active network
        // gives false.
        return activeNetwork?.isConnected ?: false
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // The first broadcast seeds the baseline with the current status, so the callback does not
        // fire for the initial state.
        if (lastStatus == null) lastStatus = isConnectedOrConnecting(context)
        val currentStatus = isConnectedOrConnecting(context)


        if (lastStatus != currentStatus)
            onChange?.invoke(currentStatus)

        lastStatus = currentStatus
    }
}
