/*
 * Warps the user behind the living target in their line of sight and opens a short window in which
 * their next blow on that target is stronger. onUseEvent finds the target, asks behind for a
 * landable spot, warps and turns the user toward the target, then stores the target's UUID and a
 * closing game time on this ability instance. spends is the static entry point used when the user
 * hits something: it looks up the equipped instance, checks the stored UUID, clears it and reports
 * whether the window was still open. A second use before the mark is spent simply overwrites it.
 */
package com.garrezo.inomissing.abilities.wapuwapu;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SizeRule;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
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
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;

public class BehindTheBackAbility extends Ability {

    /**
     * Sight range for picking the target, also shown in the tooltip and used as the maximum
     * distance for mobs.
     */
    private static final float RANGE = 24.0F;

    /**
     * How long the back stays open after the warp, in ticks.
     */
    public static final int OPEN = 40;

    /** The next blow on the marked back. */
    public static final float BONUS = 1.5F;

    // Extra distance behind the target, before size scaling
    private static final double BEHIND = 1.2;

    private static final float COOLDOWN = 200.0F;

    private static final Component STAT_BONUS = MissingRegistry.stat("wapu_behind_the_back_bonus", "Next Blow");
    private static final Component STAT_OPEN = MissingRegistry.stat("wapu_behind_the_back_open", "Time to Strike");

