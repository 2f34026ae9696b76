// Stand-in for Forge's net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent (a loading stage on the mod bus).
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.fml.ModContainer;

public class FMLClientSetupEvent extends ParallelDispatchEvent {
    public FMLClientSetupEvent(ModContainer container) {
        super(container);
    }
}
