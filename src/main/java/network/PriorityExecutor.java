/*
 * A fixed-size pool whose work queue is a PriorityBlockingQueue ordered by ORDER: queued tasks
 * wait by priority, then by submission time. Threads are daemon threads named intermodal-task.
 * Every submitted Runnable must be a RunnableWrapper, since both execute and the comparator cast
 * to it. The ordering applies only to tasks that queue while every thread is busy.
 */
package network;

import java.util.Comparator;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 按优先级执行任务的线程池：先比较 RunnableWrapper 的优先级，同级按提交时间先后
 * **/
public class PriorityExecutor extends ThreadPoolExecutor {

    /**
     * 默认线程数
     * **/
    public static final int DEFAULT_POOL_SIZE = 3;

    public static final Comparator<Runnable> ORDER = new Comparator<Runnable>() {
        @Override
        public int compare(Runnable a, Runnable b) {
            RunnableWrapper first = (RunnableWrapper) a;
            RunnableWrapper second = (RunnableWrapper) b;
            int result = first.priority.compareTo(second.priority);
            // Equal priorities fall back to nanoTime stamps; a stamp of 100 runs before one of
            // 250.
            return result != 0 ? result : Long.compare(first.timestamp, second.timestamp);
        }
    };

    public PriorityExecutor(int poolSize) {
        super(poolSize, poolSize, 30L, TimeUnit.SECONDS, new PriorityBlockingQueue<Runnable>(11, ORDER),
                new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable runnable) {
                        Thread thread = new Thread(runnable, "intermodal-task");
                        thread.setDaemon(true);
                        return thread;
                    }
                });
    }

    @Override
    public void execute(Runnable command) {
        // 记录提交时间，同级任务按先后执行
        ((RunnableWrapper) command).timestamp = System.nanoTime();
        super.execute(command);
    }
}
