/*
 * Keeps a final MainActivity reference in an object typed as T3.a_2; the class declares no
 * methods.
 */
package com.galtario.ceramahofflineustadkhalidbasalamah.activity;

public final class MainActivityRef implements T3.a_2 {
    public final MainActivity activity;

    public MainActivityRef(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
