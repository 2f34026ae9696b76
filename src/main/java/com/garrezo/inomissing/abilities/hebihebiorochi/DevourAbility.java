/*
 * Performs a single melee bite that heals the user in proportion to the damage it deals. A use
 * first closes any running Coiled Guard and sets the devour pose, then picks one target in a line
 * ahead, with a longer reach when OrochiHelper reports the guard state. A miss costs only a short
 * cooldown. A hit starts the full cooldown before any damage, measures how much the target's
 * m_21223_ value fell, and heals half of that.
 */
package com.garrezo.inomissing.abilities.hebihebiorochi;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import java.util.Comparator;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Devour: one of the Orochi's heads bites a piece out of the nearest enemy
 * in front, and swallows it - healing the user for {@link #FEED_SHARE} of the
 * damage dealt.
 */
public class DevourAbility extends Ability {
    /**
     * Base value; both the tooltip and the hit pass it through AkumaAbilityHelper.scaledDamage, so
     * the number shown matches what is dealt.
     */
    private static final float DAMAGE = 18F;
    /** Healing per point of damage dealt. */
    private static final float FEED_SHARE = 0.5F;
    private static final float REACH = 3F;
    /** Reach used while {@link OrochiHelper#isGuard} holds. */
    private static final float GUARD_REACH = 5F;
    /**
     * Length of the devour pose in ticks.
     */
    public static final int TICKS = 12;
    /**
     * The full cooldown, applied only when a target is found; a miss uses 10 ticks.
     */
    private static final float COOLDOWN = 240F;

    public static final RegistryObject<AbilityCore<DevourAbility>> INSTANCE = MissingRegistry
            .registerAbility("devour", "Devour",
                    (id, name) -> {
                        var desc = AbilityHelper.registerDescriptionText("inomissing", id,
                                new Pair[] { ImmutablePair.of("One of the user's heads bites a piece out of the enemy in front of them and "
                                                + "swallows it, healing the user by half of the damage dealt",
                                        null) });
                        return new AbilityCore.Builder<DevourAbility>(id, name, AbilityCategory.DEVIL_FRUITS,
                                DevourAbility::new)
                                .addDescriptionLine(desc)
                                .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                        CooldownComponent.getTooltip(COOLDOWN),
                                        DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                        RangeComponent.getTooltip(REACH, GUARD_REACH,
                                                RangeComponent.RangeType.LINE),
                                        AkumaSourceTooltip.iconless())
                                .setIcon(new ResourceLocation("inomissing",
                                        "textures/abilities/devour.png"))
                                .setSourceHakiNature(SourceHakiNature.HARDENING)
                                .setSourceType(SourceType.PHYSICAL)
                                .addGoalWrapper((mob, core) -> {
                                    OneShotGoals.CloseMelee<DevourAbility> g =
                                            new OneShotGoals.CloseMelee<>(mob, core);
                                    // AI users start the bite from REACH + 4 = 7 blocks, farther
                                    // than the bite can reach.
                                    return g.setActivationDistance(REACH + 4F);
                                })
                                .build("inomissing");
                    });

    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

    public DevourAbility(AbilityCore<DevourAbility> core) {
        super(core);
        this.addComponents(this.dealDamageComponent);
        // Same use check as Coiled Guard.
        this.addCanUseCheck(OrochiHelper.EITHER_POINT);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // All of the work below runs only on a ServerLevel; on other levels the use does nothing
        // here.
        if (!(entity.m_9236_() instanceof ServerLevel level)) return;

        // Drop the guard before biting.
        CoiledGuardAbility.open(entity);
        OrochiHelper.pose(entity, EightLivesAbility.POSE_DEVOUR, TICKS);
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11865_, SoundSource.PLAYERS, 1.2F, 0.6F);

        // Chosen after open() has run, so the reach depends on whatever OrochiHelper.isGuard
        // reports at that point.
        double reach = OrochiHelper.isGuard(entity) ? GUARD_REACH : REACH;
        // Of the candidates AkumaAim returns, the one with the lowest m_20280_ value against the
        // user wins; an empty list gives null.
        LivingEntity target = AkumaAim
                .ahead(entity, reach, 0.6D, INSTANCE.get()).stream()
                .min(Comparator.comparingDouble(e -> e.m_20280_(entity))).orElse(null);
        if (target == null) {
            // A miss costs only 10 ticks, so the user can try again almost at once.
            this.cooldownComponent.startCooldown(entity, 10F);
            return;
        }
        // Set before hurtTarget, so the full cooldown still applies if the hit is refused.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);

        float before = target.m_21223_();
        // A refused hit returns early with no healing, particles or second sound.
        if (!this.dealDamageComponent.hurtTarget(entity, target,
                AkumaAbilityHelper.scaledDamage(DAMAGE))) return;
        // The after-value is floored at 0 and the difference as well. For example, 20 before and
        // -3 after gives 20 - 0 = 20 dealt, so the user heals 10. A value that rose gives 0.
        float dealt = Math.max(0F, before - Math.max(0F, target.m_21223_()));
        entity.m_5634_(dealt * FEED_SHARE);

        level.m_8767_(ParticleTypes.f_123750_, entity.m_20185_(),
                entity.m_20186_() + entity.m_20206_() * 0.9D, entity.m_20189_(), 4, 0.4D, 0.3D, 0.4D, 0D);
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11912_, SoundSource.PLAYERS, 1.0F, 0.7F);
    }
}
