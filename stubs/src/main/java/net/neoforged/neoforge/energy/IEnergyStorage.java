// Stand-in for NeoForge's net.neoforged.neoforge.energy.IEnergyStorage: the members the mod calls.
package net.neoforged.neoforge.energy;

public interface IEnergyStorage {
    int receiveEnergy(int toReceive, boolean simulate);

    int extractEnergy(int toExtract, boolean simulate);

    boolean canExtract();

    boolean canReceive();
}
