// Stand-in for Forge's net.minecraftforge.common.capabilities.CapabilityDispatcher (asks attached providers in turn).
package net.minecraftforge.common.capabilities;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.util.LazyOptional;

public final class CapabilityDispatcher implements ICapabilityProvider {
    private final List<ICapabilityProvider> caps;

    /**
     * The listeners argument is ignored, whereas Forge keeps it so the listeners run when the
     * capabilities are invalidated; no provider data is serialized either.
     */
    public CapabilityDispatcher(Map<ResourceLocation, ICapabilityProvider> list, List<Runnable> listeners) {
        this.caps = new ArrayList<>(list.values());
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
        for (ICapabilityProvider c : caps) {
            LazyOptional<T> ret = c.getCapability(cap, side);
            if (ret == null) {
                throw new RuntimeException("Provider " + c.getClass() + ".getCapability() returned null; return LazyOptional.empty() instead!");
            }
            if (ret.isPresent()) {
                return ret;
            }
        }
        return LazyOptional.empty();
    }
}
