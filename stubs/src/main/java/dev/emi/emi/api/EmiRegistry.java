// Stand-in for EMI's dev.emi.emi.api.EmiRegistry: only the index edits tensa_aeronautics makes.
package dev.emi.emi.api;

import java.util.function.Predicate;

import dev.emi.emi.api.stack.EmiStack;

public interface EmiRegistry {
    void removeEmiStacks(Predicate<EmiStack> predicate);

    void addEmiStack(EmiStack stack);
}
