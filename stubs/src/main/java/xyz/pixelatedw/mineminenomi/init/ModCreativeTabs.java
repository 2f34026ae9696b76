// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.init.ModCreativeTabs (plain: its Devil Fruits tab, showing the stand-in's
// own fruits, and its Misc tab, which the addon adds to).
package xyz.pixelatedw.mineminenomi.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class ModCreativeTabs {
    public static final DeferredRegister<CreativeModeTab> CREATIVE_TABS = DeferredRegister.create(Registries.f_279569_, "mineminenomi");

    public static final RegistryObject<CreativeModeTab> DEVIL_FRUITS = CREATIVE_TABS.register("devil_fruits", () -> CreativeModeTab.builder()
            .m_257501_((parameters, output) -> ModFruits.FRUITS.getEntries().forEach(fruit -> output.m_246342_(new ItemStack(fruit.get()))))
            .m_257652_());
    public static final RegistryObject<CreativeModeTab> MISC = CREATIVE_TABS.register("misc", () -> CreativeModeTab.builder().m_257652_());

    public static void register(IEventBus modBus) {
        CREATIVE_TABS.register(modBus);
    }
}
