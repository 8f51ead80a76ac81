// Stand-in for Mojang's com.mojang.blaze3d.vertex.PoseStack: only the push/pop depth is kept.
package com.mojang.blaze3d.vertex;

public class PoseStack {
    private int depth;

    public void pushPose() {
        depth++;
    }

    public void popPose() {
        if (depth == 0) {
            throw new IllegalStateException("popPose without pushPose");
        }
        depth--;
    }

    public int depth() {
        return depth;
    }

    /**
     * Empty here; Minecraft's PoseStack applies this to the top pose matrix.
     */
    public void translate(float x, float y, float z) {
    }

    public void translate(double x, double y, double z) {
    }

    public void scale(float x, float y, float z) {
    }
}
