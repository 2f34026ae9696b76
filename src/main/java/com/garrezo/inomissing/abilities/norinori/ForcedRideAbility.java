/*
 * Lets the user ride a creature within reach as a continuous ability. A use or rideOn starts
 * continuity, and onStart then mounts either the creature handed in or the one target finds.
 * onTick stops the ride once the user has no mount and is not leaping, and onEnd dismounts and
 * sets the cooldown. The fields handed and rode carry state between these events, so handed must
 * be set before startContinuity, and rode must be set in onStart before onEnd reads it. A second
 * use while running ends the ride, and a start that mounted nothing costs a cooldown of 10 instead
 * of COOLDOWN.
 */
package com.garrezo.inomissing.abilities.norinori;

import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.util.MissingRegistry;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ActiveBuffAbilityWrapperGoal;

public class ForcedRideAbility extends Ability {
    public static final float REACH = 4F;
    /**
     * Full cooldown, given only when onStart really mounted something; a use that finds no mount,
     * or a failed mount, gets 10 instead.
     */
    private static final float COOLDOWN = 160F;

    private static final Component STAT_SPEED = MissingRegistry.stat("nori_mount_speed", "Mount Speed");
    private static final Component STAT_PLAYER = MissingRegistry.stat("nori_player_ride", "Player Ridden For");

