package uk.garsabex.tensa.aeronautics.fixes;

import java.util.List;

/**
 * The bounded distributor for a cable network: moves energy from endpoints that can extract to
 * endpoints that can receive, in at most {@link #PASSES} passes, never more than the budget in
 * total. No endpoint feeds one with its own identity, and an endpoint that has received energy
 * during this call passes nothing on in it: each source gives at most what it held before the call.
 */
public final class CableEnergyRouting {

    public static final int PASSES = 3;

    /** One storage position of the network. */
    public interface Endpoint {
        Object identity();

        int receive(int amount, boolean simulate);

        int extract(int amount, boolean simulate);

        boolean canExtract();

        boolean canReceive();
    }

    private CableEnergyRouting() {
    }

    /** Returns the energy moved. */
    public static int distribute(List<? extends Endpoint> endpoints, int budget) {
        List<? extends Endpoint> active = endpoints.stream().filter(e -> e.canExtract() || e.canReceive()).toList();
        if (active.size() < 2 || budget <= 0) {
            return 0;
        }
        int[] available = new int[active.size()];
        for (int i = 0; i < available.length; i++) {
            available[i] = active.get(i).canExtract() ? Math.max(0, active.get(i).extract(Integer.MAX_VALUE, true)) : 0;
        }
        boolean[] received = new boolean[active.size()];
        int moved = 0;
        for (int pass = 0; pass < PASSES && moved < budget; pass++) {
            int before = moved;
            for (int i = 0; i < active.size() && moved < budget; i++) {
                Endpoint source = active.get(i);
                for (int j = 0; j < active.size(); j++) {
                    Endpoint sink = active.get(j);
                    if (available[i] <= 0 || received[i] || moved >= budget) break;
                    if (!sink.canReceive() || sink.identity().equals(source.identity())) continue;
                    int offer = source.extract(Math.min(available[i], budget - moved), true);
                    int accepted = offer <= 0 ? 0 : sink.receive(offer, true);
                    if (accepted <= 0) continue;
                    int taken = source.extract(accepted, false);
                    sink.receive(taken, false);
                    available[i] -= taken;
                    received[j] |= taken > 0;
                    moved += taken;
                }
            }
            if (moved == before) break;
        }
        return moved;
    }
}
