// Stand-in for Minecraft's net.minecraft.client.renderer.RenderType: a named render type (solid and glint drawn here).
package net.minecraft.client.renderer;

public class RenderType {
    private static final RenderType SOLID = new RenderType("solid");
    private static final RenderType GLINT = new RenderType("glint");

    private final String name;

    public RenderType(String name) {
        this.name = name;
    }

    public static RenderType solid() {
        return SOLID;
    }

    public static RenderType glint() {
        return GLINT;
    }

    @Override
    public String toString() {
        return name;
    }
}
