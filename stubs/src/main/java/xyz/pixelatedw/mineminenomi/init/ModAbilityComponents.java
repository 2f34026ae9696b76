// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.init.ModAbilityComponents (plain: the ability component keys, registered in the component registry).
package xyz.pixelatedw.mineminenomi.init;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.api.WyRegistry;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponentKey;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AltModeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChangeStatsComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DamageTakenComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DashComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DisableComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ExplosionComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.GaugeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.HitTrackerComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.HitTriggerComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.MorphComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.PauseTickComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.PoolComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ProjectileComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RepeaterComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.SkinOverlayComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.SlotDecorationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.StackComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.SwingTriggerComponent;

public class ModAbilityComponents {
    public static final DeferredRegister<AbilityComponentKey<?>> COMPONENTS = DeferredRegister.create(WyRegistry.Keys.ABILITY_COMPONENTS, WyRegistry.MOD_ID);

    public static final RegistryObject<AbilityComponentKey<AltModeComponent<?>>> ALT_MODE = COMPONENTS.register("alt_mode", () -> AltModeComponent.KEY);
    public static final RegistryObject<AbilityComponentKey<AnimationComponent>> ANIMATION = COMPONENTS.register("animation", () -> AnimationComponent.KEY);
    public static final RegistryObject<AbilityComponentKey<ChangeStatsComponent>> CHANGE_STATS = COMPONENTS.register("change_stats", () -> ChangeStatsComponent.KEY);
    public static final RegistryObject<AbilityComponentKey<ChargeComponent>> CHARGE = COMPONENTS.register("charge", () -> ChargeComponent.KEY);
    public static final RegistryObject<AbilityComponentKey<ContinuousComponent>> CONTINUOUS = COMPONENTS.register("continuous", () -> ContinuousComponent.KEY);
    public static final RegistryObject<AbilityComponentKey<CooldownComponent>> COOLDOWN = COMPONENTS.register("cooldown", () -> CooldownComponent.KEY);
    public static final RegistryObject<AbilityComponentKey<DamageTakenComponent>> DAMAGE_TAKEN = COMPONENTS.register("damage_taken", () -> DamageTakenComponent.KEY);
    public static final RegistryObject<AbilityComponentKey<DashComponent>> DASH = COMPONENTS.register("dash", () -> DashComponent.KEY);
    public static final RegistryObject<AbilityComponentKey<DealDamageComponent>> DEAL_DAMAGE = COMPONENTS.register("deal_damage", () -> DealDamageComponent.KEY);
    public static final RegistryObject<AbilityComponentKey<DisableComponent>> DISABLE = COMPONENTS.register("disable", () -> DisableComponent.KEY);
    public static final RegistryObject<AbilityComponentKey<ExplosionComponent>> EXPLOSION = COMPONENTS.register("explosion", () -> ExplosionComponent.KEY);
    public static final RegistryObject<AbilityComponentKey<GaugeComponent>> GAUGE = COMPONENTS.register("gauge", () -> GaugeComponent.KEY);
    public static final RegistryObject<AbilityComponentKey<HitTrackerComponent>> HIT_TRACKER = COMPONENTS.register("hit_tracker", () -> HitTrackerComponent.KEY);
    public static final RegistryObject<AbilityComponentKey<HitTriggerComponent>> HIT_TRIGGER = COMPONENTS.register("hit_trigger", () -> HitTriggerComponent.KEY);
    public static final RegistryObject<AbilityComponentKey<MorphComponent>> MORPH = COMPONENTS.register("morph", () -> MorphComponent.KEY);
    public static final RegistryObject<AbilityComponentKey<PauseTickComponent>> PAUSE_TICK = COMPONENTS.register("pause_tick", () -> PauseTickComponent.KEY);
    public static final RegistryObject<AbilityComponentKey<PoolComponent>> POOL = COMPONENTS.register("pool", () -> PoolComponent.KEY);
    public static final RegistryObject<AbilityComponentKey<ProjectileComponent>> PROJECTILE = COMPONENTS.register("projectile", () -> ProjectileComponent.KEY);
    public static final RegistryObject<AbilityComponentKey<RangeComponent>> RANGE = COMPONENTS.register("range", () -> RangeComponent.KEY);
    public static final RegistryObject<AbilityComponentKey<RepeaterComponent>> REPEATER = COMPONENTS.register("repeater", () -> RepeaterComponent.KEY);
    public static final RegistryObject<AbilityComponentKey<SkinOverlayComponent>> SKIN_OVERLAY = COMPONENTS.register("skin_overlay", () -> SkinOverlayComponent.KEY);
    public static final RegistryObject<AbilityComponentKey<SlotDecorationComponent>> SLOT_DECORATION = COMPONENTS.register("slot_decoration", () -> SlotDecorationComponent.KEY);
    public static final RegistryObject<AbilityComponentKey<StackComponent>> STACK = COMPONENTS.register("stack", () -> StackComponent.KEY);
    public static final RegistryObject<AbilityComponentKey<SwingTriggerComponent>> SWING_TRIGGER = COMPONENTS.register("swing_trigger", () -> SwingTriggerComponent.KEY);

    public static void register(IEventBus modBus) {
        COMPONENTS.register(modBus);
    }
}
