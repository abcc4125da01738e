/*
 * Single no-argument callback, fired on a go-home click.
 */
package com.zenmerel.ttm.listeners;

public interface OnGoHomeClickListener {

    void onGoHomeClicked();

}
