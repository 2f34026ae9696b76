package com.garrezo.inomissing.abilities.atsuatsu;

import com.garrezo.akumalib.events.SizeMoves;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.akumalib.util.SizedStep;
import com.garrezo.inomissing.entities.AtsuTireEntity;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.TimedStats;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeMod;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;

/**
 * Net Tire: the user rolls forward as a burning wheel, faster and with a higher step,
 * burning and shoving aside enemies in the way and melting snow and ice. Jumping while
 * rolling bounds the wheel once, and the landing hits the enemies it comes down on.
 * Using the ability again stops the roll.
 *
 * <p>The wheel itself is an {@link AtsuTireEntity}, spawned when the roll starts and
 * discarded when it ends.</p>
 */
public class NetTireAbility extends Ability {
    /** Ticks the roll lasts. */
    private static final float TICKS = 100;
    /**
     * Base damage passed to scorch on every strike, the landing blow included.
     */
    private static final float DAMAGE = 8;
    /** Ticks before the same target can be struck again. */
    private static final int AGAIN = 15;
    /** Movement speed modifier while rolling. */
    private static final double SPEED = 1.2;
    /** Extra step height while rolling. */
    private static final double STEP_UP = 1.0;
    /** Upward speed given by a bound. */
    public static final double BOUND = 0.55;
    /** Bound height in blocks, shown in the tooltip. */
    private static final int BOUND_BLOCKS = 2;

    /**
     * Only a tooltip label for BOUND_BLOCKS; the real height comes from the BOUND speed.
     */
    private static final Component STAT_BOUND = com.garrezo.inomissing.util.MissingRegistry
            .stat("net_tire_bound", "Bound Height");
    /**
     * Started in onEnd, so it applies whether the roll runs out or is cancelled.
     */
    private static final float COOLDOWN = 260;

    // Fixed attribute modifier ids.
    private static final UUID SPEED_ID = UUID.fromString("3c9d1e52-7a48-4b06-9f21-5d6e7a8b9c01");
    /**
     * Fixed ids let onEnd remove exactly the modifiers onStart added; another modifier with these
     * ids would collide.
     */
    private static final UUID STEP_ID = UUID.fromString("3c9d1e52-7a48-4b06-9f21-5d6e7a8b9c02");

    public static final RegistryObject<AbilityCore<NetTireAbility>> INSTANCE = MissingRegistry.registerAbility(
            "net_tire", "Net Tire",
            (registryName, name) -> new AbilityCore.Builder<>(registryName, name, AbilityCategory.DEVIL_FRUITS, NetTireAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", registryName,
                            Pair.of("The user rolls forward as a burning wheel, much faster, "
                                            + "enemies in the way are burned and thrown aside and ice and snow melt.",
                                    null),
                            Pair.of("Jumping while rolling makes the wheel bound high once, and "
                                            + "it hits the enemy it lands on. Use the ability again to stop.",
                                    null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            ContinuousComponent.getTooltip((TICKS)),
                            DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                            (user, ability) -> new AbilityStat.Builder(STAT_BOUND, BOUND_BLOCKS).build().getStatDescription(),
                            AkumaSourceTooltip.iconless())
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/net_tire.png"))
                    .setSourceType(SourceType.BLUNT, SourceType.PHYSICAL)
                    .setSourceHakiNature(SourceHakiNature.HARDENING)
                    .setSourceElement(SourceElement.FIRE)
                    .addGoalWrapper((mob, core) -> OneShotGoals.offGlobalCooldown(new OneShotGoals.Dash<>(mob, core)))
                    .build("inomissing"));

    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addStartEvent(this::onStart)
            .addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);

    /**
     * Last strike game time per target id; cleared only when a roll starts on the server.
     */
    private final Map<UUID, Long> struck = new HashMap<>();
    private @Nullable AtsuTireEntity tire;
    /**
     * Stays set until the next onStart, so hasBounded reports true for the rest of the roll.
     */
    private boolean bounded;

    /** The roll time at which the wheel bounded. */
    private float boundTime;
    /** Game time of the pending bound, or -1 when there is none. */
    private long boundAt = -1;

    /** True once the wheel has left the ground this bound; only then does a touchdown count. */
    private boolean aloft;

    public NetTireAbility(AbilityCore<NetTireAbility> core) {
        super(core);
        this.addComponents(continuousComponent);
        // Press again to cancel — the wheel button is its own way out.
        this.addUseEvent((user, data) -> continuousComponent.triggerContinuity(user, TICKS));
    }

