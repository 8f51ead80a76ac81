// Stand-in for Structurize's com.ldtteam.structurize.client.gui.WindowExtendedBuildTool: the build tool's list of
// blueprint alternatives, sorted ($1) and searched ($2), whose data provider ($3, the structurize_names mixin's
// target) shows each row's number and blueprint path as literal text.
package com.ldtteam.structurize.client.gui;

import com.ldtteam.blockui.views.ScrollingList;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

import net.minecraft.network.chat.Component;

public class WindowExtendedBuildTool {
    private final List<String> alternatives = new ArrayList<>();
    private final ScrollingList alternativesList = new ScrollingList();

    public WindowExtendedBuildTool(List<String> blueprints, String search) {
        Comparator<String> byName = new Comparator<>() {
            @Override
            public int compare(String a, String b) {
                return a.compareToIgnoreCase(b);
            }
        };
        Predicate<String> matches = new Predicate<>() {
            @Override
            public boolean test(String path) {
                return path.toLowerCase(Locale.ROOT).contains(search.toLowerCase(Locale.ROOT));
            }
        };
        blueprints.stream().filter(matches).sorted(byName).forEach(alternatives::add);
        alternativesList.setDataProvider(new ScrollingList.DataProvider() {
            @Override
            public int getElementCount() {
                return alternatives.size();
            }

            @Override
            public void updateElement(int index, List<Component> rowPane) {
                rowPane.add(Component.literal((index + 1) + "."));
                rowPane.add(Component.literal(alternatives.get(index)));
            }
        });
    }

    public ScrollingList getAlternativesList() {
        return alternativesList;
    }
}
