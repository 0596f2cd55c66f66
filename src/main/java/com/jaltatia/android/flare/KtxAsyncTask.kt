/*
 * Runs a task in three steps: onPreExecute on the main thread, doInBackground on a chosen
 * coroutine dispatcher, then onPostExecute with that result back on the main thread.
 * executeOnDispatcher launches one coroutine per task instance and keeps its Job, which both
 * cancel() and the reuse check read. The companion holds the thread pools and a single-thread
 * executor whose dispatcher backs executeSerial.
 */
package com.jaltatia.android.flare

import com.jaltatia.clientservices.uccl.logging.Logger
import com.jaltatia.clientservices.uccl.logging.LoggerFactory
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class KtxAsyncTask<Params, Result> {
    private val log: Logger = LoggerFactory.getLogger(KtxAsyncTask::class.java)
    /**
     * Set by cancel(); once true, executeOnDispatcher logs a warning and returns without launching
     * anything.
     */
    var isCancelled = false

    /**
     * Null until the first launch; a second execute throws while this Job is active or completed,
     * so each instance runs at most once.
     */
    private var job: Job? = null

    fun execute(vararg params: Params): KtxAsyncTask<Params, Result> {
        return executeOnDispatcher(Dispatchers.Default, *params)
    }

    fun executeSerial(vararg params: Params): KtxAsyncTask<Params, Result> {
        return executeOnDispatcher(SERIAL_DISPATCHER, *params)
    }

    fun executeOnDispatcher(
        dispatcher: CoroutineDispatcher,
        vararg params: Params
    ): KtxAsyncTask<Params, Result> {
        if (job != null) {
            if (job!!.isActive || job!!.isCompleted) {
                throw IllegalStateException("Attempting to execute an active or finished task")
            }
        }

        if (isCancelled) {
            log.warn("Attempting to execute a cancelled task")
            return this
        }

        // The coroutine belongs to no lifecycle and runs until it finishes or cancel() is called;
        // doInBackground is not a suspending call, so cancellation cannot interrupt it and is only
        // observed at the withContext switches.
        job = GlobalScope.launch(dispatcher) {
            withContext(Dispatchers.Main) {
                log.debug("Calling onPreExecute on thread: {}", Thread.currentThread().name)
                onPreExecute()
            }
            log.debug("Calling doInBackground on thread: {}", Thread.currentThread().name)
            val result = doInBackground(*params)
            withContext(Dispatchers.Main) {
                log.debug("Calling onPostExecute on thread: {}", Thread.currentThread().name)
                onPostExecute(result)
            }
            log.debug("Task completed")
        }
        return this
    }

    fun cancel() {
        log.debug("Marking KtxAsyncTask as Cancelled")
        isCancelled = true
        if (job != null && !job!!.isCompleted) {
            log.debug("Shutting down ongoing Job on task")
            job!!.cancel()
        }
    }

    protected open fun onPreExecute() {
    }

    protected abstract fun doInBackground(vararg params: Params): Result

    protected open fun onPostExecute(result: Result) {
    }

    companion object {
        /**
         * With a SynchronousQueue the first pool keeps no backlog: each task goes to an idle or
         * new thread up to 20, a 21st concurrent task is rejected by the default abort policy, and
         * threads beyond the one core thread exit after 3 idle seconds.
         */
        private const val CORE_POOL_SIZE = 1
        private const val MAXIMUM_POOL_SIZE = 20
        private const val KEEP_ALIVE_SECONDS = 3L
        /**
         * Shared by both pools, so thread numbers count up across them.
         */
        private val THREAD_FACTORY = object : ThreadFactory {
            private val mCount = AtomicInteger(1)
            override fun newThread(r: Runnable): Thread {
                return Thread(r, "RxAsyncTask #" + mCount.getAndIncrement())
            }
        }

        /**
         * An [Executor] that can be used to execute tasks in parallel.
         */
        @JvmField
        val THREAD_POOL_EXECUTOR: Executor = ThreadPoolExecutor(
            CORE_POOL_SIZE,
            MAXIMUM_POOL_SIZE,
            KEEP_ALIVE_SECONDS,
            TimeUnit.SECONDS,
            SynchronousQueue(),
            THREAD_FACTORY
        )
        /**
         * All 20 threads are core threads and extra work waits in an unbounded deque, so at most
         * 20 run at once and the keep-alive does not apply.
         */
        @JvmField
        val THREAD_POOL_EXECUTOR_UNBOUNDED_QUEUE: Executor = ThreadPoolExecutor(
            MAXIMUM_POOL_SIZE,
            MAXIMUM_POOL_SIZE,
            KEEP_ALIVE_SECONDS,
            TimeUnit.SECONDS,
            LinkedBlockingDeque(),
            THREAD_FACTORY
        )

        /**
         * An [Executor] that executes tasks one at a time in serial
         * order.  This serialization is global to a particular process.
         */
        @JvmField
        val SERIAL_EXECUTOR: Executor = Executors.newSingleThreadExecutor()

        /**
         * doInBackground calls from executeSerial never overlap on this one thread, but each task
         * suspends while on Main, so another task's steps can run in between.
         */
        private val SERIAL_DISPATCHER = SERIAL_EXECUTOR.asCoroutineDispatcher()
    }
}
