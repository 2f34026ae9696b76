// Stand-in for the base mod's entry class (plain: the base mod loaded as a Forge mod: its registries, settings and event handlers).
package xyz.pixelatedw.mineminenomi;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import xyz.pixelatedw.mineminenomi.abilities.BaseAbilities;
import xyz.pixelatedw.mineminenomi.api.WyRegistry;
import xyz.pixelatedw.mineminenomi.config.GeneralConfig;
import xyz.pixelatedw.mineminenomi.config.ServerConfig;
import xyz.pixelatedw.mineminenomi.handlers.ability.AbilityRulesHandler;
import xyz.pixelatedw.mineminenomi.handlers.entity.AttributesHandler;
import xyz.pixelatedw.mineminenomi.handlers.entity.EntityTickHandler;
import xyz.pixelatedw.mineminenomi.handlers.entity.PlayerCloneHandler;
import xyz.pixelatedw.mineminenomi.handlers.entity.StatsHandler;
import xyz.pixelatedw.mineminenomi.handlers.network.AnimationPacketHandler;
import xyz.pixelatedw.mineminenomi.init.ModAbilityComponents;
import xyz.pixelatedw.mineminenomi.init.ModArmors;
import xyz.pixelatedw.mineminenomi.init.ModAttributes;
import xyz.pixelatedw.mineminenomi.init.ModCreativeTabs;
import xyz.pixelatedw.mineminenomi.init.ModEffects;
import xyz.pixelatedw.mineminenomi.init.ModEntities;
import xyz.pixelatedw.mineminenomi.init.ModFactions;
import xyz.pixelatedw.mineminenomi.init.ModFruits;
import xyz.pixelatedw.mineminenomi.init.ModItems;
import xyz.pixelatedw.mineminenomi.init.ModMorphs;
import xyz.pixelatedw.mineminenomi.init.ModNetwork;
import xyz.pixelatedw.mineminenomi.init.ModParticleEffects;
import xyz.pixelatedw.mineminenomi.init.ModParticleTypes;
import xyz.pixelatedw.mineminenomi.init.ModProjectiles;
import xyz.pixelatedw.mineminenomi.init.ModSounds;
import xyz.pixelatedw.mineminenomi.init.ModWeapons;
import xyz.pixelatedw.mineminenomi.packets.server.SToggleAnimationPacket;

/**
 * Sets up the base mod when constructed. It hooks each registry holder to the mod event bus,
 * registers the COMMON and SERVER config specs, registers five event handlers on the Forge bus and
 * sets the default network handler for SToggleAnimationPacket.
 */
@Mod(ModMain.MOD_ID)
public class ModMain {
    public static final String MOD_ID = "mineminenomi";

    public ModMain() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        WyRegistry.register(modBus);
        BaseAbilities.register(modBus);
        ModAbilityComponents.register(modBus);
        ModFactions.register(modBus);
        ModEffects.register(modBus);
        ModAttributes.register(modBus);
        ModFruits.register(modBus);
        ModWeapons.register(modBus);
        ModSounds.register(modBus);
        ModMorphs.register(modBus);
        ModArmors.register(modBus);
        ModParticleTypes.register(modBus);
        ModParticleEffects.register(modBus);
        ModEntities.register(modBus);
        ModProjectiles.register(modBus);
        ModItems.register(modBus);
        ModCreativeTabs.register(modBus);

        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, GeneralConfig.SPEC);
        ModLoadingContext.get().registerConfig(ModConfig.Type.SERVER, ServerConfig.SPEC);

        MinecraftForge.EVENT_BUS.register(new EntityTickHandler());
        MinecraftForge.EVENT_BUS.register(new PlayerCloneHandler());
        MinecraftForge.EVENT_BUS.register(new AbilityRulesHandler());
        MinecraftForge.EVENT_BUS.register(new StatsHandler());
        MinecraftForge.EVENT_BUS.register(new AttributesHandler());
        ModNetwork.registerDefaultHandler(SToggleAnimationPacket.class, AnimationPacketHandler::handle);
    }
}
