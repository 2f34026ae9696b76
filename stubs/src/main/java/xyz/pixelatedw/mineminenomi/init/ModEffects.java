// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.init.ModEffects (plain: the base mod's effects the addon uses, registered as mob effects).
package xyz.pixelatedw.mineminenomi.init;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.effects.BindingEffect;
import xyz.pixelatedw.mineminenomi.effects.DamageOverTimeEffect;
import xyz.pixelatedw.mineminenomi.effects.ModEffect;

public class ModEffects {
    public static final DeferredRegister<MobEffect> EFFECTS = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "mineminenomi");

    public static final RegistryObject<MobEffect> MOVEMENT_BLOCKED = EFFECTS.register("movement_blocked",
            () -> new BindingEffect(0x5E5E5E, true, false, false)
                    .m_19472_(Attributes.f_22279_, "3b8a3a8e-2b5a-4a39-9c55-6e0d1b1f0a01", -1.0D, AttributeModifier.Operation.MULTIPLY_TOTAL));
    public static final RegistryObject<MobEffect> UNCONSCIOUS = EFFECTS.register("unconscious", () -> new BindingEffect(0x202020, true, true, true));
    public static final RegistryObject<MobEffect> PARALYSIS = EFFECTS.register("paralysis", () -> new BindingEffect(0xF2E35B, true, true, false));
    public static final RegistryObject<MobEffect> GRABBED = EFFECTS.register("grabbed", () -> new BindingEffect(0x8B5A2B, true, false, false));
    public static final RegistryObject<MobEffect> FROZEN = EFFECTS.register("frozen", () -> new BindingEffect(0xA5E3F7, true, true, true));
    public static final RegistryObject<MobEffect> NO_HANDS = EFFECTS.register("no_hands", () -> new BindingEffect(0x6B6B6B, false, true, false));
    public static final RegistryObject<MobEffect> HANDCUFFED_KAIROSEKI = EFFECTS.register("handcuffed_kairoseki", () -> new BindingEffect(0x3C3C3C, false, true, true));
    public static final RegistryObject<MobEffect> KAIROSEKI_WEAKNESS = EFFECTS.register("kairoseki_weakness", () -> new BindingEffect(0x2C4C6C, false, false, true));
    public static final RegistryObject<MobEffect> WATER_WEAKNESS = EFFECTS.register("water_weakness", () -> new BindingEffect(0x2F6FD6, false, false, true));
    public static final RegistryObject<MobEffect> BLEEDING = EFFECTS.register("bleeding", () -> new DamageOverTimeEffect(0x9B0000, 40));
    public static final RegistryObject<MobEffect> FROSTBITE = EFFECTS.register("frostbite", () -> new DamageOverTimeEffect(0xCFEFFF, 40)
            .m_19472_(Attributes.f_22279_, "3b8a3a8e-2b5a-4a39-9c55-6e0d1b1f0a02", -0.15D, AttributeModifier.Operation.MULTIPLY_TOTAL));
    public static final RegistryObject<MobEffect> ICE_ONI_FROSTBITE = EFFECTS.register("ice_oni_frostbite", () -> new DamageOverTimeEffect(0xB0E0FF, 20)
            .m_19472_(Attributes.f_22279_, "3b8a3a8e-2b5a-4a39-9c55-6e0d1b1f0a03", -0.25D, AttributeModifier.Operation.MULTIPLY_TOTAL));
    public static final RegistryObject<MobEffect> WET = EFFECTS.register("wet", () -> new ModEffect(MobEffectCategory.NEUTRAL, 0x3F76E4));
    public static final RegistryObject<MobEffect> DIZZY = EFFECTS.register("dizzy", () -> new ModEffect(MobEffectCategory.HARMFUL, 0xD8D87A));
    public static final RegistryObject<MobEffect> DRUNK = EFFECTS.register("drunk", () -> new ModEffect(MobEffectCategory.HARMFUL, 0xC08A3E));
    public static final RegistryObject<MobEffect> IN_EVENT = EFFECTS.register("in_event", () -> new ModEffect(MobEffectCategory.NEUTRAL, 0xFFFFFF));

    public static void register(IEventBus modBus) {
        EFFECTS.register(modBus);
    }
}
