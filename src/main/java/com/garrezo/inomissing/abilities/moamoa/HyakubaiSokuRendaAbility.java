/*
 * Makes the user rush toward the first enemy in sight and then throw a timed series of punches at
 * everyone in front. On use, the server picks a target and calls MoaHelper.rush to stop just short
 * of it, or to lunge forward if there is none. Then a HITS × BEAT tick continuous window and the
 * matching animation start. Each tick of that window may throw one punch, tracked by the shared
 * thrown counter, which is reset on every fresh use. When the window ends, the end event stops the
 * animation and starts the cooldown.
 */
package com.garrezo.inomissing.abilities.moamoa;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.SizeScale;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Hyakubai Soku: Renda. The user rushes at a hundred times their speed to the
 * enemy they are looking at, and hits everyone in front of them with a
 * barrage of twelve punches.
 */
public class HyakubaiSokuRendaAbility extends Ability {

    /** How far away it starts looking for the opponent. */
    private static final float REACH = 12.0f;
    /** How far short of the opponent it comes to a stop. */
    private static final double SHY = 1.6;
    /** Distance it rushes when no one is there. */
    private static final double LUNGE = 6.0;
    /** Punches thrown before it stops. */
    private static final int HITS = 12;
    /** Ticks between punches. */
    private static final int BEAT = 2;
    /** Damage of each punch. */
    private static final float HIT = 2.5f;
    /** How far ahead the punches reach. */
    private static final double ARM = 2.6;
    /**
     * Started when the barrage ends, no matter how many punches landed.
     */
    private static final float COOLDOWN = 360.0f;
    /**
     * The label for the per-punch damage line in the advanced tooltip.
     */
    private static final net.minecraft.network.chat.Component STAT_EACH = MissingRegistry.stat("moa_punch_damage", "Damage per Punch");

