/*
 * Holds one cached thread pool that all callers share.
 */
package com.fensatro.en.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadManager {

	public static ExecutorService pool = Executors.newCachedThreadPool();

}
