/*
 * Binds one target that the user is looking at by spawning a bind entity, then keeps the hold
 * running for a set time while the user's gold counts as held. A use must pass two checks in
 * order: a valid target (skipped while a hold runs) and enough gold. onUseEvent then either
 * releases the current hold, or picks the target again, spawns the bind on the server, and starts
 * the effects, the animation and the continuity. Each tick, onTick ends the hold once the bind is
 * gone or the user lacks gold. onEnd discards the bind, clears the field and starts the cooldown,
 * so the bind field is the state shared by all three.
 */
package com.garrezo.inomissing.abilities.gorugoru;

import com.garrezo.akumalib.api.effects.AkumaStates;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.akumalib.util.SizeGrabs;
import com.garrezo.inomissing.entities.GoruBindEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.RegistryObject;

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
import xyz.pixelatedw.mineminenomi.api.util.Result;

/**
 * Gon Incantesimo — Goru Goru no Mi. Look at an enemy, a golden
 * tendril comes out of the ground under it and binds the target in
 * place. The bind holds for up to 5.5s, the captive can still attack
 * but takes damage over time.
 * <p>
 * Using the ability again releases the target. The hold also ends
 * when the bind is gone or the user runs out of gold.
 */
public class GonIncantesimoAbility extends Ability implements GoruGold.Holder {
    /** Gold the ability needs to be used. */
    public static final int COST = 36;

    /**
     * REACH sets the target search, the range tooltip and the NPC activation distance. The two
     * damage values go unscaled to the bind entity and only appear scaled in the tooltip.
     */
    private static final float REACH = 14;
    private static final float SEIZE_DAMAGE = 12;
    private static final float BITE_DAMAGE = 2;
    private static final float COOLDOWN = 320;
    /** Hold duration in ticks (5.5s). */
    private static final int HOLD = 110;
    /**
     * Farthest a target's feet may hover over the ground when the bind
     * takes them.
     */
    private static final double GROUND_REACH = 2.5D;
    /**
     * Cast animation length in ticks, kept separate from {@link #HOLD}.
     */
    private static final int ANIMATION_TICKS = 16;

    /**
     * The tooltip is built from the same constants the logic uses, so changing a constant updates
     * both. The goal wrapper uses REACH so that NPCs only try the ability within the distance
     * where target() can succeed.
     */
    public static final RegistryObject<AbilityCore<GonIncantesimoAbility>> INSTANCE = MissingRegistry.registerAbility("gon_incantesimo",
            "Gon Incantesimo", (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, GonIncantesimoAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
                            Pair.of("A golden tendril covered in spikes comes out of the ground and wraps around the enemy the user is looking at, they are stuck in place and damaged every second but can still attack.", null),
                            Pair.of("Use the ability again to release the enemy", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            GoruGold.heldTooltip(COST),
                            ContinuousComponent.getTooltip(HOLD),
                            DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(BITE_DAMAGE), AkumaAbilityHelper.scaledDamage(SEIZE_DAMAGE)),
                            RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                            AkumaSourceTooltip.iconless())
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/gon_incantesimo.png"))
                    .setSourceType(SourceType.INDIRECT)
                    .setSourceHakiNature(SourceHakiNature.SPECIAL)
                    .addGoalWrapper((npc, core) -> new OneShotGoals.CloseMelee<>(npc, core).setActivationDistance(REACH))
                    .build("inomissing"));

    private final AnimationComponent animationComponent;
    private final ContinuousComponent continuousComponent;
    /**
     * Set only after the bind entity has spawned, and nulled in onEnd. onTick reads it on every
     * tick to decide whether the hold goes on.
     */
    @Nullable
    private GoruBindEntity bind;

    public GonIncantesimoAbility(AbilityCore<GonIncantesimoAbility> core) {
        super(core);

        this.animationComponent = new AnimationComponent(this);
        // The tick event watches the bind and the end event tears it down. Both run only while the
        // continuity started in onUseEvent is active.
        this.continuousComponent = new ContinuousComponent(this, true)
                .addTickEvent(this::onTick)
                .addEndEvent(this::onEnd);

        this.addComponents(this.animationComponent, this.continuousComponent);
        // The target check comes before the gold check. hasTarget passes while a hold runs, so a
        // second use that releases the hold is not blocked by a missing target.
        this.addCanUseCheck(this::hasTarget);
        this.addCanUseCheck(GoruGold.costing(COST));
        this.addUseEvent(this::onUseEvent);
    }

