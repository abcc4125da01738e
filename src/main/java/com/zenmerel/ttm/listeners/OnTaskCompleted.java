/*
 * Callback that receives a finished task's response as a String.
 */
package com.zenmerel.ttm.listeners;

public interface OnTaskCompleted {

    void onTaskCompleted(String response);

}
