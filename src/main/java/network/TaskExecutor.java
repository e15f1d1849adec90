package network;

import java.util.concurrent.ExecutorService;

/**
 * 将所有的任务整合到一个线程池里面去
 * **/
public class TaskExecutor {
    public static volatile ExecutorService executor;
    public static volatile TaskExecutor instance;

    public static TaskExecutor getInstance() {
        // The outer check skips the lock once the instance exists; the executor is created first
        // inside the same lock, so whoever sees the instance also sees the executor.
        if (instance == null) {
            synchronized (TaskExecutor.class) {
                if (executor == null) {
                    executor = new PriorityExecutor(PriorityExecutor.DEFAULT_POOL_SIZE);
                }

                if (instance == null) {
                    instance = new TaskExecutor();
                }
            }
        }

        return instance;
    }

    /**
     * 提交任务到线程池中
     * **/
    public void execute(ExecutorPriority priority, Runnable runnable) {
        // Tasks submitted before getInstance has created the executor are dropped without any
        // error.
        if(executor != null) {
            RunnableWrapper wrapper = new RunnableWrapper(priority, runnable);
            executor.execute(wrapper);
        }
    }
}