    /** Launches a rolling user upward once per roll, sparing the fall damage of the landing. */
    public static void bound(LivingEntity user) {
        // Without ability data nothing happens.
        IAbilityData data = AbilityCapability.get(user).orElse(null);
        // Null when the ability is not equipped, which also skips the bound.
        NetTireAbility move = data == null ? null : (NetTireAbility) data.getEquippedAbility(INSTANCE.get());
        // Roll time is kept with boundTime so a later roll whose time restarts below it may bound
        // again.
        float time = move == null ? 0F : move.continuousComponent.getContinueTime();
        // Only an active roll that has not bounded yet may bound.
        if (move != null && move.continuousComponent.isContinuous()
                && !(move.bounded && time >= move.boundTime)) {
            move.bounded = true;
            move.boundTime = time;
            // Game time of the bound; onTick compares strike times against it to let the landing
            // blow through.
            move.boundAt = user.m_9236_().m_46467_();
            // Cleared so the takeoff tick, still on the ground, is not read as a landing.
            move.aloft = false;
            Vec3 motion = user.m_20184_();
            // Horizontal motion is kept; only the vertical part is replaced by BOUND, adjusted for
            // size.
            user.m_20256_(SizeMoves.velocity(user, move,
                    new Vec3(motion.f_82479_, BOUND, motion.f_82481_)));
            if (!user.m_9236_().m_5776_()) {
                // Fall sparing only on the server, like the other server-side effects.
                AtsuHelper.spareFall(user, 60);
            }
        }
    }

    public boolean hasBounded() {
        return this.bounded;
    }

    private void onStart(LivingEntity user, IAbility ability) {
        // These flags reset on both sides; the strike map and the wheel are server-only.
        this.bounded = false;
        this.boundAt = -1;
        this.aloft = false;
        if (!(user.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        this.struck.clear();
        // MULTIPLY_TOTAL with 1.2 multiplies speed by 1 + 1.2, so a base of 0.1 becomes 0.22.
        TimedStats.put(user, Attributes.f_22279_, SPEED_ID, "Net Tire", SPEED, AttributeModifier.Operation.MULTIPLY_TOTAL);
        // Step height sized to the user.
        TimedStats.put(user, ForgeMod.STEP_HEIGHT_ADDITION.get(), STEP_ID, "Net Tire",
                SizedStep.of(user, STEP_UP), AttributeModifier.Operation.ADDITION);
        // Only the server holds a wheel; on the client tire stays null.
        this.tire = new AtsuTireEntity(MissingProjectiles.ATSU_TIRE.get(), level, user);
        AkumaSpawnSize.set(tire, AkumaSize.size(user));
        level.m_7967_(this.tire);
        level.m_5594_(null, user.m_20183_(), SoundEvents.f_11705_, SoundSource.PLAYERS, 1F, 0.8F);
    }

    private void onTick(LivingEntity user, IAbility ability) {
        if (!(user.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        int tick = (int) this.continuousComponent.getContinueTime();
        // Strike spacing uses game time, not roll time, so it matches boundAt.
        long now = level.m_46467_();

        // A bound only counts as landed once the user has actually left the ground,
        // so the takeoff tick is not read as a landing.
        if (this.boundAt >= 0 && !user.m_20096_()) {
            this.aloft = true;
        }
        // Landed: back on the ground after having been airborne during a bound.
        boolean landed = this.aloft && user.m_20096_();
        // Box grown 0.6 sideways and 0.1 vertically, so only targets touching the wheel are
        // struck.
        for (LivingEntity target : level.m_6443_(LivingEntity.class,
                user.m_20191_().m_82377_(0.6, 0.1, 0.6),
                t -> AkumaAim.mayFight(user, t, INSTANCE.get()))) {
            Long lastStrike = this.struck.get(target.m_20148_());
            // Strikes are spaced out, but a bound's landing blow lands even inside the gap
            // on targets last struck before the bound.
            if (lastStrike != null && now - lastStrike < AGAIN && !(landed && lastStrike < this.boundAt)) {
                continue;
            }
            // Recorded before scorch, so a strike that scorch rejects still starts the 15-tick
            // gap.
            this.struck.put(target.m_20148_(), now);
            if (AtsuHelper.scorch(user, target, INSTANCE.get(), DAMAGE, 4)) {
                Vec3 push = target.m_20182_().m_82546_(user.m_20182_());
                // When both stand at the same spot the push falls back to the user's facing.
                AkumaMotion.shoveAlong(target, push.m_82556_() < 0.0001
                        ? user.m_20154_() : push, 0.7, 0.3);
            }
        }

        // Cleared after the loop so every target this tick gets the landing exception, not just
        // the first.
        if (landed) {
            this.boundAt = -1;
            this.aloft = false;
        }

        // Melting and trail only every 3rd tick of the roll.
        if (tick % 3 == 0) {
            // The wheel melts snow and ice around it and trails flames.
            AtsuHelper.melt(level, user, user.m_20183_().m_7494_(), 2);
            level.m_8767_(ParticleTypes.f_123744_, user.m_20185_(), user.m_20186_() + 0.2, user.m_20189_(), 3, 0.3, 0.1, 0.3, 0.01);
        }
    }

    private void onEnd(LivingEntity user, IAbility ability) {
        // Modifiers and the wheel exist only on the server, so only it removes them.
        if (!(user.m_9236_().m_5776_())) {
            TimedStats.take(user, Attributes.f_22279_, SPEED_ID);
            TimedStats.take(user, ForgeMod.STEP_HEIGHT_ADDITION.get(), STEP_ID);
            if (this.tire != null) {
                this.tire.m_146870_();
            }
        }
        // Cleared on both sides so a later roll never reuses a discarded wheel.
        this.tire = null;
        this.cooldownComponent.startCooldown(user, COOLDOWN);
    }
}
