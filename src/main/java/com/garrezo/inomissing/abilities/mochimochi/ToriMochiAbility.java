/*
 * Lets the user seize one foe in sight with a mochi tendril and throw it. Use picks the target,
 * spawns a tendril toward it, starts the animation and the full cooldown, then queues
 * seizeAndThrow to run WIND ticks later through AkumaTickQueue. The queued call gets only the user
 * and target references. It re-validates both before it hurts the target, throws it if it
 * survived, and plays lumps and a sound. Only a missed use ends early, with a short cooldown.
 */
package com.garrezo.inomissing.abilities.mochimochi;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.inomissing.abilities.gochagocha.GochaHelper;
import com.garrezo.inomissing.entities.MochiTendrilEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.NpcTargets;
import com.garrezo.inomissing.util.SizeRule;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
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
import xyz.pixelatedw.mineminenomi.api.entities.ai.AbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;

/**
 * Tori Mochi: a mochi tendril seizes the enemy in the user's line of sight
 * and throws it the way the user is facing.
 */
public class ToriMochiAbility extends Ability {
    /**
     * Used three times: as the NPC goal's maximum distance, in the tooltip, and as the base sight
     * range, which AkumaTargeting.sizedRange may adjust for the user's size.
     */
    private static final float REACH = 14.0F;
    private static final float DAMAGE = 8.0F;
    /**
     * The full cooldown in ticks, applied on every use that finds a target. A miss gets the short
     * cooldown set in onUseEvent.
     */
    private static final float COOLDOWN = 200.0F;
    private static final int WIND = 6; // ticks before the tendril catches
    /**
     * THROW and LIFT go to AkumaMotion.shoveAlong together with the facing direction. They only
     * take effect when the hit lands and the target is still alive.
     */
    private static final double THROW = 2.0;
    private static final double LIFT = 0.8;

    /**
     * Registers the core under "mochi_tori". The damage tooltip shows the scaled DAMAGE, which is
     * the same value seizeAndThrow passes on to SizeRule.damage.
     */
    public static final RegistryObject<AbilityCore<ToriMochiAbility>> INSTANCE = MissingRegistry.registerAbility("mochi_tori", "Tori Mochi", (id, name) ->
            new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, ToriMochiAbility::new)
                    .addDescriptionLine(
                            AbilityHelper.registerDescriptionText("inomissing", id, Pair.of("A whip of mochi winds around the enemy the user looks at and throws it where the user is looking", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                            RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                            AkumaSourceTooltip.iconless())
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/mochi_tori.png"))
                    .setSourceType(SourceType.BLUNT, SourceType.INDIRECT)
                    .setSourceHakiNature(SourceHakiNature.SPECIAL)
                    // NPCs use it on targets within reach.
                    .addGoalWrapper((mob, core) -> (AbilityWrapperGoal) new ProjectileAbilityWrapperGoal(mob, core).setMaxDistance(REACH))
                    .build("inomissing"));

    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public ToriMochiAbility(AbilityCore<ToriMochiAbility> core) {
        super(core);
        this.addComponents(this.animationComponent);
        this.addUseEvent(this::onUseEvent);
    }

    /**
     * Runs once per activation. All real work is server-side, so on the client the method returns
     * before any cooldown is started.
     */
    private void onUseEvent(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel level))
            return;

        // Only a foe in the line of sight can be seized; if there is none, tell the user.
        LivingEntity target = NpcTargets.inSight(entity, AkumaTargeting.sizedRange(entity, REACH),
                candidate -> AkumaAim.mayFight(entity, candidate, INSTANCE.get()));
        // When no valid foe is in sight, nothing spawns and the ability is locked for only 10
        // ticks instead of COOLDOWN, so a quick retry is possible.
        if (target == null) {
            WyHelper.sendMessage(entity, Component.m_237115_("ability.inomissing.nobody_to_touch"));
            this.cooldownComponent.startCooldown(entity, 10.0F);
            return;
        }

        // The tendril is bound to both the user and the chosen target and is aimed at the target's
        // position at use time. Its movement afterwards is handled by MochiTendrilEntity, not
        // here.
        MochiTendrilEntity tendril = new MochiTendrilEntity(MissingProjectiles.MOCHI_TENDRIL.get(), level, entity, MochiTendrilEntity.Root.HAND, target, target.m_20182_(), 2, 16);
        level.m_7967_(tendril);

        // The tendril needs a moment to reach and catch: wait it out before seizing.
        AkumaTickQueue.runIn(WIND, () -> seizeAndThrow(entity, target));

        // Animation, sound and cooldown all start at use time, while the seizure waits in the
        // queue. They happen even if the queued throw later bails out.
        this.animationComponent.start(entity, MissingAnimations.TORI_MOCHI, 16);
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12387_, SoundSource.PLAYERS, 1.4F, 0.6F);
        // Because the cooldown starts before seizeAndThrow runs, a failed seizure (target died,
        // left the level, became a giant) still costs the full 200 ticks.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    /**
     * If both are still alive in the same level, the target may still be fought
     * and is not a giant, the target is hurt and, if it survives, thrown the way
     * the user is facing.
     */
    private static void seizeAndThrow(LivingEntity entity, LivingEntity target) {
        // Between use and the queued call, either entity may have died or changed level. In those
        // cases the method does nothing: no damage, no lumps, no sound.
        if (!entity.m_6084_() || !target.m_6084_() || target.m_9236_() != entity.m_9236_()) {
            return;
        }
        // Re-check: the target may no longer be a valid foe after the windup.
        if (!(target.m_9236_() instanceof ServerLevel level) || !AkumaAim.mayFight(entity, target, INSTANCE.get())) {
            return;
        }
        // Targets that GochaHelper reports as having a giant are skipped entirely, again with no
        // lumps or sound.
        if (GochaHelper.giantOf(target) != null) {
            return;
        }
        target.m_8127_();
        // The shove depends on hurtBurst returning true and on the target still being alive after
        // the hit. A blocked hit or a kill therefore throws nothing.
        if (AkumaAbilityHelper.hurtBurst(target, TechniqueSource.of(entity, INSTANCE.get()),
                        SizeRule.damage(entity, INSTANCE.get(), AkumaAbilityHelper.scaledDamage(DAMAGE)))
                && target.m_6084_()) {
            // The direction is read from the user's rotation when the throw happens, not at use
            // time. Turning during the WIND ticks changes where the target flies.
            AkumaMotion.shoveAlong(target, Vec3.m_82498_(0.0F, entity.m_146908_()), THROW, LIFT);
        }
        // The lumps spawn at half the target's height above its position. For example, a target
        // 1.8 tall gets them 0.9 above its feet. They appear whether or not the hit landed.
        MochiHelper.lumps(level, target.m_20182_().m_82520_(0.0, target.m_20206_() * 0.5, 0.0), 12, 0.3);
        level.m_5594_(null, target.m_20183_(), SoundEvents.f_12384_, SoundSource.PLAYERS, 1.4F, 0.7F);
    }
}
