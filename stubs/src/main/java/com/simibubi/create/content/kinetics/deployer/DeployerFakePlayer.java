// Stand-in for Create's com.simibubi.create.content.kinetics.deployer.DeployerFakePlayer (plain).
package com.simibubi.create.content.kinetics.deployer;

public class DeployerFakePlayer {
}
