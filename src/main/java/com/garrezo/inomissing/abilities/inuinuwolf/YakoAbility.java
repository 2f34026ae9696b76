/*
 * Acts as a passive that keeps night vision on the user while they are in a wolf form, and at
 * night adds speed, attack damage and slow healing. getCurrentTier reports 1 only for a wolf at
 * night and 0 otherwise. That tier is the condition the inherited ConditionalStatPassiveAbility
 * logic works from for the two stat bonuses added in the constructor and for onActiveTick. The
 * night vision is handled separately by see(), which runs on every passive tick whatever the time
 * of day. see() marks its own effect by a fixed flag pattern, so that ours() can tell it apart
 * from night vision that came from elsewhere.
 */
package com.garrezo.inomissing.abilities.inuinuwolf;

import com.garrezo.akumalib.api.abilities.ConditionalStatPassiveAbility;
import com.garrezo.inomissing.util.MissingRegistry;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.AlwaysActiveAbilityWrapperGoal;

/** Yako: night vision in wolf form, and night-time speed, strength and healing. */
public class YakoAbility extends ConditionalStatPassiveAbility {

    /**
     * The speed bonus is applied as a total multiplier, so 0.20 means +20%. The tooltip shows
     * Math.round(0.20 * 100) = 20 with a % unit.
     */
    private static final double SPEED = 0.20d;
    private static final double BLOW = 3.0d;
    /**
     * One point of health every 50 ticks. The tooltip converts this to a per-second rate: 1.0 * 20
     * / 50 = 0.4/s.
     */
    private static final float HEAL = 1.0f;
    private static final int HEAL_EVERY = 50;

    /**
     * The effect is given 600 ticks and re-given once it drops below 400, so a wolf's night vision
     * never runs under 400 ticks remaining.
     */
    private static final int SIGHT_TICKS = 600;
    private static final int SIGHT_RENEW = 400;

    /**
     * The fixed UUIDs give each modifier a stable identity, so the same bonus can be recognised on
     * the entity instead of being added again under a new id.
     */
    private static final UUID SPEED_ID = UUID.fromString("3c7d1e52-8a46-4b09-9f1c-2e5d7a6b4c81");
    private static final UUID BLOW_ID = UUID.fromString("3c7d1e52-8a46-4b09-9f1c-2e5d7a6b4c82");

    /**
     * Each label is a translatable component whose key is registered with an English default name.
     */
    private static final Component STAT_SPEED = Component.m_237115_(
            MissingRegistry.registerAbilityName("stat.name.night_speed", "Speed at Night"));
    private static final Component STAT_BLOW = Component.m_237115_(
            MissingRegistry.registerAbilityName("stat.name.night_damage", "Attack Damage at Night"));
    private static final Component STAT_HEAL = Component.m_237115_(
            MissingRegistry.registerAbilityName("stat.name.night_healing", "Healing at Night"));

    /**
     * The advanced lines turn the constants into the stat rows shown in the tooltip. Mobs run the
     * passive through an always-active wrapper goal.
     */
    public static final RegistryObject<AbilityCore<YakoAbility>> INSTANCE = MissingRegistry.registerAbility("yako",
            "Yako",
            (abilityId, ability) -> new AbilityCore.Builder(abilityId, ability, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, YakoAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", abilityId,
                            Pair.of("While in a wolf form, the user can see in the dark. During the night they are also faster and stronger, and they regenerate health.", null)))
                    .addAdvancedDescriptionLine(
                            AbilityDescriptionLine.NEW_LINE,
                            (entity, ability1) -> new AbilityStat.Builder(STAT_SPEED, Math.round(SPEED * 100.0d))
                                    .withSign("+").withUnit(Component.m_237113_("%")).withBuff(true)
                                    .build().getStatDescription(),
                            (entity, ability1) -> new AbilityStat.Builder(STAT_BLOW, (float) BLOW)
                                    .withSign("+").withBuff(true)
                                    .build().getStatDescription(),
                            (entity, ability1) -> new AbilityStat.Builder(STAT_HEAL, HEAL * 20.0f / HEAL_EVERY)
                                    .withSign("+").withUnit(Component.m_237113_("/s")).withBuff(true)
                                    .build().getStatDescription())
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/yako.png"))
                    .addGoalWrapper(AlwaysActiveAbilityWrapperGoal::new)
                    .build("inomissing"));

    public YakoAbility(AbilityCore<YakoAbility> abilityCore) {
        super(abilityCore);
        // The speed bonus multiplies the attribute's total, while the damage bonus adds a flat
        // BLOW of 3.0.
        addStatBonus(StatBonus.of(Attributes.f_22279_, SPEED_ID, "Yako speed", SPEED, AttributeModifier.Operation.MULTIPLY_TOTAL));
        addStatBonus(StatBonus.of(Attributes.f_22281_, BLOW_ID, "Yako blow", BLOW, AttributeModifier.Operation.ADDITION));

        // see() is hooked to the passive itself rather than to the tier, so wolves get night
        // vision by day as well.
        addDuringPassiveEvent(YakoAbility::see);
    }

    @Override
    protected int getCurrentTier(LivingEntity entity) {
        // Tier 1 needs both conditions together: a wolf in daylight, or a non-wolf at night, both
        // give 0.
        return WolfHelper.isWolf(entity) && entity.m_9236_().m_46462_() ? 1 : 0;
    }

    @Override
    protected void onActiveTick(LivingEntity entity, int tier) {
        // Heals only on ticks whose entity tick count is a multiple of HEAL_EVERY (e.g. 100 heals,
        // 101 does not), and is skipped when health is already at its maximum.
        if (entity.f_19797_ % HEAL_EVERY == 0 && entity.m_21223_() < entity.m_21233_())
            entity.m_5634_(HEAL);
    }

    private static void see(LivingEntity entity) {
        // Effects are only changed on the server side, so the client returns at once.
        if (entity.m_9236_().m_5776_())
            return;
        // This may be null when the entity has no night vision at all.
        MobEffectInstance own = entity.m_21124_(MobEffects.f_19611_);
        // A wolf gets the effect. Otherwise, the effect is removed only if it carries this class's
        // flag pattern and has no more than SIGHT_TICKS left, so a longer effect with the same
        // flags is spared.
        if (WolfHelper.isWolf(entity)) {
            // An existing effect from another source, with different flags, is never overwritten.
            // Our own effect is only refreshed once it falls below SIGHT_RENEW.
            if (own == null || (ours(own) && own.m_19557_() < SIGHT_RENEW))
                entity.m_7292_(new MobEffectInstance(MobEffects.f_19611_, SIGHT_TICKS, 0, true, false, false));
        } else if (own != null && ours(own) && own.m_19557_() <= SIGHT_TICKS)
            entity.m_21195_(MobEffects.f_19611_);
    }

    /**
     * Matches the three flags and amplifier 0 exactly as see() constructs them. Any effect whose
     * flags differ counts as foreign.
     */
    private static boolean ours(MobEffectInstance effect) {
        return effect.m_19571_() && !effect.m_19572_() && !effect.m_19575_() && effect.m_19564_() == 0;
    }

}
