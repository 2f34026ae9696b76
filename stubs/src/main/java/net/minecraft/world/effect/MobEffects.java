// Stand-in for Minecraft's net.minecraft.world.effect.MobEffects (plain: the vanilla effects, with their categories, colours and attribute modifiers).
package net.minecraft.world.effect;

import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

/**
 * register passes only a name, while Minecraft also gives each effect a fixed numeric id when it
 * registers it.
 */
public class MobEffects {
    public static final MobEffect f_19596_ = register("speed", new MobEffect(MobEffectCategory.BENEFICIAL, 3402751).m_19472_(Attributes.f_22279_, "91AEAA56-376B-4498-935B-2F7F68070635", 0.2F, AttributeModifier.Operation.MULTIPLY_TOTAL));
    public static final MobEffect f_19597_ = register("slowness", new MobEffect(MobEffectCategory.HARMFUL, 9154528).m_19472_(Attributes.f_22279_, "7107DE5E-7CE8-4030-940E-514C1F160890", -0.15F, AttributeModifier.Operation.MULTIPLY_TOTAL));
    public static final MobEffect f_19598_ = register("haste", new MobEffect(MobEffectCategory.BENEFICIAL, 14270531).m_19472_(Attributes.f_22283_, "AF8B6E3F-3328-4C0A-AA36-5BA2BB9DBEF3", 0.1F, AttributeModifier.Operation.MULTIPLY_TOTAL));
    public static final MobEffect f_19599_ = register("mining_fatigue", new MobEffect(MobEffectCategory.HARMFUL, 4866583).m_19472_(Attributes.f_22283_, "55FCED67-E92A-486E-9800-B47F202C4386", -0.1F, AttributeModifier.Operation.MULTIPLY_TOTAL));
    public static final MobEffect f_19600_ = register("strength", new MobEffect(MobEffectCategory.BENEFICIAL, 16762624).m_19472_(Attributes.f_22281_, "648D7064-6A60-4F59-8ABE-C2C23A6DD7A9", 3.0D, AttributeModifier.Operation.ADDITION));
    /**
     * Instant health, instant damage and saturation are plain MobEffect objects here, while
     * Minecraft makes them instant-effect subclasses; MobEffect instead checks identity for health
     * and damage.
     */
    public static final MobEffect f_19601_ = register("instant_health", new MobEffect(MobEffectCategory.BENEFICIAL, 16262179));
    public static final MobEffect f_19602_ = register("instant_damage", new MobEffect(MobEffectCategory.HARMFUL, 11101546));
    public static final MobEffect f_19603_ = register("jump_boost", new MobEffect(MobEffectCategory.BENEFICIAL, 16646020));
    public static final MobEffect f_19604_ = register("nausea", new MobEffect(MobEffectCategory.HARMFUL, 5578058));
    public static final MobEffect f_19605_ = register("regeneration", new MobEffect(MobEffectCategory.BENEFICIAL, 13458603));
    public static final MobEffect f_19606_ = register("resistance", new MobEffect(MobEffectCategory.BENEFICIAL, 9520880));
    public static final MobEffect f_19607_ = register("fire_resistance", new MobEffect(MobEffectCategory.BENEFICIAL, 16750848));
    public static final MobEffect f_19608_ = register("water_breathing", new MobEffect(MobEffectCategory.BENEFICIAL, 10017472));
    public static final MobEffect f_19609_ = register("invisibility", new MobEffect(MobEffectCategory.BENEFICIAL, 16185078));
    public static final MobEffect f_19610_ = register("blindness", new MobEffect(MobEffectCategory.HARMFUL, 2039587));
    public static final MobEffect f_19611_ = register("night_vision", new MobEffect(MobEffectCategory.BENEFICIAL, 12779366));
    public static final MobEffect f_19612_ = register("hunger", new MobEffect(MobEffectCategory.HARMFUL, 5797459));
    public static final MobEffect f_19613_ = register("weakness", new MobEffect(MobEffectCategory.HARMFUL, 4738376).m_19472_(Attributes.f_22281_, "22653B89-116E-49DC-9B6B-9971489B5BE5", -4.0D, AttributeModifier.Operation.ADDITION));
    public static final MobEffect f_19614_ = register("poison", new MobEffect(MobEffectCategory.HARMFUL, 8889187));
    public static final MobEffect f_19615_ = register("wither", new MobEffect(MobEffectCategory.HARMFUL, 7561558));
    public static final MobEffect f_19616_ = register("health_boost", new MobEffect(MobEffectCategory.BENEFICIAL, 16284963).m_19472_(Attributes.f_22276_, "5D6F0BA2-1186-46AC-B896-C61C5CEE99CC", 4.0D, AttributeModifier.Operation.ADDITION));
    public static final MobEffect f_19617_ = register("absorption", new MobEffect(MobEffectCategory.BENEFICIAL, 2445989));
    public static final MobEffect f_19618_ = register("saturation", new MobEffect(MobEffectCategory.BENEFICIAL, 16262179));
    public static final MobEffect f_19619_ = register("glowing", new MobEffect(MobEffectCategory.NEUTRAL, 9740385));
    public static final MobEffect f_19620_ = register("levitation", new MobEffect(MobEffectCategory.HARMFUL, 13565951));
    public static final MobEffect f_19621_ = register("luck", new MobEffect(MobEffectCategory.BENEFICIAL, 3381504).m_19472_(Attributes.f_22286_, "03C3C89D-7037-4B42-869F-B146BCB64D2E", 1.0D, AttributeModifier.Operation.ADDITION));
    public static final MobEffect f_19590_ = register("unluck", new MobEffect(MobEffectCategory.HARMFUL, 12624973).m_19472_(Attributes.f_22286_, "CC5AF142-2BD2-4215-B636-2605AED11727", -1.0D, AttributeModifier.Operation.ADDITION));
    public static final MobEffect f_19591_ = register("slow_falling", new MobEffect(MobEffectCategory.BENEFICIAL, 16773073));
    public static final MobEffect f_19592_ = register("conduit_power", new MobEffect(MobEffectCategory.BENEFICIAL, 1950417));
    public static final MobEffect f_19593_ = register("dolphins_grace", new MobEffect(MobEffectCategory.BENEFICIAL, 8954814));
    public static final MobEffect f_19594_ = register("bad_omen", new MobEffect(MobEffectCategory.NEUTRAL, 745784));
    public static final MobEffect f_19595_ = register("hero_of_the_village", new MobEffect(MobEffectCategory.BENEFICIAL, 4521796));
    public static final MobEffect f_216964_ = register("darkness", new MobEffect(MobEffectCategory.HARMFUL, 2696993));

    private static MobEffect register(String id, MobEffect effect) {
        net.minecraftforge.registries.ForgeRegistries.MOB_EFFECTS.register(new net.minecraft.resources.ResourceLocation("minecraft", id), effect);
        return effect;
    }
}
