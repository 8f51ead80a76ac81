// Stand-in for Sable's main class dev.ryanhcode.sable.Sable: only HELPER.
package dev.ryanhcode.sable;

import dev.ryanhcode.sable.api.SubLevelHelper;

public final class Sable {
    public static final SubLevelHelper HELPER = new SubLevelHelper();

    private Sable() {
    }
}
