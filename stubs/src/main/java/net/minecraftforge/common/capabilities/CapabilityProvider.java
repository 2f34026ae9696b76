// Stand-in for Forge's net.minecraftforge.common.capabilities.CapabilityProvider: a base for objects (entities,
// item stacks, levels) that gather the capabilities mods attach through AttachCapabilitiesEvent.
package net.minecraftforge.common.capabilities;

import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.ForgeEventFactory;

public abstract class CapabilityProvider<B extends ICapabilityProviderImpl<B>> implements ICapabilityProviderImpl<B> {
    protected final Class<B> baseClass;
    @Nullable
    private CapabilityDispatcher capabilities;
    private boolean valid = true;

    protected CapabilityProvider(Class<B> baseClass) {
        this(baseClass, false);
    }

    /**
     * isLazy is ignored here; in Forge a lazy provider gathers its capabilities on first lookup.
     */
    protected CapabilityProvider(Class<B> baseClass, boolean isLazy) {
        this.baseClass = baseClass;
    }

    /** Posts AttachCapabilitiesEvent for this object (call once it is built). */
    protected final void gatherCapabilities() {
        gatherCapabilities((ICapabilityProvider) null);
    }

    protected final void gatherCapabilities(@Nullable ICapabilityProvider parent) {
        capabilities = ForgeEventFactory.gatherCapabilities(baseClass, this, parent);
    }

    @Nullable
    protected final CapabilityDispatcher getCapabilities() {
        return capabilities;
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
        CapabilityDispatcher disp = getCapabilities();
        return !valid || disp == null ? LazyOptional.empty() : disp.getCapability(cap, side);
    }
}