    @Override
    public int goldHeld() {
        // The COST of 36 counts as held only while the continuity runs, and 0 otherwise, so the
        // gold reported to GoruGold tracks the hold itself.
        return this.continuousComponent.isContinuous() ? COST : 0;
    }

    /**
     * The first living entity in sight within reach that {@code entity}
     * may fight, that isn't soaked and is near the ground.
     */
    @Nullable
    private static LivingEntity target(LivingEntity entity) {
        // Returns the first entity in sight within 14 blocks that passes all three filters: the
        // user may fight it, it is not soaked, and it is near the ground. Returns null if none
        // qualifies.
        return SizeGrabs.firstInSight(entity, REACH, INSTANCE.get(),
                living -> AkumaAim.mayFight(entity, living, INSTANCE.get())
                        && !AkumaStates.soaked(living) && nearGround(living));
    }

    /**
     * Whether something solid lies within {@link #GROUND_REACH} of a
     * target's feet, checked in half-block steps.
     */
    private static boolean nearGround(LivingEntity entity) {
        // Checked first, so an entity that passes this check needs no block probes.
        if (entity.m_20096_()) {
            return true;
        }
        Level level = entity.m_9236_();
        // The step is exact in binary floating point, so the loop probes at 0.5, 1.0, 1.5, 2.0 and
        // 2.5 below the feet (five probes) and stops after 2.5.
        for (double drop = 0.5D; drop <= GROUND_REACH; drop += 0.5D) {
            BlockPos below = BlockPos.m_274561_(entity.m_20185_(), entity.m_20186_() - drop, entity.m_20189_());
            // A block counts as ground only if its collision shape is not empty, so blocks without
            // collision are passed over.
            if (!level.m_8055_(below).m_60812_(level, below).m_83281_()) {
                return true;
            }
        }
        return false;
    }

    private Result hasTarget(LivingEntity entity, IAbility ability) {
        // While holding, succeed without a search so the next use can reach the release branch in
        // onUseEvent.
        if (this.continuousComponent.isContinuous() || target(entity) != null) {
            return Result.success();
        }
        return Result.fail(Component.m_237115_("ability.inomissing.needs_target"));
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // A second use ends the continuity early, which leads to onEnd, where the bind is
        // discarded and the cooldown starts.
        if (this.continuousComponent.isContinuous()) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        // The target is searched again because hasTarget's result is not kept. It can be null if
        // the view changed, and the client side stops here.
        LivingEntity target = target(entity);
        if (!(entity.m_9236_() instanceof ServerLevel level) || target == null) {
            return;
        }

        GoruBindEntity bindEntity = new GoruBindEntity(MissingProjectiles.GORU_BIND.get(), level,
                target, entity, this.getCore(), SEIZE_DAMAGE, BITE_DAMAGE);
        // If the spawn is refused, nothing is stored and neither the continuity nor the cooldown
        // starts, so the use leaves no trace.
        if (!level.m_7967_(bindEntity)) {
            return;
        }

        this.bind = bindEntity;
        target.m_8127_();

        // Fourteen particles rise just above the target's feet, spread by half the target's width
        // on both horizontal axes.
        ParticleBursts.burst(level, MissingParticles.GORU_GOLD, target.m_20185_(),
                target.m_20186_() + 0.1D, target.m_20189_(), 14, target.m_20205_() * 0.5D, 0.1D,
                target.m_20205_() * 0.5D, 0.05D);
        level.m_5594_(null, target.m_20183_(), SoundEvents.f_11780_, SoundSource.PLAYERS, 1.2F, 0.8F);
        // The animation runs 16 ticks, independent of the 110-tick hold, so it ends long before a
        // full hold does.
        this.animationComponent.start(entity, MissingAnimations.GON_INCANTESIMO, ANIMATION_TICKS);
        // After 110 ticks the continuity ends by itself and calls onEnd, unless onTick or a second
        // use ends it sooner.
        this.continuousComponent.startContinuity(entity, HOLD);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        // Only the server decides when the hold breaks, since the bind is spawned only in a
        // ServerLevel.
        if (entity.m_9236_().m_5776_()) {
            return;
        }
        // The bind breaking, or the user running dry, ends the hold.
        if (this.bind == null || !this.bind.m_6084_() || GoruGold.lacking(entity)) {
            this.continuousComponent.stopContinuity(entity);
        }
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        // The null check covers a hold that ends without a stored bind. Clearing the field keeps a
        // dead bind from carrying over into the next use.
        if (this.bind != null) {
            this.bind.m_146870_();
            this.bind = null;
        }
        // The cooldown counts from the end of the hold, not from the cast. A full hold means 110 +
        // 320 = 430 ticks between the cast and the next use.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
