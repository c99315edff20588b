package com.galtario.ceramahofflineustadkhalidbasalamah.activity;

/**
 * Holds the MainActivity it was built for and nothing else.
 */
public final class MainActivityHolder {
    public final MainActivity activity;

    public MainActivityHolder(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
