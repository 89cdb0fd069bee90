/*
 * A fixed-capacity stack of weak references, five slots by default, with push and pop synchronized
 * on the pool. push returns false when the stack is full, and pop returns null when it is empty or
 * when the popped object has already been garbage-collected.
 */
package net.ralmevio.android.utils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Array;

/**
 * 弱引用对象池类
 */
public final class WeakObjectPool<T> {

    /**
     * Index of the newest filled slot; -1 means the pool is empty.
     */
    private int top = -1;

    private WeakReference<T>[] pool;

    private int capacity;

    public WeakObjectPool() {
        this(5);
    }

    @SuppressWarnings("unchecked")
    public WeakObjectPool(int capacity) {
        this.capacity = capacity;
        pool = (WeakReference<T>[]) Array.newInstance(WeakReference.class, capacity);
    }

    public synchronized T pop() {
        if (top == -1 || top > pool.length) {
            return null;
        }

        T obj = pool[top].get();
        pool[top] = null;
        top--;
        return obj;
    }

    public synchronized boolean push(T obj) {
        if (top != -1 && top >= pool.length - 1) {
            return false;
        } else {
            pool[++top] = new WeakReference<>(obj);
            return true;
        }
    }
}
