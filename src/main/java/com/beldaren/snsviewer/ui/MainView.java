/*
 * The presenter uses these callbacks to switch the screen between progress, empty and tabbed
 * states.
 */
package com.beldaren.snsviewer.ui;

import java.util.ArrayList;

public interface MainView {
    void showProgress();

    void hideProgress();

    void showEmptyView();

    void showTitles(ArrayList<String> titleList);
}
