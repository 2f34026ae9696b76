// Stand-in for Minecraft's net.minecraft.world.level.storage.loot.LootParams (plain: the inputs of one loot roll).
package net.minecraft.world.level.storage.loot;

import java.util.IdentityHashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;

public class LootParams {
    /**
     * Discards all three arguments, where Minecraft keeps the level, inputs and luck for the roll.
     */
    public LootParams(ServerLevel level, Map<LootContextParam<?>, Object> params, float luck) {
    }

    public static class Builder {
        private final ServerLevel f_286990_;
        private final Map<LootContextParam<?>, Object> f_287000_ = new IdentityHashMap<>();
        private float f_287007_;

        public Builder(ServerLevel level) {
            this.f_286990_ = level;
        }

        public <T> Builder m_287286_(LootContextParam<T> param, T value) {
            f_287000_.put(param, value);
            return this;
        }

        public <T> Builder m_287289_(LootContextParam<T> param, @Nullable T value) {
            if (value == null) {
                f_287000_.remove(param);
            } else {
                f_287000_.put(param, value);
            }
            return this;
        }

        public Builder m_287239_(float luck) {
            this.f_287007_ = luck;
            return this;
        }

        public LootParams m_287235_(LootContextParamSet set) {
            for (LootContextParam<?> required : set.m_81394_()) {
                if (!f_287000_.containsKey(required)) {
                    throw new IllegalArgumentException("Missing required parameters: " + required);
                }
            }
            for (LootContextParam<?> given : f_287000_.keySet()) {
                if (!set.m_81396_().contains(given)) {
                    throw new IllegalArgumentException("Parameters not allowed in this parameter set: " + given);
                }
            }
            return new LootParams(f_286990_, new IdentityHashMap<>(f_287000_), f_287007_);
        }
    }
}
