/*
 * Registers the Parade Float ability as a toggled continuous ability. The first use spawns a float
 * entity, mounts the user on it and runs continuity for 400 ticks, and a second use stops it. The
 * parade field holds the float and ties the spawn, the per-tick checks and the end handler
 * together. Each server tick, the ability stops itself if the float is gone or UtaHelper.hold
 * refuses the per-second cost. onEnd then sends a living float away, clears the field and starts
 * the 600-tick cooldown.
 */
package com.garrezo.inomissing.abilities.utauta;

import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.inomissing.entities.UtaParadeFloatEntity;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;

public class ParadeFloatAbility extends Ability {
    /**
     * Continuity length in ticks; the float itself gets one tick more (401), and the tooltip shows
     * 400 / 20 = 20 s.
     */
    public static final int LIFE = 400;
    private static final float COOLDOWN = 600F;
    /**
     * One-off cost, paid only when a float is actually spawned.
     */
    private static final float OUTSIDE_COST = 10F;
    /**
     * Cost handed to UtaHelper.hold on every tick while the float is out; the tooltip marks it as
     * per second.
     */
    private static final float OUTSIDE_PER_SECOND = 2F;

    private static final Component STAT_SEATS = Component.m_237115_(
            MissingRegistry.registerAbilityName("stat.name.seats", "Seats"));
    private static final Component STAT_TIME = Component.m_237115_(
            MissingRegistry.registerAbilityName("stat.name.float_time", "Flight Time"));

    public static final RegistryObject<AbilityCore<ParadeFloatAbility>> INSTANCE = MissingRegistry.registerAbility("parade_float",
            "Parade Float", (abilityId, properties) -> new AbilityCore.Builder<>(abilityId, properties,
                    AbilityCategory.DEVIL_FRUITS, ParadeFloatAbility::new)
                            .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", abilityId,
                                    Pair.of("In Uta World, the user calls a flying parade float and rides it where the user is looking. Allies can get on it with a right click", null)))
                            .addAdvancedDescriptionLine(
                                    AbilityDescriptionLine.NEW_LINE,
                                    CooldownComponent.getTooltip(COOLDOWN),
                                    (entity, ability) -> new AbilityStat.Builder(STAT_TIME, LIFE / 20)
                                            .withUnit(Component.m_237113_("s"))
                                            .build()
                                            .getStatDescription(),
                                    (entity, ability) -> new AbilityStat.Builder(STAT_SEATS, 4)
                                            .build()
                                            .getStatDescription(),
                                    UtaHelper.costLine(OUTSIDE_COST, false),
                                    UtaHelper.costLine(OUTSIDE_PER_SECOND, true),
                                    AkumaSourceTooltip.iconless())
                            .setIcon(new ResourceLocation("inomissing", "textures/abilities/parade_float.png"))
                            .build("inomissing"));

    /**
     * onEnd is the single place where the float is sent away and the cooldown starts, so every
     * stopContinuity call leads there.
     */
    private final ContinuousComponent continuousComponent = (new ContinuousComponent(this))
            .addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);

    /**
     * Float spawned by the current use, or null when none is out; it is checked for life before
     * use because the entity can die on its own.
     */
    @Nullable
    private UtaParadeFloatEntity parade;

    public ParadeFloatAbility(AbilityCore<ParadeFloatAbility> core) {
        super(core);
        this.addComponents(this.continuousComponent);
        // While continuous, this check always passes, so the second use can stop the float without
        // the dream check or the cost.
        this.addCanUseCheck((player, ability) -> this.continuousComponent.isContinuous() ? Result.success()
                : UtaHelper.inDreamOrAwake(player, OUTSIDE_COST));
        // the float can't be called while the user is already riding something
        this.addCanUseCheck((player, ability) -> !this.continuousComponent.isContinuous() && player.m_20159_()
                ? Result.fail(Component.m_237115_("ability.inomissing.needs_no_mount"))
                : Result.success());
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // A use while the float is out acts as a toggle and ends it, going through onEnd.
        if (this.continuousComponent.isContinuous()) {
            this.continuousComponent.stopContinuity(entity);
        } else if (entity.m_9236_() instanceof ServerLevel level && this.call(level, entity)) {
            UtaHelper.pay(entity, OUTSIDE_COST);
            this.continuousComponent.startContinuity(entity, (float) LIFE);
        }
    }

    private boolean call(ServerLevel level, LivingEntity owner) {
        UtaParadeFloatEntity float_ = MissingProjectiles.UTA_PARADE_FLOAT.get().m_20615_(level);
        if (float_ == null) {
            return false;
        }
        // sized to the user's body
        AkumaSpawnSize.bodySized(float_, owner, this);
        // Lifetime LIFE + 1 = 401 ticks, one more than the continuity started in onUseEvent.
        float_.call(owner, LIFE + 1);
        level.m_7967_(float_);
        // The true argument forces the ride.
        owner.m_7998_(float_, true);
        // 30 notes burst at the top of the float, spread over half its width.
        UtaHelper.notes(level, float_.m_20182_().m_82520_(0D, float_.m_20206_(), 0D),
                30, float_.m_20205_() * 0.5D);
        level.m_5594_(null, owner.m_20183_(), SoundEvents.f_12211_.m_203334_(), SoundSource.PLAYERS,
                2F, 1.2F);
        // Stored last, after the spawn and the mount.
        this.parade = float_;
        return true;
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        // Runs only on the server; it stops continuity when the reference is missing, the float is
        // dead, or hold returns false.
        if (!entity.m_9236_().m_5776_() && (this.parade == null || !this.parade.m_6084_()
                || !UtaHelper.hold(entity, OUTSIDE_PER_SECOND))) {
            this.continuousComponent.stopContinuity(entity);
        }
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        // Only a living float is told to leave; a dead one is just forgotten.
        if (entity.m_9236_() instanceof ServerLevel level && this.parade != null && this.parade.m_6084_()) {
            this.parade.leave(level);
        }
        this.parade = null;
        // The cooldown is 600 ticks however the float ended.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
