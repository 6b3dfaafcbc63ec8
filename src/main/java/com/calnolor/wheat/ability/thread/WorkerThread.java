/*
 * Declares an empty final class with no members or behaviour.
 */
package com.calnolor.wheat.ability.thread;

public final class WorkerThread {
}
