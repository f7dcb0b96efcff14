/*
 * Groups the main screen's interfaces: FragmentListener carries item clicks, switch changes and
 * add requests from the tab fragments up to MainActivity, ImageSelected reports a chosen
 * Background list, and Presenter and View pair through BaseView.
 */
package com.studio.screens.MainScreen;

import com.studio.BasePresenter;
import com.studio.BaseView;
import com.studio.model.Background;

import java.util.ArrayList;

public class MainContract {
    public interface FragmentListener {
        void onItemClick(String screen, int position);

        void onSwitchChange(boolean action);
        void onAddPictureClick();

        void onAddVideoClick();
    }
    public  interface ImageSelected {
        void onItemClick(ArrayList<Background> arrayList, int position, boolean delete);
        void onAddClick();
    }

    interface Presenter extends BasePresenter {

        void onItemImageClick(int position);

    }

    interface View extends BaseView<Presenter> {
        void showListImage(ArrayList<Integer> arrayList);

    }
}
