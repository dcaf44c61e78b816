/*
 * Callback for a tap on a list item at a given position.
 */
package com.interfaces;

public interface Click {
    void click(int pos);
}
