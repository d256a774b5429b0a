/*
 * Stand-in for the application server's iterator over server-model beans (see README, stubs/).
 */
package com.sun.enterprise.admin.servermodel.util;

import java.util.Vector;

public class ServerModelIterator {

    private Vector items;
    private int    next = 0;

    /**
     * Creates the iterator over the given beans.
     */
    public ServerModelIterator(Vector items) {
        this.items = items;
    }

    /**
     * Returns true while beans are left.
     */
    public boolean hasNext() {
        return next < items.size();
    }

    /**
     * Returns the next bean.
     */
    public Object next() {
        return items.get(next++);
    }
}
