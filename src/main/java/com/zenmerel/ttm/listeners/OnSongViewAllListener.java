/*
 * Callback that passes an int section id on a view-all click.
 */
package com.zenmerel.ttm.listeners;

public interface OnSongViewAllListener {

    void onSongViewAllClicked(int sectionId);

}
