/*
 * A devil-fruit ability that restores a share of maximum health to the first ally in sight,
 * falling back to the user. INSTANCE registers the core and builds its tooltip from the same
 * constants the use path reads. Each instance adds an animation component, a can-use check through
 * UtaHelper and onUseEvent, which pays the cost, picks the target through ally, heals, plays notes
 * and sound, and starts the cooldown.
 */
package com.garrezo.inomissing.abilities.utauta;

import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.util.MissingRegistry;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;

/**
 * Dream Healing: heals the ally in sight, or the user with no ally in sight,
 * by a share of the target's maximum health.
 */
public class UtaHealAbility extends Ability {

    /**
     * Sight range for ally, scaled by the user's size through AkumaTargeting.sizedRange.
     */
    private static final float REACH = 16.0f;
    /**
     * Fraction of the target's own maximum health: a target with 20 max health gets 6 back.
     */
    private static final float SHARE = 0.30f;
    /**
     * Used both for the tooltip and for startCooldown, so the two always match.
     */
    private static final float COOLDOWN = 400.0f;
    /**
     * Checked by the can-use test, charged in onUseEvent and shown in the cost line.
     */
    private static final float OUTSIDE_COST = 20.0f;

    private static final Component STAT_HEAL = Component.m_237115_(
            MissingRegistry.registerAbilityName("stat.name.uta_heal", "Healing"));

    public static final RegistryObject<AbilityCore<UtaHealAbility>> INSTANCE = MissingRegistry.registerAbility(
            "uta_heal",
            "Dream Healing",
            (id, name) -> {
                Component[] description = AbilityHelper.registerDescriptionText(
                        "inomissing",
                        id,
                        ImmutablePair.of(
                                "In Uta World, the user heals the ally looked at, or the user "
                                        + "with no ally in sight. Nothing of it follows into the real world",
                                null));

                // The stat line rounds 0.30 × 100 to 30 and shows it as a percentage buff.
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS,
                        UtaHealAbility::new)
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
                                RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                                // The number shown is the SHARE the code heals.
                                (player, ability) -> new AbilityStat.Builder(
                                        STAT_HEAL,
                                        Math.round(SHARE * 100f))
                                        .withUnit(Component.m_237113_("%"))
                                        .withBuff(true)
                                        .build()
                                        .getStatDescription(),
                                UtaHelper.costLine(OUTSIDE_COST, false),
                                AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/uta_heal.png"))
                        .build("inomissing");
            });

    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public UtaHealAbility(AbilityCore<UtaHealAbility> core) {
        super(core);

        this.addComponents(this.animationComponent);
        // Use is refused unless UtaHelper.inDreamOrAwake passes for OUTSIDE_COST.
        this.addCanUseCheck((player, ability) -> UtaHelper.inDreamOrAwake(player, OUTSIDE_COST));
        this.addUseEvent(this::onUseEvent);
    }

    /**
     * Picks the first alive, non-enemy, non-absorbed entity in sight; players always qualify,
     * other entities only with positive max health, and null means there is none.
     */
    @Nullable
    private static LivingEntity ally(LivingEntity entity) {
        return AkumaTargeting.firstInSight(entity,
                AkumaTargeting.sizedRange(entity, REACH),
                candidate -> candidate.m_6084_()
                        && !AkumaTargeting.isEnemy(entity, candidate)
                        && !candidate.m_21023_(MissingEffects.UTA_ABSORBED.get())
                        && (candidate instanceof Player || candidate.m_21233_() > 0f));
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Healing, particles and sound only happen on the server.
        if (!(entity.m_9236_() instanceof ServerLevel level)) return;

        // Paid before the target is chosen, so a heal that falls back to the user costs the same.
        UtaHelper.pay(entity, OUTSIDE_COST);

        LivingEntity target = ally(entity);
        if (target == null) {
            target = entity;
        }

        // The amount follows the target, not the user, so an ally with 40 max health gets 12.
        target.m_5634_(target.m_21233_() * SHARE);
        // Notes rise from mid-height, 18 of them, with a spread of at least 0.6 even for narrow
        // targets.
        UtaHelper.notes(level,
                target.m_20182_().m_82520_(0.0, target.m_20206_() * 0.5, 0.0),
                18,
                Math.max(0.6, target.m_20205_()));
        // The sound plays at the target's position, at volume 1.5 and pitch 1.5.
        level.m_5594_(null, target.m_20183_(), SoundEvents.f_144243_,
                SoundSource.PLAYERS, 1.5f, 1.5f);

        // The arm-raise animation runs for 12 ticks on the user, whoever was healed.
        this.animationComponent.start(entity, ModAnimations.RAISE_RIGHT_ARM, 12);
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
