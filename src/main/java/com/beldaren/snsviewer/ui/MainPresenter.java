/*
 * The activity calls this contract once storage access is granted.
 */
package com.beldaren.snsviewer.ui;

public interface MainPresenter {
    void loadData();
}
