package com.garrezo.inomissing.abilities.fukufuku;

import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.inomissing.entities.FukuGateEntity;
import com.garrezo.inomissing.entities.FuwaLionEntity;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.Awakened;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SizeRule;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * <p><b>Gofukuten.</b> A gate set in front of the user, for half a minute at most.
 * Whoever walks through it and is not their enemy is dressed in the chosen outfit,
 * with no leaf nor stone needed. With the awakening, the gate stands for a whole
 * minute.</p>
 *
 * <p>The gate is taken down early by using the ability again, and the longer it
 * stood, the shorter the cooldown.</p>
 */
public class GofukutenAbility extends Ability {

    /** How far in front of the user the gate stands, in blocks, before sizing. */
    private static final double AHEAD = 3D;

    /** The full cooldown cycle in ticks; the time the gate stood is taken off it. */
    private static final float CYCLE = 1800F;

    /**
     * The tooltip cooldown of 1200 or 600 ticks is the cycle of 1800 less a full 600- or 1200-tick
     * stand.
     */
    public static final RegistryObject<AbilityCore<GofukutenAbility>> INSTANCE = MissingRegistry.registerAbility("gofukuten", "Gofukuten",
            (name, displayName) -> {
                var text = AbilityHelper.registerDescriptionText("inomissing", name,
                        ImmutablePair.of("The user sets up a gate in front of them, for half a minute at most. Whoever walks through it and is not their enemy is dressed in the chosen outfit, with no leaf nor stone needed.", null),
                        ImmutablePair.of("Used again while the gate stands, it takes the gate down. The longer the gate stood, the shorter the cooldown", null),
                        ImmutablePair.of("The user sets up a gate in front of them, for §6a whole minute §rat most. Whoever walks through it and is not their enemy is dressed in the chosen outfit, with no leaf nor stone needed.", null)
                );
                return new AbilityCore.Builder<>(name, displayName, AbilityCategory.DEVIL_FRUITS, GofukutenAbility::new)
                        .addDescriptionLine(
                                Awakened.either(
                                        (entity, ability) -> text[0],
                                        (entity, ability) -> text[2]),
                                (entity, ability) -> text[1])
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                Awakened.either(
                                        CooldownComponent.getTooltip(1200F, CYCLE),
                                        CooldownComponent.getTooltip(600F, CYCLE)),
                                Awakened.either(
                                        ContinuousComponent.getTooltip(600F),
                                        ContinuousComponent.getTooltip(1200F)),
                                AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/gofukuten.png"))
                        .build("inomissing");
            });

    /**
     * Its tick watches whether the gate still stands, and its end takes the gate down and sets the
     * cooldown.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);

    /** The standing gate, identified by its own uuid. */
    @Nullable
    private UUID gate;

    /** How long the gate stands this time, for what becomes of the cooldown. */
    private int life = 600;

    public GofukutenAbility(AbilityCore<GofukutenAbility> core) {
        super(core);
        this.addComponents(continuousComponent);
        this.addUseEvent(this::onUseEvent);
    }

    /**
     * A gate the user has set up that is standing near them, found by the uuid of
     * the user, or null when there is none.
     */
    @Nullable
    public static FukuGateEntity gateOf(LivingEntity user) {
        // Gates are only looked up on the server; on the client this is always null.
        if (!(user.m_9236_() instanceof ServerLevel level)) return null;

        // Only a 96-block box around the user is searched, so a gate left farther away is not
        // found or replaced.
        for (FukuGateEntity gate : level.m_6443_(FukuGateEntity.class,
                new AABB(user.m_20183_()).m_82400_(96D),
                g -> !g.m_213877_() && user.m_20148_().equals(g.getUser()))) {
            return gate;
        }
        return null;
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // A second use while the gate stands ends the continuity, and the end event takes the gate
        // down.
        if (continuousComponent.isContinuous()) {
            continuousComponent.stopContinuity(entity);
            return;
        }

        if (!(entity.m_9236_() instanceof ServerLevel level)) return;

        // One gate at a time: a new one replaces the one already standing.
        FukuGateEntity standing = gateOf(entity);
        // Cleared before the new gate is placed, so the user never has two standing at once.
        if (standing != null) standing.vanish();

        // The gate stands on the ground found around the spot ahead of the user,
        // with the distance and the search scaled to the user's size.
        float yaw = entity.m_146908_();
        double along = Math.toRadians(yaw);
        double reach = SizeRule.reach(entity, INSTANCE.get(), AHEAD);
        // Minecraft yaw faces along -sin on x and +cos on z; at yaw 0 with reach 3 the aim is 3
        // blocks toward +z.
        Vec3 aim = new Vec3(entity.m_20185_() - Math.sin(along) * reach, entity.m_20186_(),
                entity.m_20189_() + Math.cos(along) * reach);

        // The search starts half a block above the feet; the two sizes scale from 2 and 4 blocks
        // with the user.
        double floor = FuwaLionEntity.groundAt(level, aim.f_82479_, aim.f_82480_ + 0.5D, aim.f_82481_,
                (int) Math.ceil(SizeRule.reach(entity, INSTANCE.get(), 2D)),
                (int) Math.ceil(SizeRule.reach(entity, INSTANCE.get(), 4D)));
        // NaN means no ground was found in the search; the spot must also allow the ability.
        if (Double.isNaN(floor) || !AkumaProtection.canUseAbilityAt(level,
                BlockPos.m_274561_(aim.f_82479_, floor, aim.f_82481_), INSTANCE.get())) {
            if (entity instanceof Player player) {
                player.m_5661_(Component.m_237115_("ability.inomissing.needs_ground_ahead"), true);
            }
            return;
        }

        Vec3 ground = new Vec3(aim.f_82479_, floor, aim.f_82481_);

        // The awakened gate stands for a whole minute.
        life = Awakened.pick(entity, 600, 1200);

        FukuGateEntity door = new FukuGateEntity(MissingProjectiles.FUKU_GATE.get(), level,
                entity, ground, yaw, life);

        // Sized like the user.
        AkumaSpawnSize.set(door, AkumaSize.size(entity));

        level.m_7967_(door);

        // The uuid is what held() looks the gate up by on later ticks, since the entity itself is
        // not kept.
        gate = door.m_20148_();

        FukuGarb.puffAt(level, ground.m_82520_(0D, 1.6D, 0D), 1.4D);

        // The continuity is given the same life as the gate, so both end together unless the gate
        // is removed first.
        continuousComponent.startContinuity(entity, life);
    }

    @Nullable
    private FukuGateEntity held(ServerLevel level) {
        // A uuid whose entity is gone, of another type, or removed counts as no gate.
        if (gate == null || !(level.m_8791_(gate) instanceof FukuGateEntity door) || door.m_213877_()) {
            return null;
        }
        return door;
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        // When the gate is gone, the continuity ends with it.
        if (entity.m_9236_() instanceof ServerLevel level && held(level) == null) {
            // The gate may go before its time, for example vanished by a new cast, and the ability
            // then ends and starts its cooldown.
            continuousComponent.stopContinuity(entity);
        }
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel level)) return;

        FukuGateEntity door = held(level);
        if (door != null) door.vanish();
        gate = null;

        // The longer the gate stood, the shorter the cooldown.
        float elapsed = Math.min(continuousComponent.getContinueTime(), life);
        cooldownComponent.startCooldown(entity, CYCLE - elapsed);
    }
}
