/*
 * Implements a golem-only punch that runs as a timed continuous ability and strikes once partway
 * through. A use starts the animation and a 22-tick continuity, and resets the struck flag. The
 * tick handler then waits for the wind-up, punches the nearest fightable entity in reach or a
 * point on a block, and sets off a gold burst at that point. Reach, blast radius and damage all
 * scale with the golem's size. When continuity ends, the end handler stops the animation and
 * starts the cooldown.
 */
package com.garrezo.inomissing.abilities.gorugoru;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import java.util.Comparator;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Gon Inferno — only as Golden Tesoro.  The golem punches the enemy in front,
 * then the gold explodes around the point of impact, damaging the enemies
 * nearby.  A bigger golem hits harder and reaches further.
 */
public class GonInfernoAbility extends Ability {

    /**
     * Base reach, scaled by the golem's size ({@link GoruSize#pieces}).
     */
    private static final float REACH = 3.0F;
    /**
     * Ticks of continuity before the punch lands; the tick handler ignores every earlier tick.
     */
    private static final int WINDUP = 10;
    /**
     * Length of both the animation and the continuity, so the swing and the ability end together
     * after the strike at tick 10.
     */
    private static final int HOLD = 22;
    private static final float DAMAGE = 26;
    private static final float BLAST = 12;
    private static final float BLAST_RADIUS = 2.5F;
    private static final float COOLDOWN = 400;

    /**
     * Registers the core with a fixed description, a cooldown tooltip and an unscaled damage
     * tooltip. NPC use goes through a close-melee goal that activates within REACH + 2 = 5 blocks,
     * whatever the golem's size.
     */
    public static final RegistryObject<AbilityCore<GonInfernoAbility>> INSTANCE = MissingRegistry
            .registerAbility("gon_inferno", "Gon Inferno", (abilityName, abilityNamespace) -> {
                Component[] description = AbilityHelper.registerDescriptionText("inomissing", abilityName,
                        ImmutablePair.of("Only as Golden Tesoro. The golem punches the enemy in front,"
                                + " the gold then explodes damaging all nearby enemies."
                                + " A bigger golem hits harder and further.", null));
                return new AbilityCore.Builder<GonInfernoAbility>(abilityName, abilityNamespace, AbilityCategory.DEVIL_FRUITS,
                        GonInfernoAbility::new)
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/gon_inferno.png"))
                        .setSourceHakiNature(SourceHakiNature.HARDENING)
                        .setSourceType(SourceType.FIST)
                        .setSourceElement(SourceElement.EXPLOSION)
                        .addGoalWrapper((entity, core) -> new OneShotGoals.CloseMelee<>(entity, core)
                                .setActivationDistance(REACH + 2))
                        .build("inomissing");
            });

    private final AnimationComponent animationComponent;
    private final DealDamageComponent dealDamageComponent;
    private final ContinuousComponent continuousComponent;

    /**
     * Makes the punch happen once per use. It is reset only when a new use starts.
     */
    private boolean struck;

    public GonInfernoAbility(AbilityCore<GonInfernoAbility> core) {
        super(core);

        this.animationComponent = new AnimationComponent(this);
        this.dealDamageComponent = new DealDamageComponent(this);
        // Tick and end events drive the strike and the cleanup; the ability does nothing else per
        // tick.
        this.continuousComponent = new ContinuousComponent(this, true)
                .addTickEvent(this::onTick)
                .addEndEvent(this::onEnd);

        this.addComponents(this.animationComponent, this.dealDamageComponent, this.continuousComponent);

        // Use is refused unless the user is currently a golem.
        this.addCanUseCheck(GoruHelper::asGolem);

        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Ignores a repeat use while the swing is already running, so it cannot restart the timer
        // or reset the struck flag mid-swing.
        if (this.continuousComponent.isContinuous()) {
            return;
        }
        this.struck = false;
        this.animationComponent.start(entity, MissingAnimations.GON_INFERNO, HOLD);
        this.continuousComponent.startContinuity(entity, HOLD);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11676_, SoundSource.PLAYERS, 2.0F, 0.4F);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        // Skips client-side ticks, ticks after the strike and the first 10 ticks of wind-up.
        if (this.struck || !(entity.m_9236_() instanceof ServerLevel level)
                || this.continuousComponent.getContinueTime() < WINDUP) {
            return;
        }
        // Set before the size check, so if the user is no longer alive or no longer a golem the
        // strike is simply dropped and never retried this use.
        this.struck = true;
        GoruSize size = GoruHelper.golem(entity);
        if (!entity.m_6084_() || size == null) {
            return;
        }

        // With 2 pieces, reach is 3.0 × 2 = 6 blocks, the blast radius is 2.5 × 2 = 5, and the
        // ahead-search width is 0.4.
        double reach = REACH * size.pieces;
        Vec3 forward = AkumaAim.facing(entity);

        // The punch point: the target's middle, or where the reach ray meets a block.
        Vec3 hit;
        LivingEntity target = inFront(entity, reach, size);
        if (target != null) {
            hit = target.m_20182_().m_82520_(0, target.m_20206_() * 0.5, 0);
            // Shove the target only when the hit landed.
            if (AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target,
                    AkumaAbilityHelper.scaledDamage(DAMAGE * size.power), TechniqueSource.of(entity, this.getCore()))) {
                AkumaMotion.shoveAlong(target, forward, 1.6, 0.4);
            }
        } else {
            // With no target, the punch point is where a ray from 1.2 above the user's position,
            // running reach blocks forward, first meets a block collider, ignoring fluids. It is
            // the ray's end if nothing is hit. The 1.2 offset does not scale with size.
            Vec3 eye = entity.m_20182_().m_82520_(0, 1.2, 0);
            hit = level.m_45547_(new ClipContext(eye, eye.m_82549_(forward.m_82490_(reach)),
                    ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_82450_();
        }

        entity.m_21011_(InteractionHand.MAIN_HAND, true);

        // The burst fires at the punch point whether or not the direct hit landed. The punched
        // target, or null, is passed along with the size-scaled radius and damage; for example
        // power 1.5 gives 12 × 1.5 = 18 blast damage.
        GoruHelper.burst(entity, this.getCore(), hit, BLAST_RADIUS * size.pieces, BLAST * size.power, target);

        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11668_, SoundSource.PLAYERS, 1.6F, 0.6F);
    }

    /**
     * The nearest entity ahead that the user may fight and can see.
     */
    @Nullable
    private LivingEntity inFront(LivingEntity entity, double reach, GoruSize size) {
        // Candidates come from a forward search whose width grows with pieces. Only those the user
        // may fight and has line of sight to are kept, and the one with the smallest distance key
        // to the user wins. No candidates gives null.
        return (LivingEntity) AkumaAim.ahead(entity, reach, 0.2 * size.pieces, this.getCore()).stream()
                .filter(target -> AkumaAim.mayFight(entity, target, this.getCore()) && entity.m_142582_(target))
                .min(Comparator.comparingDouble(target -> target.m_20280_(entity)))
                .orElse(null);
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        this.animationComponent.stop(entity);
        // Cooldown starts only when continuity ends, so it begins after the full 22-tick hold
        // rather than at the moment of the strike.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

}
