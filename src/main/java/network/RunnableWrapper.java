/*
 * Carries a task together with an ExecutorPriority and a timestamp field for the executor; run
 * simply calls the task.
 */
package network;

public class RunnableWrapper implements Runnable {

    public final Runnable task;
    public final ExecutorPriority priority;

    public long timestamp;

    public RunnableWrapper(ExecutorPriority priority, Runnable runnable) {
        this.priority = priority;
        this.task = runnable;
    }

    @Override
    public final void run() {
        this.task.run();
    }
}
