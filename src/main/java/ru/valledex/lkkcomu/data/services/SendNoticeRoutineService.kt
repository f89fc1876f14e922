/*
 * Runs one notice-sending pass in a started Android service and tells bound clients whether a pass
 * is running. A start with SEND_ACTION begins a pass and cancels any earlier one. Each pass sets a
 * BehaviorSubject to true on subscribe and back to false when it ends, and the service stops
 * itself after the latest pass. Clients bind through the companion object and receive the binder
 * as a ConnectivityObserver that replays the current flag.
 */
package ru.valledex.lkkcomu.data.services

import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Binder
import android.os.IBinder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import org.koin.android.ext.android.inject
import app.data.connectivity.ConnectivityObserver
import app.di.Logger
import app.notice.routine.NoticeRoutine

class SendNoticeRoutineService : Service() {
    /**
     * Starts at false, so a client that binds before any pass sees the idle state at once.
     */
    private val progressSubject = BehaviorSubject.createDefault(false) // протаскиваем наружу признак работы сервиса

    private val noticeManager: NoticeRoutine by inject()
    private var disposable: Disposable? = null
    /**
     * Numbers each pass. For example, if pass 1 is still running when a second start arrives, the
     * counter becomes 2 before pass 1 is disposed. Pass 1's cleanup then emits false but skips
     * stopSelf, and pass 2 takes over.
     */
    private var sendingPass = 0

    private fun startNoticeSending() {
        val pass = ++sendingPass
        disposable?.dispose()
        disposable = noticeManager.sendNotice()
            .doOnSubscribe { progressSubject.onNext(true) }
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                // Runs on success, on error and on dispose alike, so the flag is always reset and
                // the service stops after the latest pass.
                progressSubject.onNext(false)
                if (pass == sendingPass) stopSelf()
            }
            .subscribe({ }, { e -> Logger.error(e) })
    }

    override fun onBind(intent: Intent?): IBinder = LocalBinder()

    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int) =
        when {
            // A null intent or any other action only returns the default result and starts no
            // pass.
            intent?.action == SEND_ACTION -> {
                startNoticeSending()
                super.onStartCommand(intent, flags, startId)
            } else -> super.onStartCommand(intent, flags, startId)
        }

    inner class LocalBinder : Binder(), ConnectivityObserver {
        /**
         * hide() gives clients a read-only view, so they cannot push values into the flag.
         */
        override fun observeConnectivity() = progressSubject.hide()
    }

    companion object Launcher {

        private const val SEND_ACTION = "SEND_ACTION"

        fun startSendService(context: Context) {
            val intent = Intent(context, SendNoticeRoutineService::class.java)
            intent.action = SEND_ACTION
            context.startService(intent)
        }

        fun bindToService(
            context: Context,
            onConnected: (ConnectivityObserver) -> Unit,
            onDisconnected: () -> Unit
        ): ServiceConnection {
            // Returned so that the caller can unbind it with Context.unbindService.
            val connection = object : ServiceConnection {
                    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                        Logger.debug("onServiceConnected $name")
                        (service as? ConnectivityObserver)?.let { onConnected(it) }
                    }

                    override fun onServiceDisconnected(name: ComponentName?) {
                        Logger.debug("onServiceDisconnected $name")
                        onDisconnected()
                    }
                }
            // BIND_AUTO_CREATE creates the service if it is not running, but a service created
            // only by binding sends nothing until a SEND_ACTION start arrives.
            context.bindService(Intent(context, SendNoticeRoutineService::class.java), connection, BIND_AUTO_CREATE)
            return connection
        }
    }
}
