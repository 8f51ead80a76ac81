// Stand-in for Minecraft's net.minecraft.world.level.block.state.BlockBehaviour: block properties (hardness, tool
// need) and the shared block-state base whose getDestroySpeed/requiresCorrectToolForDrops decide breaking.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    public static class Properties {
        private float destroyTime;
        private float explosionResistance;
        private boolean requiresCorrectToolForDrops;
        private boolean isAir;

        public static Properties of() {
            return new Properties();
        }

        public Properties strength(float destroyTime, float explosionResistance) {
            this.destroyTime = destroyTime;
            this.explosionResistance = Math.max(0.0f, explosionResistance);
            return this;
        }

        public Properties strength(float strength) {
            return strength(strength, strength);
        }

        public Properties instabreak() {
            return strength(0.0f);
        }

        public Properties requiresCorrectToolForDrops() {
            this.requiresCorrectToolForDrops = true;
            return this;
        }

        public Properties air() {
            this.isAir = true;
            return this;
        }
    }

    public abstract static class BlockStateBase {
        private final Block owner;

        protected BlockStateBase(Block owner) {
            this.owner = owner;
        }

        public Block getBlock() {
            return owner;
        }

        public boolean is(Block block) {
            return owner == block;
        }

        public boolean isAir() {
            return ((BlockBehaviour) owner).properties.isAir;
        }

        /** The block's hardness; -1 means unbreakable. */
        public float getDestroySpeed(BlockGetter level, BlockPos pos) {
            return ((BlockBehaviour) owner).properties.destroyTime;
        }

        public boolean requiresCorrectToolForDrops() {
            return ((BlockBehaviour) owner).properties.requiresCorrectToolForDrops;
        }

        public float getExplosionResistance() {
            return ((BlockBehaviour) owner).properties.explosionResistance;
        }

        /**
         * Share of the block broken per tick by a bare hand, as Minecraft computes it: 0 for unbreakable,
         * 1/speed/30 (or /100 without the needed tool); 1 or more breaks at once.
         */
        public float getDestroyProgress(Player player, BlockGetter level, BlockPos pos) {
            float speed = getDestroySpeed(level, pos);
            if (speed == -1.0f) return 0.0f;
            int divisor = player.hasCorrectToolForDrops((BlockState) this) ? 30 : 100;
            // Uses 1 where Minecraft uses the player's destroy speed for the state, so tools,
            // enchantments, effects and the underwater or airborne penalties count for nothing;
            // hardness 2 with the right tool gives 1/2/30, about 0.0167.
            return 1.0f / speed / divisor;
        }
    }
}
