/*
 * Runs an awakened area ability in three stages: a short charged cast, a timed flag phase centred
 * where the user stood, and a closing hardening burst. A use starts a pose and a charge, and when
 * the charge ends onPalm either begins the continuous phase or applies a partial cooldown. During
 * the phase, onTick does its work once per game tick. It flutters the entities found in a cylinder
 * around the fixed centre and sweeps a damage ring outward every EVERY ticks, with the struck map
 * limiting each entity to one hit per wave. A second use sets pressed and stops the phase, and
 * onEnd then removes the ground, sets the cooldown and, if pressed or run to full length, damages
 * and roots the grounded entities in range.
 */
package com.garrezo.inomissing.abilities.hirahira;

import com.garrezo.akumalib.api.abilities.components.ChargeGuard;
import com.garrezo.akumalib.util.AbilityContext;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.entities.BanderaGroundEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.Awakened;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SizeRule;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityUseConditions;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * Gran Bandera: awakened Hira Hira no Mi ability.
 * <p>
 * The ground around where the user stood waves like a flag. Each second a ring
 * travels out from the centre to the full reach, hurting and tossing the
 * enemies standing on it, once per wave each. When used again, or when held to
 * the end, the ground hardens, hurting the enemies on it and holding them in
 * place.
 */
public class GranBanderaAbility extends Ability {

    /** Reach of the flag around its user. */
    public static final float RADIUS = 24.0F;
    /**
     * Vertical extent of the search box, scaled by SizeRule in within; inflate grows the box by
     * this much both above and below the centre.
     */
    public static final double HEIGHT = 4.0D;
    /** Duration of the flag, in ticks. */
    public static final int HOLD = 300;
    /** Ticks between waves. */
    public static final int EVERY = 20;
    /** Damage of each wave. */
    public static final float WAVE = 4.0F;
    /** Closing attack baseline. */
    public static final float LOCK = 40.0F;
    /** Ticks the closing blow holds enemies in place. */
    public static final int LOCK_HOLD = 40;
    /**
     * 20 × 60 = 1200 ticks, one minute; set in full by onEnd and cut down by
     * castGuard.partialCooldown when a cast fails.
     */
    public static final float COOLDOWN = 20F * 60F;
    private static final double FRONT = 2.0;
    /** Ticks between flutter applications. */
    private static final int FLUTTER_EVERY = 10;
    /** Duration of each flutter effect, in ticks. */
    private static final int FLUTTER_TICKS = 25;
    /** Length of the cast pose, in ticks. */
    private static final int POSE_TICKS = 14;
    /**
     * Charge length in ticks for the cast, used both for startCharging and for the tooltip.
     */
    private static final int POSE_KEY = 6;

    /**
     * Labels for the extra tooltip stats built in the ability core below.
     */
    private static final Component STAT_EVERY = MissingRegistry.stat("gran_bandera_every", "A Wave Every");
    private static final Component STAT_LOCK = MissingRegistry.stat("gran_bandera_lock", "Last Blow");
    private static final Component STAT_HELD = MissingRegistry.stat("gran_bandera_held", "Held For");
    private static final Component STAT_ARMOUR = MissingRegistry.stat("gran_bandera_armor", "Enemy Armor In It");

