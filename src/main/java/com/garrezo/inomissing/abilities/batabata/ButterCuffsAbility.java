/*
 * Throws a butter lump at a target picked when the cast starts. A use looks for a fightable entity
 * in sight within REACH scaled by the user's size, stores it in aimed, starts the cast animation
 * and charges for THROW_TICK. The end of the charge spawns a BataLumpProjectile from the hand
 * toward aimed, whose hit callback cuffs whatever it strikes. aimed is the only state carried from
 * the use to the throw and is cleared right after the throw; finding no target gives a message and
 * a short cooldown instead of a cast.
 */
package com.garrezo.inomissing.abilities.batabata;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.inomissing.entities.projectiles.BataLumpProjectile;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.NpcTargets;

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
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;

/**
 * Butter Cuffs — a thrown ball of butter that wraps the hands of the first enemy it hits.
 */
public class ButterCuffsAbility extends Ability {

    /**
     * Scaled by the user's size when the target is chosen, and given as is to the tooltip and the
     * mob goal's maximum distance.
     */
    private static final float REACH = 12F;

    /** How long the cuff holds on a player and on anything else. */
    private static final int ON_PLAYER = 80;
    private static final int ON_CREATURE = 160;

    /**
     * Given to BataHelper.cuff with the duration, as the cuff's health.
     */
    private static final float HEALTH = 12F;

    /**
     * The throw comes at THROW_TICK, which falls inside this gesture, so the ball leaves the hand
     * while the animation still plays.
     */
    public static final int GESTURE_TICKS = 10;

    /** Charge time after which the ball is thrown. */
    public static final int THROW_TICK = 4;

    private static final float COOLDOWN = 240F;

    public static final RegistryObject<AbilityCore<ButterCuffsAbility>> INSTANCE =
        MissingRegistry.registerAbility("bata_cuffs", "Butter Cuffs", (name, displayName) -> {
            Component[] abilityDescription =
                AbilityHelper.registerDescriptionText("inomissing", name, new Pair[] {
                    ImmutablePair.of(
                        "The user throws a ball of butter where they look. It wraps the hands of "
                            + "the first enemy it hits, who can't hit or use what it holds",
                        null),
                    ImmutablePair.of(
                        "The butter lasts a shorter time on a player. Hits from someone else break "
                            + "it sooner and fire melts it",
                        null)});
            // The tooltip shows ON_CREATURE, the longer of the two holds.
            return new AbilityCore.Builder<>(name, displayName, AbilityCategory.DEVIL_FRUITS,
                ButterCuffsAbility::new)
                .addDescriptionLine(abilityDescription)
                .addAdvancedDescriptionLine(
                    AbilityDescriptionLine.NEW_LINE,
                    CooldownComponent.getTooltip(COOLDOWN),
                    RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                    ContinuousComponent.getTooltip(ON_CREATURE),
                    AkumaSourceTooltip.iconless())
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/bata_cuffs.png"))
                .addGoalWrapper((mob, instance) -> new ProjectileAbilityWrapperGoal<>(mob, instance)
                    .setMaxDistance(REACH))
                .build("inomissing");
        });

    private final AnimationComponent animationComponent = new AnimationComponent(this);
    /**
     * The end event runs once the charge completes, and that is when the ball is thrown.
     */
    private final ChargeComponent castComponent = new ChargeComponent(this, false)
        .addEndEvent(this::onThrow);

    /** Whose hands the ball is for — chosen when the cast starts, thrown when it completes. */
    @Nullable
    private LivingEntity aimed;

    public ButterCuffsAbility(AbilityCore<ButterCuffsAbility> core) {
        super(core);
        this.addComponents(this.animationComponent, this.castComponent);

        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Ignoring a use while charging keeps aimed from being replaced by a new target partway
        // through a cast.
        if (!(entity.m_9236_() instanceof ServerLevel) || this.castComponent.isCharging()) {
            return;
        }

        // Only entities that AkumaAim.mayFight allows as opponents of this ability can be chosen.
        LivingEntity target = NpcTargets.inSight(entity, AkumaTargeting.sizedRange(entity, REACH),
            candidate -> AkumaAim.mayFight(entity, candidate, INSTANCE.get()));

        if (target == null) {
            WyHelper.sendMessage(entity, Component.m_237115_("ability.inomissing.nobody_to_touch"));

            // A failed aim costs only a 10F cooldown, not COOLDOWN.
            this.cooldownComponent.startCooldown(entity, 10F);
            return;
        }

        // Stored now and read in onThrow, so the ball flies at the target chosen at the start even
        // if the user has turned since.
        this.aimed = target;

        this.animationComponent.stop(entity);
        this.animationComponent.start(entity, MissingAnimations.BATA_CUFFS_CAST, GESTURE_TICKS);

        this.castComponent.startCharging(entity, THROW_TICK);
    }

    private void onThrow(LivingEntity entity, IAbility ability) {
        // A user who died during the charge throws nothing and starts no cooldown.
        if (!entity.m_6084_() || !(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        BataLumpProjectile lump = new BataLumpProjectile(MissingProjectiles.BATA_BALL.get(), level,
            entity, this, (cast, hit) -> {
                // The hold length depends on what is struck: a player is cuffed for 80 and
                // anything else for 160.
                BataHelper.cuff(cast, hit, hit instanceof Player ? ON_PLAYER : ON_CREATURE, HEALTH);

                hit.m_9236_().m_5594_(null, hit.m_20183_(), SoundEvents.f_11967_,
                    SoundSource.PLAYERS, 1.4F, 1.1F);
            });

        // The ball leaves from a point offset from the user's hand and is aimed at the stored
        // target.
        lump.throwFrom(entity, BataHelper.hand(entity, 1, 0.15, 0.4), this.aimed, 12.0, 2.5F);
        // Cleared at once, so no reference to the target stays on the ability after the throw.
        this.aimed = null;

        // Added to the level only after throwFrom has set its start and direction.
        level.m_7967_(lump);

        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11964_, SoundSource.PLAYERS,
            1.2F, 1.0F);

        // The full cooldown starts only here, after an actual throw.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

}
