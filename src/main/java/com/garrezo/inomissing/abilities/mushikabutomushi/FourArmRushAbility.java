/*
 * On the server, a use starts the cooldown and animation at once, records when the rush ends, and
 * queues BLOWS strikes BEAT ticks apart on AkumaTickQueue, so blows run 0, 3, 6, 9, 12 and 15
 * ticks after use. Each strike re-checks the user, gathers targets ahead of it, damages them, and
 * then either stops their motion or, on the last blow, shoves them along the user's horizontal
 * facing. The until field is the only state kept between calls, and isRushing reads it.
 */
package com.garrezo.inomissing.abilities.mushikabutomushi;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.akumalib.util.GreyedSlots;
import com.garrezo.akumalib.util.ZoanMounts;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityUseConditions;

/**
 * Hybrid-form rush of six blows, one every few ticks, hitting everything
 * in a line ahead of the user; the last blow launches the targets.
 */
public class FourArmRushAbility extends Ability
{
    /**
     * BLOWS times BEAT gives 18 ticks, used for both the animation length and the rush window;
     * BEAT is the gap between queued strikes.
     */
    private static final int BLOWS = 6, BEAT = 3;
    /**
     * DAMAGE is per blow, so the tooltip shows one scaled blow and six; REACH is passed to both
     * the line and the area target queries and to the mob goal, and WIDTH is the line width.
     */
    private static final float DAMAGE = 4.0F, REACH = 3.0F, WIDTH = 1.8F;
    private static final float COOLDOWN = 240.0F;

    public static final RegistryObject<AbilityCore<FourArmRushAbility>> INSTANCE = MissingRegistry.registerAbility("four_arm_rush",
            "Four Arm Rush", (id, name) ->
            {
                Component[] components = AbilityHelper.registerDescriptionText("inomissing", id,
                        ImmutablePair.of("While in the hybrid form, the user throws a flurry of fast punches" +
                                " with their four arms at the enemies in front of them. The last punch sends them flying.", null));
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, FourArmRushAbility::new)
                        .addDescriptionLine(components)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE), AkumaAbilityHelper.scaledDamage(DAMAGE * 6)),
                                RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                                AkumaSourceTooltip.iconless())
                        .addGoalWrapper((mob, core) -> OneShotGoals.offGlobalCooldown(new OneShotGoals.CloseMelee<>(mob, core)
                                .setActivationDistance(REACH)))
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/four_arm_rush.png"))
                        .setSourceHakiNature(SourceHakiNature.HARDENING)
                        .setSourceType(SourceType.BLUNT, SourceType.PHYSICAL)
                        .build("inomissing");
            });

    private final RangeComponent rangeComponent;
    private final DealDamageComponent dealDamageComponent;
    private final AnimationComponent animationComponent;

    /**
     * Game time at which the current rush ends.
     */
    private long until;

    public FourArmRushAbility(AbilityCore<FourArmRushAbility> core)
    {
        super(core);
        this.rangeComponent = new RangeComponent(this);
        this.dealDamageComponent = new DealDamageComponent(this);
        this.animationComponent = new AnimationComponent(this);

        this.addComponents(this.rangeComponent, this.dealDamageComponent, this.animationComponent);
        this.addCanUseCheck(KabutoHelper.HEAVY_POINT);
        this.addCanUseCheck(AbilityUseConditions::canUseMomentumAbilities);
        this.addCanUseCheck(KabutoHelper.NOT_GUARDING);
        GreyedSlots.unless(this, KabutoHelper.NOT_GUARDING);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability)
    {
        if (entity.m_9236_().m_5776_())
        {
            return;
        }

        // The cooldown starts at use, not after the last blow, so it runs while strikes are still
        // queued.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
        this.animationComponent.start(entity, MissingAnimations.KABUTO_FOUR_ARM_RUSH, BLOWS * BEAT);
        // Used at game time 1000, until becomes 1018, so isRushing stays true through tick 1017
        // and the last blow runs at 1015.
        this.until = entity.m_9236_().m_46467_() + BLOWS * BEAT;
        for (int blow = 0; blow < BLOWS; blow++)
        {
            // The copy into i is needed because a lambda may capture only effectively final
            // locals, and the loop variable changes.
            final int i = blow;
            AkumaTickQueue.runIn(blow * BEAT, () -> this.strike(entity, i));
        }
    }

    /**
     * Whether a rush is still in progress.
     */
    boolean isRushing(LivingEntity entity)
    {
        // This is false before the first use, since until starts at 0.
        return entity.m_9236_().m_46467_() < this.until;
    }

    /**
     * Targets in a line ahead; when the user's reach is enlarged, also
     * targets in the surrounding area that lie in its path.
     */
    private List<LivingEntity> targets(LivingEntity entity)
    {
        // Line targets come first; the area pass adds only entities not already listed that lie in
        // the user's path.
        List<LivingEntity> hit = new ArrayList<>(this.rangeComponent.getTargetsInLine(entity, REACH, WIDTH));
        // The area pass runs only when SizeRule.reach scales 1.0 above 1.0.
        if (SizeRule.reach(entity, this.getCore(), 1.0) > 1.0)
        {
            Vec3 look = AkumaAim.facing(entity);
            for (LivingEntity target : this.rangeComponent.getTargetsInArea(entity, REACH))
            {
                if (!hit.contains(target) && AkumaAim.inPath(entity, target, look, true))
                {
                    hit.add(target);
                }
            }
        }
        return hit;
    }

    private void strike(LivingEntity entity, int blow)
    {
        // Each queued strike re-checks the user at its own tick, so a dead user or one that no
        // longer passes KabutoHelper.isHeavy skips that blow, while later blows still make their
        // own checks.
        if (!(entity.m_9236_() instanceof ServerLevel level) || !entity.m_6084_() || !KabutoHelper.isHeavy(entity))
        {
            return;
        }

        // The last blow launches; the others hold the target in place.
        boolean hook = blow == BLOWS - 1;
        // Even blows swing the main hand and odd blows the off hand.
        entity.m_21011_(blow % 2 == 0 ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND, true);

        for (LivingEntity target : this.targets(entity))
        {
            if (!ZoanMounts.mayStrike(entity, target, INSTANCE.get()))
            {
                continue;
            }
            // Motion changes and particles follow only when hurtBurst reports that the hit landed.
            if (AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target, AkumaAbilityHelper.scaledDamage(DAMAGE)))
            {
                if (hook)
                {
                    // The vertical part of the look vector is zeroed, so the shove follows the
                    // user's horizontal facing.
                    AkumaMotion.shoveAlong(target, entity.m_20154_().m_82542_(1, 0, 1), 1.5, 0.45);
                }
                else
                {
                    // Stopping the target's motion keeps knockback from carrying it out of the
                    // line before the next blow.
                    AbilityHelper.setDeltaMovement(target, 0.0, 0.0, 0.0);
                }
                KabutoParticles.hit(entity, INSTANCE.get(), target, hook ? 3 : 1);
            }
        }
        // The sound plays on every blow, even with no targets; regular blows rise in pitch by 0.06
        // each, from 0.8 on blow 0 to 1.04 on blow 4, and the hook uses 1.3.
        level.m_5594_(null, entity.m_20183_(), hook ? SoundEvents.f_11668_ : SoundEvents.f_12316_, SoundSource.PLAYERS, hook ? 0.9F : 1.0F, hook ? 1.3F : 0.8F + blow * 0.06F);
    }
}
