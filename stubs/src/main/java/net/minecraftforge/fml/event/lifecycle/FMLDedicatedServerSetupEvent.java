// Stand-in for Forge's net.minecraftforge.fml.event.lifecycle.FMLDedicatedServerSetupEvent (a loading stage on the mod bus).
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.fml.ModContainer;

public class FMLDedicatedServerSetupEvent extends ParallelDispatchEvent {
    public FMLDedicatedServerSetupEvent(ModContainer container) {
        super(container);
    }
}
