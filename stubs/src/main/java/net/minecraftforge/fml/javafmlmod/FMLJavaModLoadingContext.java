// Stand-in for Forge's net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext (the loading mod's mod bus).
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;

public class FMLJavaModLoadingContext {
    private final FMLModContainer container;

    FMLJavaModLoadingContext(FMLModContainer container) {
        this.container = container;
    }

    public IEventBus getModEventBus() {
        return container.getEventBus();
    }

    public static FMLJavaModLoadingContext get() {
        if (!(ModLoadingContext.get().getActiveContainer() instanceof FMLModContainer container)) {
            throw new IllegalStateException("No mod is being loaded");
        }
        // A new context is made on each call, where Forge returns the one it keeps for the active
        // mod.
        return new FMLJavaModLoadingContext(container);
    }
}
