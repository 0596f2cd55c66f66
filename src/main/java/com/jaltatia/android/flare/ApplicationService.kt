/*
 * A started, never-bound service that runs the application startup each time it receives a start
 * command. onCreate takes the FlareApplication and its ApplicationComponent. onStartCommand then
 * builds a new ApplicationHelper and calls startService. Returning START_STICKY lets the system
 * recreate the service after killing it.
 */
package com.jaltatia.android.flare

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import com.jaltatia.android.flare.injection.ApplicationComponent

class ApplicationService : Service() {
    /** Obtained application lifecycle component required by this class  */
    private lateinit var applicationComponent: ApplicationComponent
    /** Android context obtained  **/
    private lateinit var context: Context

    override fun onCreate() {
        super.onCreate()
        context = applicationContext as FlareApplication
        applicationComponent = (context as FlareApplication).applicationComponent
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        ApplicationHelper(context, applicationComponent).startService()
        return START_STICKY
    }
}