    /**
     * The tooltip damage is the total of every punch, 2.5 × 12 = 30 before scaling, while
     * STAT_EACH shows a single punch. Mobs use the ability through a close-melee goal that
     * activates within REACH.
     */
    public static final RegistryObject<AbilityCore<HyakubaiSokuRendaAbility>> INSTANCE = MissingRegistry.registerAbility("hyakubai_soku_renda",
            "Hyakubai Soku: Renda", (id, name) -> {
        Component[] description = AbilityHelper.registerDescriptionText("inomissing", id, new Pair[] {
            ImmutablePair.of("The user rushes at a hundred times their speed to the enemy they are looking at and hits everyone "
                    + "in front of them with a barrage of 12 punches.", null) });
        return new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, HyakubaiSokuRendaAbility::new)
                .addDescriptionLine(description)
                .addAdvancedDescriptionLine(new AbilityDescriptionLine.IDescriptionLine[] {
                    AbilityDescriptionLine.NEW_LINE,
                    CooldownComponent.getTooltip(COOLDOWN),
                    RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                    DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(HIT * HITS)),
                    MoaHelper.damageLine(STAT_EACH, HIT),
                    AkumaSourceTooltip.iconless() })
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/hyakubai_soku_renda.png"))
                .setSourceHakiNature(SourceHakiNature.HARDENING)
                .setSourceType(SourceType.FIST)
                .addGoalWrapper((mob, core) ->
                        new OneShotGoals.CloseMelee<>(mob, core).setActivationDistance(REACH))
                .build("inomissing");
    });

    private final AnimationComponent animationComponent = new AnimationComponent(this);
    /**
     * Passed to every punch's hurt call, so all punches deal damage through this one component.
     */
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    /** Drives the barrage. */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
            .addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);
    /** Punches thrown so far, to tell the last one from the rest. */
    private int thrown;

    /**
     * The use event is the only entry point, and the tick and end events of the continuous
     * component drive everything after it.
     */
    public HyakubaiSokuRendaAbility(AbilityCore<HyakubaiSokuRendaAbility> core) {
        super(core);
        addComponents(this.animationComponent, this.dealDamageComponent, this.continuousComponent);
        addUseEvent(this::onUseEvent);
    }

    /** Closes to striking distance, then opens the barrage. */
    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Using the ability again while the barrage runs does nothing: it neither restarts the
        // window nor resets the punch count.
        if (this.continuousComponent.isContinuous()) {
            return;
        }
        // Only the server looks for a target and moves the user, but both sides reset the counter
        // and start the window below.
        if (!entity.m_9236_().m_5776_()) {
            // The first enemy in the user's line of sight.
            LivingEntity target = AkumaTargeting.firstInSight(entity, REACH,
                    found -> AkumaAim.mayFight(entity, found, getCore()));
            if (target != null) {
                // The stop distance is the size-adjusted SHY plus half the target's width. For
                // example, an adjusted 1.6 with a target 0.6 wide stops the user 1.9 from the
                // target's position.
                MoaHelper.rush(entity, target.m_20182_(), SizeRule.reach(entity, INSTANCE.get(), SHY) + target.m_20205_() / 2.0);
            } else {
                // With no target, the user moves a size-adjusted LUNGE along their facing and
                // stops right at that point.
                MoaHelper.rush(entity, entity.m_20182_().m_82549_(AkumaAim.facing(entity).m_82490_(SizeRule.reach(entity, INSTANCE.get(), LUNGE))), 0.0);
            }
        }
        this.thrown = 0;
        // 12 punches × 2 ticks = 24 ticks, which is long enough for the last punch's threshold at
        // tick 23.
        int time = HITS * BEAT;
        this.animationComponent.start(entity, MissingAnimations.MOA_RENDA, time);
        this.continuousComponent.startContinuity(entity, time);
    }

    /** Throws one punch each beat. */
    private void onTick(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        // Punch n becomes due once the continue time reaches 1 + (n − 1) × 2, so the punches fall
        // at ticks 1, 3, 5 … 23. The counter guard prevents a thirteenth punch, and the counter
        // rises by at most one per tick.
        if (this.thrown >= HITS || this.continuousComponent.getContinueTime() < 1 + this.thrown * BEAT) {
            return;
        }
        this.thrown++;
        // Only the twelfth punch counts as last.
        boolean last = this.thrown == HITS;
        Vec3 ahead = AkumaAim.facing(entity);
        // Every entity that AkumaAim.ahead returns within ARM in front is struck, so one punch can
        // hit several enemies.
        for (LivingEntity near : AkumaAim.ahead(entity, ARM, 0.6, getCore())) {
            // Only the entities this call reports as hurt get the motion change and the hit
            // particles.
            if (AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, entity, near,
                    AkumaAbilityHelper.scaledDamage(HIT), TechniqueSource.of(entity, getCore()))) {
                // The last punch shoves them away; the rest hold them in place.
                if (last) {
                    // The shove follows the user's facing vector.
                    AkumaMotion.shoveAlong(near, ahead, 0.9, 0.4);
                } else {
                    // Clears horizontal motion and any upward motion but keeps falling speed, so
                    // targets stay pinned or drop between punches instead of flying off.
                    AbilityHelper.setDeltaMovement(near, 0, Math.min(0, near.m_20184_().f_82480_), 0);
                }
                // Hit particles appear at 60% of the target's height, roughly around its chest.
                level.m_8767_(ParticleTypes.f_123797_, near.m_20185_(), near.m_20186_() + near.m_20206_() * 0.6,
                        near.m_20189_(), 4, 0.25, 0.25, 0.25, 0.2);
            }
        }
        // A fixed point 1.2 ahead of the user's eyes and 0.3 below them marks where the fist
        // effects appear.
        Vec3 fist = entity.m_146892_().m_82549_(ahead.m_82490_(1.2)).m_82520_(0.0, -0.3, 0.0);
        float size = SizeScale.get(entity);
        MoaParticles.streaks(level, fist, 2, 0.25, 0.5f, true, size);
        // Only the last punch adds the growth burst, on top of the streaks every punch gets.
        if (last) MoaParticles.grow(level, fist, 0.6, size);
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12316_, SoundSource.PLAYERS, 0.7f, 1.5f);
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        // The animation runs for the same 24 ticks as the window; stopping it here makes sure it
        // ends together with the barrage.
        this.animationComponent.stop(entity);
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