    /**
     * Tooltip stats come from the constants, with tick values divided by 20 to show seconds: EVERY
     * 20 shows 1 s and LOCK_HOLD 40 shows 2 s.
     */
    public static final RegistryObject<AbilityCore<GranBanderaAbility>> INSTANCE = MissingRegistry.registerAbility("gran_bandera", "Gran Bandera", (abilityId, core) ->
            new AbilityCore.Builder(abilityId, core, AbilityCategory.DEVIL_FRUITS, GranBanderaAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", abilityId,
                            Pair.of("Awakened. The ground around where the user stands waves like a flag. "
                                    + "Each wave hurts and tosses the enemies standing on it, and their armor protects less there. "
                                    + "At the end, or when used again, the ground hardens all at once, hurting the enemies on it and holding them in place.", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            ChargeComponent.getTooltip(POSE_KEY),
                            ContinuousComponent.getTooltip(HOLD),
                            DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(WAVE)),
                            RangeComponent.getTooltip(RADIUS, RangeComponent.RangeType.AOE),
                           (entity, abl) -> new AbilityStat.Builder(STAT_EVERY, EVERY / 20.0F)
                                    .withUnit(Component.m_237113_("s")).build().getStatDescription(),
                                   (entity, abl) -> new AbilityStat.Builder(STAT_ARMOUR, -30)
                                    .withUnit(Component.m_237113_("%")).build().getStatDescription(),
                            (entity, abl) -> new AbilityStat.Builder(STAT_LOCK, LOCK).build().getStatDescription(),
                            (entity, abl) -> new AbilityStat.Builder(STAT_HELD, LOCK_HOLD / 20.0F)
                                    .withUnit(Component.m_237113_("s")).build().getStatDescription(),
                            AkumaSourceTooltip.iconless())
                    .setUnlockCheck(Awakened.afterAwakening(MissingItems.HIRA_HIRA_NO_MI))
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/gran_bandera.png"))
                    .setSourceHakiNature(SourceHakiNature.SPECIAL)
                    .build("inomissing"));

    /**
     * Its start, tick and end events carry the flag phase: onStart sets up the state, onTick runs
     * the waves and onEnd tears down and hardens.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addStartEvent(this::onStart).addTickEvent(this::onTick).addEndEvent(this::onEnd);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);
    /**
     * onPalm runs when the charge ends whether or not it was held to the end; castGuard tells the
     * two apart.
     */
    private final ChargeComponent castComponent = new ChargeComponent(this, false)
            .addEndEvent(this::onPalm);
    /** Tells whether the cast was held long enough. */
    private final ChargeGuard castGuard = new ChargeGuard(castComponent);
    /**
     * Non-null only while a flag runs on the server. onEnd clears it first, so the tick loop reads
     * null as "the flag has ended".
     */
    @Nullable
    private ServerLevel level;
    /** The flag ground under the user. */
    @Nullable
    private BanderaGroundEntity ground;
    /**
     * Fixed at onStart. All ring distances and the search box are measured from here, not from
     * where the user currently stands.
     */
    private Vec3 centre = Vec3.f_82478_;
    /**
     * Processed ticks since the flag began; ticks / EVERY gives the wave number and ticks % EVERY
     * the ring position.
     */
    private int ticks;
    /**
     * Game time of the last processed tick; -1 before the first, so the first call always runs.
     */
    private long lastTick;
    /**
     * Set when the ability is used again during the flag, so onEnd hardens even though the full
     * time has not run.
     */
    private boolean pressed;
    /** Last wave each enemy was struck by. */
    private final Map<UUID, Integer> struck = new HashMap<>();

    public GranBanderaAbility(AbilityCore<GranBanderaAbility> core) {
        super(core);
        this.addComponents(this.continuousComponent, this.dealDamageComponent, this.animationComponent, this.castComponent);
        // Failing this check shows a translated message that asks for an awakened fruit.
        this.addCanUseCheck((entity, abl) -> Awakened.isAwakened(entity) ? Result.success() : Result.fail(Component.m_237115_("ability.inomissing.needs_awakened_fruit")));
        // Can only be used while standing on the ground.
        this.addCanUseCheck(AbilityUseConditions::requiresOnGround);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // A use during the wind-up is ignored, so it can neither restart the charge nor end a
        // flag.
        if (this.castComponent.isCharging()) return; // already casting

        if (this.continuousComponent.isContinuous()) {
            // Marks the stop as a deliberate second use; stopContinuity then runs onEnd, which
            // reads this flag.
            this.pressed = true;
            this.continuousComponent.stopContinuity(entity);
            return;
        }
        // Flag-drop pose held 0.7s across the wind-up.
        this.animationComponent.start(entity, MissingAnimations.ARMY_BANDERA, POSE_TICKS);
        // The charge lasts POSE_KEY ticks, after which onPalm decides whether the flag starts.
        this.castComponent.startCharging(entity, POSE_KEY);
    }

