// Stand-in for EMI's registry implementation: the stack index that plugins edit during a reload.
package dev.emi.emi.registry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

import dev.emi.emi.api.EmiRegistry;
import dev.emi.emi.api.stack.EmiStack;

public class EmiRegistryImpl implements EmiRegistry {
    private final List<EmiStack> stacks;

    public EmiRegistryImpl(List<EmiStack> initial) {
        this.stacks = new ArrayList<>(initial);
    }

    @Override
    public void removeEmiStacks(Predicate<EmiStack> predicate) {
        stacks.removeIf(predicate);
    }

    @Override
    public void addEmiStack(EmiStack stack) {
        stacks.add(stack);
    }

    public List<EmiStack> getStacks() {
        return Collections.unmodifiableList(stacks);
    }
}