    public static final RegistryObject<AbilityCore<BehindTheBackAbility>> INSTANCE = MissingRegistry.registerAbility("wapu_behind_the_back", "Behind the Back",
            (abilityId, entries) -> {
                var description = AbilityHelper.registerDescriptionText("inomissing", abilityId,
                        ImmutablePair.of("The user warps behind the enemy they look at, facing its back. Their next hit on it right after is stronger", null));

                // The tooltip shows BONUS as a rounded percent (1.5 gives 150%) and OPEN in whole
                // seconds (40 ticks over 20 gives 2 s); mobs use the ability only between 4 and
                // RANGE blocks from their target.
                return new AbilityCore.Builder<>(abilityId, entries, AbilityCategory.DEVIL_FRUITS, BehindTheBackAbility::new)
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                (ent, abl) -> new AbilityStat.Builder(STAT_BONUS, Math.round(BONUS * 100.0F)).withUnit(Component.m_237113_("%")).withBuff(true).build().getStatDescription(),
                                (ent, abl) -> new AbilityStat.Builder(STAT_OPEN, Math.round(OPEN / 20.0F)).withUnit(Component.m_237113_("s")).build().getStatDescription(),
                                RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.LINE),
                                AkumaSourceTooltip.iconless()
                        )
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/wapu_behind_the_back.png"))
                        .addGoalWrapper((mob, abl) -> new ProjectileAbilityWrapperGoal<BehindTheBackAbility>(mob, abl)
                                .setMinDistance(4.0F).setMaxDistance(RANGE))
                        .build("inomissing");
            });

    /** The marked target and the game time until which its back stays open. */
    @Nullable
    private UUID marked;
    /**
     * Inclusive last game tick at which spends still reports the mark as open.
     */
    private long until;

    // Length of the warp pose, in ticks
    private static final int POSE_TICKS = 10;
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public BehindTheBackAbility(AbilityCore<BehindTheBackAbility> core) {
        super(core);
        this.addComponents(this.animationComponent);
        this.addUseEvent(this::onUseEvent);
    }

    /**
     * A failed use only costs a 10-tick cooldown, so the player can retry almost at once instead
     * of waiting the full COOLDOWN.
     */
    private void refuse(LivingEntity entity, String key) {
        WyHelper.sendMessage(entity, Component.m_237115_(key));
        this.cooldownComponent.startCooldown(entity, 10.0F);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Only the server side acts, since the mark and the warp must live there.
        if (!(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        LivingEntity target = AkumaAim.inSight(entity, RANGE, INSTANCE.get());
        if (target == null) {
            this.refuse(entity, "ability.inomissing.needs_target");
            return;
        }
        Vec3 spot = behind(entity, target);
        if (spot == null) {
            this.refuse(entity, "ability.inomissing.wapu.no_room");
            return;
        }

        WapuHelper.warp(entity, spot);
        this.animationComponent.start(entity, MissingAnimations.WAPU_BEHIND_THE_BACK, POSE_TICKS);

        // Face the target's head, just below its eyes
        Vec3 toTarget = target.m_20182_().m_82546_(spot);
        // Yaw comes from atan2 of the horizontal offset, converted to degrees: a target straight
        // along +z gives atan2(0, 1) = 0, one along -x gives atan2(1, 0) = 90.
        float yaw = (float) (Mth.m_14136_(-toTarget.f_82479_, toTarget.f_82481_) * 57.295776F);
        // Pitch compares the user's eye height with a point 0.40 below the target's eyes over the
        // horizontal distance; negating the angle makes looking up a negative pitch.
        float pitch = (float) (-Mth.m_14136_(target.m_20188_() - 0.40 - entity.m_20188_(), toTarget.m_165924_()) * 57.295776F);
        entity.m_146922_(yaw);
        entity.m_5616_(yaw);
        entity.m_146926_(pitch);
        if (entity instanceof ServerPlayer sp) {
            // A player's rotation set on the server alone would not reach the client, so the new
            // position and angles are also sent through the player's connection.
            sp.f_8906_.m_9774_(spot.f_82479_, spot.f_82480_, spot.f_82481_, yaw, pitch);
        }

        // Mark and window are set only after a successful warp, so a refused use leaves any
        // earlier mark untouched.
        this.marked = target.m_20148_();
        this.until = level.m_46467_() + OPEN;
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    /**
     * Finds a free spot behind the target, else to either side of it, trying up to one block higher.
     */
    @Nullable
    private static Vec3 behind(LivingEntity entity, LivingEntity target) {
        Vec3 facing = AkumaAim.facing(target);
        // The spot sits just clear of both bodies: half of each width plus a size-scaled extra
        // reach built from BEHIND.
        double distance = target.m_20205_() * 0.5 + entity.m_20205_() * 0.5 + SizeRule.reach(entity, INSTANCE.get(), BEHIND);
        // Candidates in order: straight behind, then each perpendicular side; the two side vectors
        // are the facing turned a quarter turn one way and the other.
        Vec3[] directions = {facing.m_82490_(-1), new Vec3(facing.f_82481_, 0.0, -facing.f_82479_), new Vec3(-facing.f_82481_, 0.0, facing.f_82479_)};
        for (Vec3 direction : directions) {
            Vec3 base = target.m_20182_().m_82549_(direction.m_82490_(distance));
            // Each direction is tried at heights 0, 0.5 and 1.0, nine spots in all, and the first
            // that canLand accepts wins.
            for (double rise = 0.0; rise <= 1.0; rise += 0.5) {
                if (WapuHelper.canLand(entity, base.m_82520_(0.0, rise, 0.0), INSTANCE.get())) {
                    return base.m_82520_(0.0, rise, 0.0);
                }
            }
        }
        return null;
    }

    /** Consumes the mark on that target; true if it was still open. */
    public static boolean spends(LivingEntity source, LivingEntity target) {
        // A missing capability or unequipped ability yields null, which counts as no mark.
        BehindTheBackAbility ability = AbilityCapability.get(source).map(data -> (BehindTheBackAbility) data.getEquippedAbility(INSTANCE.get())).orElse(null);
        if (ability == null || ability.marked == null || !ability.marked.equals(target.m_20148_())) {
            return false;
        }
        // With a warp at game time 1000, until is 1040: a hit at 1040 returns true, a hit at 1041
        // returns false, and both clear the mark.
        ability.marked = null; // one hit only, in time or not
        return source.m_9236_().m_46467_() <= ability.until;
    }
}
