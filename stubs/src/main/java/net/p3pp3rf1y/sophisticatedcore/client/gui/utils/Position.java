// Stand-in for Sophisticated Core's net.p3pp3rf1y.sophisticatedcore.client.gui.utils.Position.
package net.p3pp3rf1y.sophisticatedcore.client.gui.utils;

public record Position(int x, int y) {
}
