// Stand-in for BlockUI's com.ldtteam.blockui.views.ScrollingList: a list whose data provider fills each row (a row
// here is the list of texts it shows).
package com.ldtteam.blockui.views;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class ScrollingList {
    private DataProvider dataProvider;
    private final List<List<Component>> rows = new ArrayList<>();

    public void setDataProvider(DataProvider dataProvider) {
        this.dataProvider = dataProvider;
        refreshElementPanes();
    }

    public void refreshElementPanes() {
        rows.clear();
        for (int i = 0; i < dataProvider.getElementCount(); i++) {
            List<Component> row = new ArrayList<>();
            dataProvider.updateElement(i, row);
            rows.add(row);
        }
    }

    public List<List<Component>> getRows() {
        return rows;
    }

    public interface DataProvider {
        int getElementCount();

        void updateElement(int index, List<Component> rowPane);
    }
}