    /** End of the cast: starts the flag, or puts the ability on a partial cooldown. */
    private void onPalm(LivingEntity entity, IAbility ability) {
        // Server side only, so the cooldown and the flag phase are decided once.
        if (entity.m_9236_().m_5776_()) return;
        // A completed cast by an awakened fruit user starts the flag.
        if (this.castGuard.completed() && Awakened.isAwakened(entity)
                && HiraHelper.hasFruit(entity)) {
            // Clears any running cooldown so that the flag's cooldown is the one onEnd sets when
            // the phase finishes.
            this.cooldownComponent.stopCooldown(entity);
            this.continuousComponent.startContinuity(entity, HOLD);
            return;
        }
        this.animationComponent.stop(entity);
        // A cast that fails or is cut short gets only a share of COOLDOWN, worked out by
        // castGuard.
        this.cooldownComponent.startCooldown(entity, this.castGuard.partialCooldown(COOLDOWN));
    }

    private void onStart(LivingEntity entity, IAbility ability) {
        // On a client level this stays null, and the early return below skips the setup; onTick
        // and onEnd both treat null as "nothing to do".
        this.level = entity.m_9236_() instanceof ServerLevel sl ? sl : null;
        this.pressed = false;
        if (this.level == null) return;
        // Saved once; the flag does not follow the user afterwards.
        this.centre = entity.m_20182_();
        this.ticks = 0;
        this.lastTick = -1L;
        // Clears hits left over from an earlier flag, so wave numbers starting again at 0 don't
        // match stale entries.
        this.struck.clear();
        this.ground = new BanderaGroundEntity(MissingProjectiles.BANDERA_GROUND.get(), this.level, this.centre,
                (float) SizeRule.reach(entity, this.getCore(), RADIUS));
        this.ground.keep();
        this.level.m_7967_(this.ground);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        if (entity.m_9236_().m_5776_()) return;
        // Leaving the level or losing the awakening ends the flag.
        if (this.level == null || entity.m_9236_() != this.level || !Awakened.isAwakened(entity)) {
            // Ends the phase through onEnd, which then skips the hardening because the level or
            // the awakening check fails.
            this.continuousComponent.stopContinuity(entity);
            return;
        }
        // Skips repeat calls within the same game tick, so ticks, and with it the ring position,
        // advance exactly once per game tick.
        if (this.level.m_46467_() == this.lastTick) return;
        this.lastTick = this.level.m_46467_();
        // Refreshed each processed tick while the flag is active.
        this.ground.keep();

        final double reach = SizeRule.reach(entity, this.getCore(), RADIUS);
        // Each wave sweeps a ring from the centre out to the full reach.
        final int wave = this.ticks / EVERY;
        // Example with reach 24: span is 1.2. At ticks % 20 == 0 the front is at 1.2, and at ticks
        // % 20 == 19 it reaches 24, so one ring crosses the full reach per wave.
        final double span = reach / EVERY;
        final double in  = span * (this.ticks % EVERY + 1);

        for (LivingEntity hit : within(entity, this.level, reach)) {
            // Flutter everyone in reach, unless softened.
            if (this.ticks % FLUTTER_EVERY == 0 && !hit.m_21023_(MissingEffects.HIRA_SOFTENED.get())) {
                hit.m_147207_(new MobEffectInstance(MissingEffects.HIRA_FLUTTERING.get(), FLUTTER_TICKS,
                        0, false, false, true), entity);
            }

            // Horizontal distance only, so height within the box doesn't change which ring band a
            // target is in.
            final double distance = hit.m_20182_().m_82546_(this.centre).m_165924_();
            // The wave ring: two steps wide, just behind the front.
            if (distance > in || distance <= in - span * 2) continue;
            // Only enemies on the ground, once per wave.
            if (!hit.m_20096_() || Integer.valueOf(wave).equals(this.struck.put(hit.m_20148_(), wave))) continue;
            if (this.dealDamageComponent.hurtTarget(entity, hit,
                    AkumaAbilityHelper.scaledDamage(WAVE))) {
                // Thrown up, shaken sideways.
                final double angle = entity.m_9236_().f_46441_.m_188500_() * Math.PI * 2;
                // Adds 0.35 upward and 0.3 sideways in a random horizontal direction to the
                // target's current motion.
                hit.m_20256_(hit.m_20184_()
                        .m_82520_(Math.cos(angle) * 0.3, 0.35, Math.sin(angle) * 0.3));
                // Marks the motion change so it is sent to clients.
                hit.f_19864_ = true;
            }
            // The hit may have ended the flag.
            if (this.level == null) return;
        }
        // One sound at the start of each wave, played at the centre.
        if (this.ticks % EVERY == 0) {
            this.level.m_6263_(null, this.centre.f_82479_, this.centre.f_82480_, this.centre.f_82481_,
                    SoundEvents.f_11886_, SoundSource.PLAYERS, 0.6F, 1.5F);
        }
        // Advanced only after a full pass, so the first pass of the phase runs as wave 0 with the
        // front at one span.
        this.ticks++;
    }

