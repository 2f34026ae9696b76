// Stand-in for Forge's net.minecraftforge.fml.javafmlmod.FMLModContainer (a Java mod with its own mod bus).
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.event.IModBusEvent;

public class FMLModContainer extends ModContainer {
    private final IEventBus eventBus = new EventBus(IModBusEvent.class);
    private Object modInstance;

    public FMLModContainer(String modId) {
        super(modId);
    }

    public IEventBus getEventBus() {
        return eventBus;
    }

    /** The host's part: records the constructed mod object. */
    public void setMod(Object mod) {
        this.modInstance = mod;
    }
}
