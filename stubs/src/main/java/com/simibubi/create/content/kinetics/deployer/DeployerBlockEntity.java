// Stand-in for Create's com.simibubi.create.content.kinetics.deployer.DeployerBlockEntity: only its Mode.
package com.simibubi.create.content.kinetics.deployer;

public class DeployerBlockEntity {
    public enum Mode {
        PUNCH, USE
    }
}
