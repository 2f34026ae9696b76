// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.init.ModFactions (plain: the factions, registered in the faction registry).
package xyz.pixelatedw.mineminenomi.init;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.api.WyRegistry;
import xyz.pixelatedw.mineminenomi.api.entities.charactercreator.Faction;

public class ModFactions {
    public static final DeferredRegister<Faction> FACTIONS = DeferredRegister.create(WyRegistry.Keys.FACTIONS, WyRegistry.MOD_ID);

    public static final RegistryObject<Faction> PIRATE = FACTIONS.register("pirate", () -> new Faction("Pirate"));
    public static final RegistryObject<Faction> MARINE = FACTIONS.register("marine", () -> new Faction("Marine"));
    public static final RegistryObject<Faction> BOUNTY_HUNTER = FACTIONS.register("bounty_hunter", () -> new Faction("Bounty Hunter"));
    public static final RegistryObject<Faction> REVOLUTIONARY_ARMY = FACTIONS.register("revolutionary_army", () -> new Faction("Revolutionary Army"));
    public static final RegistryObject<Faction> WORLD_GOVERNMENT = FACTIONS.register("world_government", () -> new Faction("World Government"));
    public static final RegistryObject<Faction> BANDIT = FACTIONS.register("bandit", () -> new Faction("Bandit"));
    public static final RegistryObject<Faction> CIVILIAN = FACTIONS.register("civilian", () -> new Faction("Civilian"));

    public static void register(IEventBus modBus) {
        FACTIONS.register(modBus);
    }
}
