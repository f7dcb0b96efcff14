/*
 * Declares how a view of presenter type T is handed its presenter, through setPresenter.
 */
package com.studio;

public interface BaseView<T> {

    void setPresenter(T presenter);
}