    private List<LivingEntity> within(LivingEntity entity, ServerLevel world, double reach) {
        double height = SizeRule.reach(entity, getCore(), HEIGHT);
        // A box around the fixed centre; the filter below trims its corners into a cylinder by
        // comparing squared horizontal distance with reach squared.
        AABB box = new AABB(centre, centre).m_82377_(reach, height, reach);
        return AbilityContext.fixed(() -> AkumaAim.within(entity, box, this.getCore())).stream()
                .filter(found -> found.m_6084_()
                        && found.m_20182_().m_82546_(centre).m_165925_() <= reach * reach)
                .toList();
    }

    /** The ending, in one beat: the ground catches everyone on it within reach and holds them. */
    private void harden(LivingEntity entity, ServerLevel level) {
        // Uses the same reach as the waves, worked out again from the user at the moment of
        // hardening.
        double reach = SizeRule.reach(entity, getCore(), RADIUS);
        for (LivingEntity hit : this.within(entity, level, reach)) {
            // Only targets standing on the ground are caught, as with the waves.
            if (!hit.m_20096_()) continue;
            if (AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, entity, hit,
                    AkumaAbilityHelper.scaledDamage(LOCK))) {
                // Roots the target for LOCK_HOLD ticks, and only when the burst actually hurt it.
                hit.m_147207_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), LOCK_HOLD, 0, false, false, true), entity);
                // Twelve particles at the target's feet, spread by 0.6 of its width.
                level.m_8767_(ParticleTypes.f_123797_, hit.m_20185_(), hit.m_20186_() + 0.1, hit.m_20189_(),
                        12, hit.m_20205_() * 0.6, 0.1, hit.m_20205_() * 0.6, 0.1);
            }
        }
        // Two sounds at the centre mark the hardening, once for all targets.
        level.m_6263_(null, this.centre.f_82479_, this.centre.f_82480_, this.centre.f_82481_,
                SoundEvents.f_12055_, SoundSource.PLAYERS, 2.0F, 0.5F);
        level.m_6263_(null, this.centre.f_82479_, this.centre.f_82480_, this.centre.f_82481_,
                SoundEvents.f_11668_, SoundSource.PLAYERS, 1.0F, 0.6F);
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        // The full cooldown is set however the phase ended.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
        // The level is kept in a local and the field cleared first, so a tick loop still iterating
        // sees null and stops.
        final ServerLevel level = this.level;
        this.level = null;
        // Always remove the flag ground.
        if (this.ground != null) {
            this.ground.undo();
            // Dropped so that a later flag does not refresh or undo this one.
            this.ground = null;
        }
        // Hardens when used again or when held to the end.
        final boolean landed = this.pressed
                || this.continuousComponent.getContinueTime() >= this.continuousComponent.getThresholdTime() - 2.0F;
        // Reset right away so the next flag starts unpressed, whether or not hardening follows.
        this.pressed = false;
        // No hardening if the flag never started on a server, was not landed, or the user died,
        // changed level or lost the awakening.
        if (level == null || !landed || !entity.m_6084_()
                || entity.m_9236_() != level || !Awakened.isAwakened(entity)) return;
        this.animationComponent.start(entity, MissingAnimations.LOCK, 12);
        // Runs after the ground is removed and the animation started.
        this.harden(entity, level);
    }
    
}
