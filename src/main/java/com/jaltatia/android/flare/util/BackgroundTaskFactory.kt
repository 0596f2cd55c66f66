package com.jaltatia.android.flare.util

/**
 * A factory that produces background-tasks as [Runnable]s.
 */
interface BackgroundTaskFactory<TaskIdType : Enum<TaskIdType>> {

    /**
     * Creates a background-task as defined by a [Runnable], to perform a set of
     * works (identified by [workItems]).
     *
     * @param workItems a collection of items that the task should perform. How they are encoded
     *                  is for the factory to decide.
     */
    fun createBackgroundTask(workItems: Set<TaskIdType>) : Runnable
}
