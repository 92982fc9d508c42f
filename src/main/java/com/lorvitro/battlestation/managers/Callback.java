/*
 * A no-argument action with no result, run by calling execute.
 */
package com.lorvitro.battlestation.managers;

public interface Callback {
    void execute();
}