    /**
     * Registers the core with its description, tooltip lines for cooldown, reach and two stats, an
     * icon and an AI goal wrapper that lets mobs use it. The stat lines print fixed figures, 120%
     * mount speed and 3-12s for a ridden player, built from constants rather than from the user.
     */
    public static final RegistryObject<AbilityCore<ForcedRideAbility>> INSTANCE = MissingRegistry.registerAbility("nori_forced_ride",
            "Forced Ride", (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, ForcedRideAbility::new)
            .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
                    ImmutablePair.of("The user jumps on the back of the creature they look at, even a hostile one "
                            + "with no saddle, and steers it, it goes where they say and turns where they look. A mount "
                            + "that flies or swims goes up and down with their look. It attacks no one while ridden", null),
                    ImmutablePair.of("A player can be ridden too, for 3 to 12 seconds by the gap in Doriki, or for good "
                            + "past a gap of 8000. Bosses and creatures much smaller than the user cant be ridden. Crouch "
                            + "or use it again to get off", null)))
            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
                    RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE), AkumaSourceTooltip.iconless(),
                    (entity, ability) -> new AbilityStat.Builder(STAT_SPEED, Math.round(120.0))
                            .withUnit(Component.m_237113_("%")).withBuff(true).build().getStatDescription(),
                    (entity, ability) -> new AbilityStat.Builder(STAT_PLAYER, 3)
                            .withUnit(Component.m_237113_("-12s"))
                            .build().getStatDescription())
            .setIcon(new ResourceLocation("inomissing", "textures/abilities/nori_forced_ride.png"))
            .addGoalWrapper((entity, core) -> new ActiveBuffAbilityWrapperGoal(entity, core))
            .build("inomissing"));

    /**
     * The start, tick and end events of the ride all run through this component; both ways of
     * starting call startContinuity with -1F.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
            .addStartEvent(this::onStart)
            .addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);

    /**
     * Creature handed in by rideOn for onStart to mount instead of searching; onStart clears it,
     * so a later start searches again.
     */
    @Nullable
    private LivingEntity handed;
    /**
     * Whether onStart mounted something; onEnd reads it to choose the cooldown and then resets it
     * to false.
     */
    private boolean rode;

    public ForcedRideAbility(AbilityCore<ForcedRideAbility> core) {
        super(core);
        this.addComponents(this.continuousComponent);
        // Mobs only use it when there is something within reach to ride.
        this.addCanUseCheck((entity, ability) -> {
            // The check lets a running ride pass so a mob can still end it, and it always succeeds
            // on the client side.
            if (entity instanceof Mob && !entity.m_9236_().m_5776_()
                    && !this.continuousComponent.isContinuous() && target(entity) == null) {
                return Result.fail(Component.m_237115_("ability.inomissing.nori.no_mount"));
            }
            return Result.success();
        });
        this.addUseEvent(this::onUseEvent);
    }

    /**
     * @return the creature to ride within reach: the nearest one for mobs, the one in sight otherwise.
     */
    @Nullable
    public static LivingEntity target(LivingEntity entity) {
        // Mobs take the nearest eligible creature within REACH, while anything else needs it in
        // sight, so a player has to look at the mount.
        return entity instanceof Mob
                ? NoriHelper.nearest(entity, INSTANCE.get(), REACH)
                : NoriHelper.inSight(entity, REACH, INSTANCE.get(), null);
    }

    /**
     * Makes the user ride the handed creature, through this ability when it is equipped and not running.
     * @return whether the handed creature is now the user's mount.
     */
    public static boolean rideOn(LivingEntity entity, LivingEntity handed) {
        // Null when the capability is absent or the ability is not equipped; otherwise the
        // equipped ability is cast to this class.
        var ability = AbilityCapability.get(entity)
                .map(data -> (ForcedRideAbility) data.getEquippedAbility(INSTANCE.get())).orElse(null);
        // Without the ability equipped, the user mounts directly, with no continuity, cooldown or
        // tracking of the ride.
        if (ability == null) {
            return NoriHelper.mount(entity, handed);
        }
        // Already riding through the ability: switch mounts directly, and the running continuity
        // carries on, since onTick only checks that some mount exists.
        if (ability.continuousComponent.isContinuous()) {
            return NoriHelper.mount(entity, handed);
        }
        // handed has to be set before startContinuity because onStart reads it. The result is read
        // back from the actual mount, so it is false whenever the start did not end with handed as
        // the mount.
        ability.handed = handed;
        ability.continuousComponent.startContinuity(entity, -1F);
        return NoriHelper.mountOf(entity) == handed;
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // A second use acts as a toggle: stopping continuity runs onEnd, which dismounts and sets
        // the cooldown.
        if (this.continuousComponent.isContinuous()) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }
        if (entity.m_9236_().m_5776_()) {
            return;
        }
        // With nothing to ride, continuity never starts, so onEnd does not run and the short
        // cooldown is set here instead.
        if (target(entity) == null) {
            if (entity instanceof Player player) {
                player.m_5661_(Component.m_237115_("ability.inomissing.nori.no_mount"), true);
            }
            this.cooldownComponent.startCooldown(entity, 10F);
            return;
        }
        this.continuousComponent.startContinuity(entity, -1F);
    }

    private void onStart(LivingEntity entity, IAbility ability) {
        if (entity.m_9236_().m_5776_()) {
            return;
        }
        // handed is cleared before mounting, so a creature given for one start never carries over
        // to the next.
        LivingEntity mountTarget = this.handed != null ? this.handed : target(entity);
        this.handed = null;
        // False when there is no target or the mount fails; onEnd then gives a cooldown of 10.
        this.rode = mountTarget != null && NoriHelper.mount(entity, mountTarget);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        if (entity.m_9236_().m_5776_()) {
            return;
        }
        // No longer riding and not in a leap: end the ride.
        if (NoriHelper.mountOf(entity) == null && !SquireRiderAbility.leaping(entity)) {
            // Stopping here goes through onEnd, which also calls NoriHelper.leave and sets the
            // cooldown.
            this.continuousComponent.stopContinuity(entity);
        }
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        // The client keeps COOLDOWN, while the server lowers it to 10 when no ride happened. For
        // example, a failed start leaves rode false, so the cooldown becomes 10.
        float cooldown = COOLDOWN;
        if (!entity.m_9236_().m_5776_()) {
            if (!this.rode) {
                cooldown = 10F;
            }
            this.rode = false;
            NoriHelper.leave(entity);
        }
        this.cooldownComponent.startCooldown(entity, cooldown);
    }
}
