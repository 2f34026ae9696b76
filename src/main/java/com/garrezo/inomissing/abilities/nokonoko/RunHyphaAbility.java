/*
 * Roots a single sighted enemy in place for a fixed hold. On use it picks the first fightable,
 * not-burning, grounded target within reach, spawns a NokoFungusEntity tied to that target and the
 * caster, draws a spore trail between them and starts a continuous phase. The fungus reference is
 * the state shared by the cast, the per-tick check and the end handler. The phase ends when the
 * hold runs out, when the caster uses the ability again, when the fungus is gone or when the
 * caster is on fire, and each ending discards the fungus and starts the cooldown.
 */
package com.garrezo.inomissing.abilities.nokonoko;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.inomissing.entities.NokoFungusEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;

public class RunHyphaAbility extends Ability {
    /**
     * Sight distance for picking a target; it is also given to the AI goal as its activation
     * distance and shown as a line range.
     */
    private static final float REACH = 16.0F;
    /**
     * How far below an airborne candidate ground may be for that candidate to still count as a
     * target.
     */
    private static final double GROUND_REACH = 2.5D;
    /**
     * Length in ticks of both the animation and the continuous phase, so the root lasts at most
     * this long.
     */
    private static final int HOLD = 114;
    private static final float COOLDOWN = 320.0F;

    public static final RegistryObject<AbilityCore<RunHyphaAbility>> INSTANCE = MissingRegistry.registerAbility("run_hypha",
            "Run Hypha", (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, RunHyphaAbility::new)
            .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
                    ImmutablePair.of("Spores run through the ground to the enemy the user is looking at and grow into fungi around them, they are stuck in place and poisoned", null),
                    ImmutablePair.of("Use the ability again to release the enemy", null)))
            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
                    ContinuousComponent.getTooltip(HOLD),
                    RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                    AkumaSourceTooltip.iconless())
            .setIcon(new ResourceLocation("inomissing", "textures/abilities/run_hypha.png"))
            .setSourceType(SourceType.INDIRECT)
            .addGoalWrapper((entity, core) -> new OneShotGoals.CloseMelee<>(entity, core).setActivationDistance(REACH))
            .build("inomissing"));

    private final AnimationComponent animationComponent = new AnimationComponent(this);
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addTickEvent(this::onTick).addEndEvent(this::onEnd);

    @Nullable
    private NokoFungusEntity fungus;

    public RunHyphaAbility(AbilityCore<RunHyphaAbility> core) {
        super(core);
        this.addComponents(this.animationComponent, this.continuousComponent);
        // While the phase is running this check always passes, so the release use goes through
        // even if the unburnt check would fail; otherwise the unburnt check decides.
        this.addCanUseCheck((entity, ability) -> this.continuousComponent.isContinuous() ? Result.success() : NokoHelper.unburnt().canUse(entity, ability));
        // Only on the server and only when starting, the cast fails with a needs-target message if
        // no valid target is in sight, using the same lookup the use event repeats.
        this.addCanUseCheck((entity, ability) -> !this.continuousComponent.isContinuous() && !entity.m_9236_().m_5776_()
                && target(entity) == null ? Result.fail(Component.m_237115_("ability.inomissing.needs_target")) : Result.success());
        this.addUseEvent(this::onUseEvent);
    }

    /**
     * Used by both the use check and the cast, so they pick the same target.
     */
    @Nullable
    private static LivingEntity target(LivingEntity entity) {
        // A candidate must be fightable by the caster, not on fire, and either on the ground or
        // within GROUND_REACH of ground below its position; the first match along the line of
        // sight up to REACH is returned, or null if there is none.
        return AkumaTargeting.firstInSight(entity, REACH, e ->
                AkumaAim.mayFight(entity, e, INSTANCE.get())
                        && !e.m_6060_()
                        && (e.m_20096_() || AkumaAim.groundUnder(e, e.m_20182_(), GROUND_REACH) != null));
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // A second use while the phase runs releases the target; stopping runs onEnd, which
        // discards the fungus and starts the cooldown.
        if (this.continuousComponent.isContinuous()) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }
        LivingEntity target = target(entity);
        // On the client, or if the target is gone by now, nothing is spawned and no phase or
        // cooldown starts.
        if (!(entity.m_9236_() instanceof ServerLevel level) || target == null) {
            return;
        }
        NokoFungusEntity spawned = new NokoFungusEntity(MissingProjectiles.NOKO_FUNGUS.get(), level, target, entity);
        // If the level refuses the entity the cast stops here, so no phase or cooldown starts.
        if (!level.m_7967_(spawned)) {
            return;
        }
        // Kept so onTick can watch whether it is still alive and onEnd can discard it.
        this.fungus = spawned;
        // the target is pulled off whatever it is riding
        target.m_8127_();

        Vec3 from = entity.m_20182_();
        Vec3 delta = target.m_20182_().m_82546_(from);
        // Two particle points per block of distance, and at least one step so the division below
        // never divides by zero. For a target 8 blocks away, steps is 16 and bursts land at 17
        // evenly spaced points including both ends; at 0.3 blocks, steps is 1 and only the two
        // ends get bursts.
        int steps = Math.max(1, (int) (delta.m_82553_() * 2.0D));
        for (int i = 0; i <= steps; i++) {
            Vec3 point = from.m_82549_(delta.m_82490_((double) i / steps));
            ParticleBursts.burst(level, MissingParticles.NOKO_SPORE,
                    point.f_82479_, point.f_82480_ + 0.1D, point.f_82481_, 2, 0.12D, 0.02D, 0.12D, 0.0D);
        }
        // The sound plays at the target's block position, not at the caster's.
        level.m_5594_(null, target.m_20183_(), SoundEvents.f_144190_, SoundSource.PLAYERS, 1.2F, 0.7F);

        this.animationComponent.start(entity, MissingAnimations.RUN_HYPHA, HOLD);
        // Started only after a successful spawn, so every running phase has a fungus to track.
        this.continuousComponent.startContinuity(entity, HOLD);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        // Server side only: the phase ends early if no fungus is tracked, the fungus is no longer
        // alive, or the caster is on fire.
        if (!entity.m_9236_().m_5776_() && (this.fungus == null || !this.fungus.m_6084_() || entity.m_6060_())) {
            this.continuousComponent.stopContinuity(entity);
        }
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        this.animationComponent.stop(entity);
        // Discards the fungus so the target is freed however the phase ended, then clears the
        // field so a later end cannot touch it again.
        if (this.fungus != null) {
            this.fungus.m_146870_();
            this.fungus = null;
        }
        // The cooldown starts at the end of the hold, whether it timed out, was released or was
        // cut short.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
