package com.pellafen.util;

import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Runs one core's background tasks, one at a time and in the order they are due.
 */
public class TaskScheduler {

	private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
		public Thread newThread(Runnable task) {
			Thread thread = new Thread(task, "PellafenTask");
			thread.setDaemon(true);
			return thread;
		}
	});

	/**
	 * Runs the task after the delay; true when the task was refused.
	 */
	public boolean schedule(Runnable task, long delay, TimeUnit unit) {
		try {
			executor.schedule(task, delay, unit);
			return false;
		} catch (RejectedExecutionException e) {
			return true;
		}
	}
}
