// Stand-in for MixinSquared's handler selector @MixinSquared:Handler (registered with Mixin when it boots): picks, in
// the target class, the handler that Mixin merged from the mixin @TargetHandler names, by @MixinMerged and name.
package com.bawnorton.mixinsquared;

import org.objectweb.asm.tree.MethodNode;
import org.spongepowered.asm.mixin.injection.selectors.ElementNode;
import org.spongepowered.asm.mixin.injection.selectors.ISelectorContext;
import org.spongepowered.asm.mixin.injection.selectors.ITargetSelector;
import org.spongepowered.asm.mixin.injection.selectors.ITargetSelectorDynamic;
import org.spongepowered.asm.mixin.injection.selectors.MatchResult;
import org.spongepowered.asm.mixin.transformer.meta.MixinMerged;
import org.spongepowered.asm.util.Annotations;

@ITargetSelectorDynamic.SelectorId("Handler")
public final class HandlerSelector implements ITargetSelectorDynamic {
    private final String mixin;
    private final String name;

    private HandlerSelector(String mixin, String name) {
        this.mixin = mixin;
        this.name = name;
    }

    public static HandlerSelector parse(String input, ISelectorContext context) {
        var target = Annotations.getVisible((MethodNode) context.getMethod(), TargetHandler.class);
        return new HandlerSelector(Annotations.getValue(target, "mixin"), Annotations.getValue(target, "name"));
    }

    /** Mixin renames injector handlers to prefix$id$name; other merged methods keep their name. */
    @Override
    public <TNode> MatchResult match(ElementNode<TNode> node) {
        return node.get() instanceof MethodNode method && (method.name.equals(name) || method.name.endsWith("$" + name))
                && mixin.equals(Annotations.getValue(Annotations.getVisible(method, MixinMerged.class), "mixin"))
                ? MatchResult.EXACT_MATCH : MatchResult.NONE;
    }

    @Override
    public ITargetSelector next() {
        return null;
    }

    @Override
    public ITargetSelector configure(Configure request, String... args) {
        return this;
    }

    @Override
    public ITargetSelector validate() {
        return this;
    }

    @Override
    public ITargetSelector attach(ISelectorContext context) {
        return this;
    }

    @Override
    public int getMinMatchCount() {
        return 1;
    }

    @Override
    public int getMaxMatchCount() {
        return 1;
    }
}
