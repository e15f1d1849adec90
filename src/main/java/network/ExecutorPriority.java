/*
 * PriorityExecutor compares by ordinal, so HIGH, declared first, runs first.
 */
package network;

/**
 * 任务优先级：排在前面的先执行
 * **/
public enum ExecutorPriority {
    HIGH,
    NORMAL
}
