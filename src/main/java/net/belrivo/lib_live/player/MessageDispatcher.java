/*
 * Wraps an Android Handler so that the message queue references posted runnables and the message
 * callback only weakly. postDelayed wraps each runnable in a TaskNode chained to head, and that
 * chain keeps the runnable strongly reachable while the dispatcher is. The queue holds only the
 * node's TaskRunnable, which unlinks the node and then runs the task. Messages go to the callback
 * given at construction, if it is still reachable.
 */
package net.belrivo.lib_live.player;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class MessageDispatcher {
    private final CallbackHandler handler;
    /**
     * This strong reference keeps the callback reachable while the dispatcher is, so the handler's
     * weak reference to it does not clear early.
     */
    private final Handler.Callback callback;
    /**
     * One lock shared by every node, guarding all links in the chain.
     */
    private Lock lock = new ReentrantLock();
    /**
     * Sentinel with no task; pending nodes hang off its prev side.
     */
    final TaskNode head = new TaskNode(lock, null);

    public MessageDispatcher() {
        callback = null;
        // The default Handler constructor binds to the calling thread's Looper, so this must be
        // constructed on a thread that has one.
        handler = new CallbackHandler();
    }

    public MessageDispatcher(Handler.Callback callback) {
        this.callback = callback;
        handler = new CallbackHandler(new WeakReference<>(callback));
    }

    public final boolean postDelayed(Runnable r, long delayMillis) {
        return handler.postDelayed(wrapTask(r), delayMillis);
    }

    public final boolean sendMessage(Message msg) {
        return handler.sendMessage(msg);
    }

    public final boolean sendEmptyMessage(int what) {
        return handler.sendEmptyMessage(what);
    }

    public final boolean sendMessageDelayed(Message msg, long delayMillis) {
        return handler.sendMessageDelayed(msg, delayMillis);
    }

    public final void removeMessages(int what) {
        handler.removeMessages(what);
    }

    public final void removeCallbacksAndMessages(Object token) {
        handler.removeCallbacksAndMessages(token);
    }

    private TaskRunnable wrapTask(Runnable r) {
        if (r == null) throw new NullPointerException("Runnable can't be null");
        TaskNode node = new TaskNode(lock, r);
        // The new node goes between head and head's former prev, so head.prev becomes the newest
        // pending node.
        head.insertAfter(node);
        return node.handle;
    }

    private static class CallbackHandler extends Handler {
        private final WeakReference<Callback> callbackRef;

        CallbackHandler() {
            callbackRef = null;
        }

        CallbackHandler(WeakReference<Callback> callbackRef) {
            this.callbackRef = callbackRef;
        }

        @Override
        public void handleMessage(Message msg) {
            // With no callback, or one already collected, messages are dropped.
            if (callbackRef == null) return;
            Callback callback = callbackRef.get();
            if (callback == null) return;
            callback.handleMessage(msg);
        }
    }

    static class TaskRunnable implements Runnable {
        private final WeakReference<Runnable> taskRef;
        private final WeakReference<TaskNode> nodeRef;

        TaskRunnable(WeakReference<Runnable> task, WeakReference<TaskNode> nodeRef) {
            this.taskRef = task;
            this.nodeRef = nodeRef;
        }

        @Override
        public void run() {
            // Either reference may already be cleared once the dispatcher is gone; then the unlink
            // or the task is skipped.
            Runnable task = taskRef.get();
            TaskNode node = nodeRef.get();
            // Unlinks before running, so the node leaves the chain even if the task throws.
            if (node != null) node.unlink();
            if (task != null) task.run();
        }
    }

    static class TaskNode {
        TaskNode prev;
        TaskNode next;
        final Runnable task;
        Lock lock;
        final TaskRunnable handle;

        public TaskNode(Lock lock, Runnable task) {
            this.task = task;
            this.lock = lock;
            // The handle sees its node only weakly, so a queued handle does not by itself keep the
            // node or task alive.
            handle = new TaskRunnable(new WeakReference<>(task), new WeakReference<>(TaskNode.this));
        }

        public TaskRunnable unlink() {
            lock.lock();
            try {
                // Joins the neighbours around this node, then clears its own links, so a second
                // unlink changes nothing.
                if (this.next != null) this.next.prev = this.prev;
                if (this.prev != null) this.prev.next = this.next;
                this.next = null;
                this.prev = null;
            } finally {
                lock.unlock();
            }
            return handle;
        }

        public void insertAfter(TaskNode another) {
            lock.lock();
            try {
                // Updates the old prev's next before this.prev is overwritten, placing another
                // between them.
                if (this.prev != null) this.prev.next = another;
                another.prev = this.prev;
                this.prev = another;
                another.next = this;
            } finally {
                lock.unlock();
            }

        }
    }
}
