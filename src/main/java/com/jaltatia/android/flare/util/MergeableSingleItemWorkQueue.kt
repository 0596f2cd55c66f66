package com.jaltatia.android.flare.util

import androidx.annotation.VisibleForTesting
import java.util.EnumSet
import java.util.concurrent.Executor
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * Work queue that runs at most one background task at a time. Work requested while a task is running
 * is merged into a single set and handled by the next task once the current one completes.
 */
class MergeableSingleItemWorkQueue<E : Enum<E>> constructor(private val workItemType: Class<E>,
                                                            private val taskFactory: BackgroundTaskFactory<E>,
                                                            private val executor: Executor) {

    private val lock = ReentrantLock()

    /**
     * Work requested while a task runs; drained into one merged task by onTaskCompleted.
     */
    @VisibleForTesting internal val requestedWorkItems: MutableSet<E> = EnumSet.noneOf(workItemType)

    /**
     * Non-null exactly while a task is running or queued on the executor; guarded by lock.
     */
    @VisibleForTesting internal var currentTask: Runnable? = null

    fun requestWork(vararg workItems: E) {
        requestWork(enumSetOf(workItems))
    }

    fun requestWork(workItemSet: Set<E>) {
        lock.withLock {
            if (currentTask == null) {
                startNewTask(workItemSet);

            } else {
                requestedWorkItems.addAll(workItemSet)
            }
        }
    }

    /**
     * Must be called by the task when it finishes, or merged work is never started. The argument
     * is not checked against currentTask.
     */
    fun onTaskCompleted(task: Runnable) {
        lock.withLock {
            if (requestedWorkItems.isEmpty()) {
                currentTask = null;
            } else {
                // The task gets its own EnumSet copy, so clearing the pending set next cannot
                // change the work it was given.
                startNewTask(requestedWorkItems)
                requestedWorkItems.clear()
            }
        }
    }

    private fun startNewTask(workItemSet : Set<E>) {
        // Copies the set so later merges into requestedWorkItems do not alter a running task's
        // items.
        val task = taskFactory.createBackgroundTask(EnumSet.copyOf(workItemSet))
        currentTask = task
        executor.execute(task)

    }

    private fun enumSetOf(items: Array<out E>): Set<E> {
        val itemsSet: MutableSet<E> = EnumSet.noneOf(workItemType)
        itemsSet.addAll(items)
        return itemsSet

    }

}
