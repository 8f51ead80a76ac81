// Stand-in for Sable's dev.ryanhcode.sable.api.physics.PhysicsPipelineBody.
package dev.ryanhcode.sable.api.physics;

public interface PhysicsPipelineBody {
}
