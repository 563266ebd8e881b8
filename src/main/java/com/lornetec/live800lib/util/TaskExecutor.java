package com.lornetec.live800lib.util;

/**
 * Runs a task off the main thread and hands its result to onComplete on the main thread.
 */
public class TaskExecutor {
    private static final TaskExecutor INSTANCE = new TaskExecutor();

    public interface Task<T> {
        T run();

        void onComplete(T result);
    }

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public <T> void execute(final Task<T> task) {
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                final T result = task.run();
                ThreadUtils.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        task.onComplete(result);
                    }
                });
            }
        });
    }
}
