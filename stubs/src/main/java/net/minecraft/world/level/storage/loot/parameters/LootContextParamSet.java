// Stand-in for Minecraft's net.minecraft.world.level.storage.loot.parameters.LootContextParamSet (which loot inputs are required or allowed).
package net.minecraft.world.level.storage.loot.parameters;

import java.util.LinkedHashSet;
import java.util.Set;

public class LootContextParamSet {
    private final Set<LootContextParam<?>> f_81388_;
    private final Set<LootContextParam<?>> f_81389_;

    LootContextParamSet(Set<LootContextParam<?>> required, Set<LootContextParam<?>> optional) {
        this.f_81388_ = Set.copyOf(required);
        Set<LootContextParam<?>> all = new LinkedHashSet<>(required);
        all.addAll(optional);
        this.f_81389_ = Set.copyOf(all);
    }

    public Set<LootContextParam<?>> m_81394_() {
        return f_81388_;
    }

    public Set<LootContextParam<?>> m_81396_() {
        return f_81389_;
    }

    public static class Builder {
        private final Set<LootContextParam<?>> required = new LinkedHashSet<>();
        private final Set<LootContextParam<?>> optional = new LinkedHashSet<>();

        /**
         * A parameter already optional is moved to required here; Minecraft throws.
         */
        public Builder m_81406_(LootContextParam<?> param) {
            optional.remove(param);
            required.add(param);
            return this;
        }

        public Builder m_81408_(LootContextParam<?> param) {
            // A required parameter is skipped here; Minecraft throws.
            if (!required.contains(param)) {
                optional.add(param);
            }
            return this;
        }

        public LootContextParamSet m_81405_() {
            return new LootContextParamSet(required, optional);
        }
    }
}
