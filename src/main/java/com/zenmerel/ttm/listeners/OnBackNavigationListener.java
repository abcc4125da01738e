/*
 * Single no-argument callback, fired on a go-back click.
 */
package com.zenmerel.ttm.listeners;

public interface OnBackNavigationListener {

    void onGoBackClicked();

}
