/*
 * Runs an awakened-only storm in three stages: charge, continuous strikes, then a final blast. On
 * use, it fixes a ground point from the user's aim and spawns a cloud entity above it. It then
 * charges for CAST ticks, drawing cloud particles each tick. When the charge ends it checks the
 * Nue point again and opens a HOLD-tick continuous phase. In that phase, every EVERY ticks one
 * bolt hits the least-struck enemy under the cloud, tracked in the struck map. Once the continuous
 * time reaches HOLD, discharge rings the point with bolts and starts the superclass blast, which
 * calls back into strikeInBlast and onBlastTick. The end event starts the cooldown and removes the
 * cloud entity only if no discharge happened.
 */
package com.garrezo.inomissing.abilities.toritorinue;

import com.garrezo.akumalib.api.abilities.SwellingBlastAbility;
import com.garrezo.akumalib.util.AbilityContext;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.GreyedSlots;
import com.garrezo.akumalib.util.VisualBolts;
import com.garrezo.inomissing.abilities.ryuryunidhoggr.NidhoggrHelper;
import com.garrezo.inomissing.entities.SeiryuStormEntity;
import com.garrezo.inomissing.entities.ThorheimBallEntity;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SizeRule;

import java.awt.Color;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Signature. You gather a huge black thundercloud over a point; for a few
 * seconds it
 * pulses lightning that strikes the enemies gathered beneath it again and again,
 * then
 * the whole cloud discharges at once in a single ball of lightning that blasts a
 * crater.
 *
 * <p>
 * Repeated cloud lightning strikes a fixed number of times, one bolt per chosen
 * enemy,
 * with a per-entity strike limit so the same creature cannot be zapped
 * forever.
 *
 * <p>
 * Awakened-only and paid by charge. The cloud is pure Nue:
 * {@link NueHelper#EITHER_POINT} gates the cast and the opening of the storm,
 * and any break of form dispels it.
 */
public class ThunderOfTheNueAbility extends SwellingBlastAbility {

    // ===================================================================
    // TUNING - cloud gathering, repeated strikes and final discharge
    // ===================================================================
    public static final int CAST = 20;
    /**
     * Bolt interval in ticks. Within HOLD = 80, bolts fall on ticks 10, 20 through 70, which is
     * seven bolts, matching BOLTS.
     */
    private static final int EVERY = 10;
    public static final int HOLD = 80;
    /**
     * Full length of the cast in ticks: 20 of charge plus 80 of storm gives 100.
     */
    public static final int TICKS = CAST + HOLD;
    /**
     * Shown in the tooltip as the bolt count. discharge also uses BOLTS - 1 = 6 as the number of
     * ring bolts.
     */
    private static final int BOLTS = 7;

    /**
     * Cap on bolts per entity in one cast. Once an entity reaches it, that entity leaves the
     * target pool.
     */
    private static final int PER_TARGET = 3;

    /**
     * Base radius of the area under the cloud. It is scaled by SizeRule.reach at each use, both
     * for the target cylinder and for the cloud entity's radius.
     */
    public static final double RADIUS = 16.0;

    // Where the storm can be placed and where its cloud gathers overhead.
    public static final double AIM = 48.0;
    /**
     * Base height of the cloud above the ground point, scaled by SizeRule.reach. The same value
     * places the cloud entity in onUse and the particles in sky.
     */
    private static final double CLOUD = 14.0;

    /**
     * Per-bolt damage before scaling. The tooltip shows it as the "x 16" beside the bolt count.
     */
    public static final float DAMAGE = 16.0F;

    /**
     * Base blast radius for the final ball, scaled before it is passed to startBlast.
     */
    public static final int BURST = 12;
    /**
     * Passed unchanged as the growth value to both startBlast and the ball entity, so the visual
     * and the damage blast stay in step.
     */
    public static final int GROW = 30;
    public static final float BALL_DAMAGE = 40.0F;

    /**
     * 50 seconds times 20 gives 1000 ticks. It is only started from onEnd.
     */
    private static final float COOLDOWN = 50.0F * 20.0F;

    /**
     * Core and glow colours for the bolt sparks and the blast-shell sparks.
     */
    private static final Color BOLT = new Color(248, 242, 255, 230);
    private static final Color GLOW = new Color(170, 110, 255, 170);

    private static final Component STAT_BOLTS = MissingRegistry.stat("nue_thunder_bolts", "Lightning Bolts");

    /**
     * The unlock check keeps the ability from unlocking before awakening. The tooltip lists
     * charge, storm time, bolt count, ball damage, aim line and area from the tuning constants.
     */
    public static final RegistryObject<AbilityCore<ThunderOfTheNueAbility>> INSTANCE = MissingRegistry
            .registerAbility("nue_thunder_of_the_nue", "Thunder of the Nue",
                    (name, displayName) -> new AbilityCore.Builder<>(name, displayName, AbilityCategory.DEVIL_FRUITS,
                            ThunderOfTheNueAbility::new)
                            .addDescriptionLine(
                                    AbilityHelper.registerDescriptionText("inomissing", name,
                                            Pair.of("A huge black thundercloud gathers over where the user looks and lightning strikes the "
                                                    + "enemies under it again and again. Then the whole cloud discharges at once in a ball of lightning "
                                                    + "that blasts a crater. Needs the "
                                                    + "awakened fruit.", null)))
                            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                    CooldownComponent.getTooltip(COOLDOWN), ChargeComponent.getTooltip(CAST),
                                    ContinuousComponent.getTooltip(HOLD),
                                    (entity, ability) -> new AbilityStat.Builder(STAT_BOLTS, BOLTS)
                                            .withUnit(Component.m_237113_(" x 16")).build()
                                            .getStatDescription(),
                                    DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(BALL_DAMAGE)),
                                    RangeComponent.getTooltip((float) AIM, RangeComponent.RangeType.LINE),
                                    RangeComponent.getTooltip((float) RADIUS, RangeComponent.RangeType.AOE),
                                    AkumaSourceTooltip.iconless())
                            .setIcon(new ResourceLocation("inomissing",
                                    "textures/abilities/nue_thunder_of_the_nue.png"))
                            .setSourceType(SourceType.INDIRECT).setSourceElement(SourceElement.LIGHTNING)
                            .setSourceHakiNature(SourceHakiNature.SPECIAL)
                            .setUnlockCheck(NueHelper.afterAwakening()).build("inomissing"));

    /**
     * The charge's end event is what opens the storm phase, through onGathered.
     */
    private final ChargeComponent chargeComponent = new ChargeComponent(this, false).addEndEvent(this::onGathered);
    /**
     * The continuous component drives the bolts and the discharge through onTick. Its end event,
     * onEnd, is the single place where the cooldown starts and leftover state is cleaned up.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this).addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

    /**
     * Bolts landed per entity during the current cast. It is cleared when the storm opens and
     * again when it ends, so counts never carry over between casts.
     */
    private final Map<LivingEntity, Integer> struck = new HashMap<>();
    @Nullable
    private SeiryuStormEntity cloud;
    /**
     * Set once per cast in onUse. Every later stage (cloud height, target cylinder, random bolts,
     * discharge) is measured from this point, so the storm stays put even if the user moves or
     * turns.
     */
    private Vec3 ground = Vec3.f_82478_;
    /**
     * Guards discharge against running twice. It also tells onEnd whether the cloud still has to
     * be removed.
     */
    private boolean discharged;

    /**
     * The Nue point and awakened checks gate the cast itself. GreyedSlots greys the slot while the
     * user is not awakened.
     */
    public ThunderOfTheNueAbility(AbilityCore<ThunderOfTheNueAbility> core) {
        super(core);
        this.addComponents(this.chargeComponent, this.continuousComponent, this.dealDamageComponent);
        this.addCanUseCheck(NueHelper.EITHER_POINT);
        this.addCanUseCheck(NueHelper.AWAKENED);
        GreyedSlots.unless(this, NueHelper.AWAKENED);
        this.chargeComponent.addTickEvent(this::onGather);
        this.addUseEvent(this::onUse);
    }

    /**
     * Re-using while the charge or the storm is running would re-aim the ground point and spawn a
     * second cloud over the stored one, so such uses are ignored.
     */
    private void onUse(LivingEntity entity, IAbility ability) {
        if (this.chargeComponent.isCharging() || this.continuousComponent.isContinuous()) {
            return;
        }
        // The ground point must be fixed before charging starts, because onGather already draws
        // particles relative to it.
        this.ground = target(entity);
        this.chargeComponent.startCharging(entity, CAST);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12363_,
                SoundSource.PLAYERS, 2.5F, 0.6F);
        // The cloud entity only exists on the server. On the client cloud stays null, and
        // dropCloud then does nothing.
        if (entity.m_9236_() instanceof ServerLevel level) {
            this.cloud = new SeiryuStormEntity(MissingProjectiles.SEIRYU_STORM.get(), level, this.ground.f_82479_,
                    this.ground.f_82480_ + SizeRule.reach(entity, INSTANCE.get(), CLOUD), this.ground.f_82481_, 130,
                    (float) SizeRule.reach(entity, INSTANCE.get(), RADIUS)).nue();
            level.m_7967_(this.cloud);
        }
    }

    /** The chosen point on the ground: whatever he is looking at. */
    private static Vec3 target(LivingEntity entity) {
        // Casts a ray of length SizeRule.aim(entity, AIM) from the eyes along the look vector. It
        // stops at block colliders and at any fluid surface.
        var eye = entity.m_146892_();
        var end = eye.m_82549_(entity.m_20154_().m_82490_(SizeRule.aim(entity,
                AIM)));
        var hit = entity.m_9236_().m_45547_(new ClipContext(eye, end, ClipContext.Block.COLLIDER,
                ClipContext.Fluid.ANY, entity));
        // On a miss, the point is the ray's far end in the air, for example 48 blocks out at base
        // size when the user looks at the sky.
        Vec3 point = hit.m_6662_() == HitResult.Type.BLOCK ? hit.m_82450_() : end;
        // Asks groundUnder for ground below a spot 2 blocks above the point, within 30. If that
        // returns null, the unadjusted point is used.
        Vec3 grounded = AkumaAim.groundUnder(entity, point.m_82520_(0.0, 2.0, 0.0), 30.0);
        return grounded != null ? grounded : point;
    }

    /** Where the cloud gathers above the ground point. */
    private Vec3 sky(LivingEntity entity) {
        // Same height as the cloud entity placed in onUse, so the particles line up with it.
        return this.ground.m_82520_(0.0, SizeRule.reach(entity, INSTANCE.get(), CLOUD), 0.0);
    }

    /**
     * Runs on each charge tick. It only draws, using 80% of the scaled radius for the particle
     * spread.
     */
    private void onGather(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel level))
            return;
        NueParticles.cloud(level, sky(entity), SizeRule.reach(entity, INSTANCE.get(), RADIUS) * 0.8,
                (float) SizeRule.reach(entity, INSTANCE.get(), 1.0), 3);
    }

    private void onGathered(LivingEntity entity, IAbility ability) {
        // Without a Nue point at the end of the charge the storm never opens and
        // the cloud is removed.
        if (entity.m_9236_().m_5776_() || !NueHelper.EITHER_POINT.canUse(entity, this).isSuccess()) {
            this.dropCloud();
            return;
        }
        // Resetting struck and discharged here, not in onUse, means each storm starts with fresh
        // counts and can discharge again.
        this.struck.clear();
        this.discharged = false;
        this.continuousComponent.startContinuity(entity, HOLD);
        entity.m_9236_().m_5594_(null, BlockPos.m_274446_(this.ground), SoundEvents.f_12090_, SoundSource.WEATHER, 4.0F, 0.7F);
    }

    /**
     * Runs every storm tick on the server. The cloud redraw comes first, then either the one-time
     * discharge or, on interval ticks, a single bolt.
     */
    private void onTick(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel level))
            return;
        // Stopping continuity runs onEnd. With discharged still false, that removes the cloud.
        if (!NueHelper.inForm(entity)) {
            // Losing Nue form ends the storm; the undischarged cloud is dropped on end.
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        // Elapsed storm ticks, counted from 0 when continuity started.
        int tick = (int) this.continuousComponent.getContinueTime();
        double range = SizeRule.reach(entity, INSTANCE.get(), RADIUS);
        float scale = (float) SizeRule.reach(entity, INSTANCE.get(), 1.0);
        NueParticles.cloud(level, sky(entity), range * 0.8, scale, 2);

        // Fires on the first tick at or past HOLD. The flag makes later ticks do nothing, because
        // the next check returns for tick >= HOLD.
        if (tick >= HOLD && !this.discharged) {
            this.discharged = true;
            this.discharge(entity, level);
            return;
        }
        // One bolt every EVERY ticks until the discharge.
        if (tick == 0 || tick % EVERY != 0 || tick >= HOLD) {
            return;
        }

        Vec3 g = this.ground;
        // The box spans the scaled range horizontally, from 4 below the ground point up to twice
        // the range above it. The hypot filter below trims its corners to a vertical cylinder
        // around the point.
        AABB reach = new AABB(g.f_82479_ - range, g.f_82480_ - 4.0, g.f_82481_ - range,
                g.f_82479_ + range, g.f_82480_ + range * 2.0, g.f_82481_ + range);
        // Targets that already took PER_TARGET bolts are dropped. The rest are sorted by fewest
        // bolts taken, then by closeness to the ground point. With one enemy, it is hit on ticks
        // 10, 20 and 30, and later bolts land at random. Two enemies A (nearer) and B alternate A,
        // B, A, B.
        var pool = AbilityContext.fixed(() -> AkumaAim.within(entity, reach, INSTANCE.get())).stream()
                .filter(e -> Math.hypot(e.m_20185_() - g.f_82479_, e.m_20189_() - g.f_82481_) <= range
                        && this.struck.getOrDefault(e, 0) < PER_TARGET)
                .sorted(Comparator.comparingInt((LivingEntity e) -> this.struck.getOrDefault(e, 0))
                        .thenComparingDouble(e -> e.m_20238_(g)))
                .toList();
        // No target left: the bolt lands on a random spot under the cloud.
        if (pool.isEmpty()) {
            // Each offset is (random - 0.5) * range, which keeps the spot within half the range of
            // the point on each horizontal axis. Ground is then looked up from 4 above it.
            Vec3 around = g.m_82520_((level.m_213780_().m_188500_() - 0.5) * range, 0.0,
                    (level.m_213780_().m_188500_() - 0.5) * range);
            var grounded = AkumaAim.groundUnder(entity, around.m_82520_(0.0, 4.0, 0.0), 30.0);
            this.bolt(entity, level, grounded != null ? grounded : around);
            return;
        }
        LivingEntity target = pool.get(0);
        this.bolt(entity, level, target.m_20182_());
        // Only a landed hit adds one to the target's count.
        if (this.dealDamageComponent.hurtTarget(entity, target, AkumaAbilityHelper.scaledDamage(DAMAGE))) {
            this.struck.merge(target, 1, Integer::sum);
        } else {
            // A bolt that deals no damage maxes out the count, so a target that cannot be hurt is
            // not picked again and does not absorb the remaining bolts.
            this.struck.put(target, PER_TARGET);
        }
    }

    /**
     * A bolt is visual only: strike effect, sparks half a block up, and a flash. Damage is applied
     * separately by the caller.
     */
    private void bolt(LivingEntity entity, ServerLevel level, Vec3 at) {
        VisualBolts.strike(level, at);
        NidhoggrHelper.sparks(level, entity, INSTANCE.get(), at.m_82520_(0.0, 0.5, 0.0), 2, 2.0F, 0.25F, 6, BOLT, GLOW);
        NueParticles.flash(level, at);
    }

    /** The crescendo: every remaining volt forced into one charged ball. */
    private void discharge(LivingEntity entity, ServerLevel level) {
        // Both the ring and the blast are centred on the stored ground point, not on the user.
        double range = SizeRule.reach(entity, INSTANCE.get(), RADIUS);
        Vec3 g = this.ground;
        // A ring of bolts around the centre, then the ball in the middle.
        VisualBolts.strike(level, g);
        // Six ring bolts at angles i * PI / 3, every 60 degrees around the full circle, at 45% of
        // the scaled range. At base size that is 0.45 * 16 = 7.2 blocks out, each dropped to the
        // ground below when one is found.
        for (int i = 0; i < BOLTS - 1; i++) {
            double angle = i * Math.PI / 3.0;
            Vec3 p = g.m_82520_(Math.cos(angle) * range * 0.45, 0.0, Math.sin(angle) * range * 0.45);
            var grounded = AkumaAim.groundUnder(entity, p.m_82520_(0.0, 4.0, 0.0), 30.0);
            VisualBolts.strike(level, grounded != null ? grounded : p);
        }

        // The empty set passed to startBlast excludes no entities from the blast. blastRadius()
        // read on the next lines returns the radius this call set.
        this.startBlast(entity, g, SizeRule.reach(entity, INSTANCE.get(), BURST), GROW, Set.of());
        ThorheimBallEntity ball = new ThorheimBallEntity(MissingProjectiles.THORHEIM_BALL.get(), level);
        ball.m_6034_(g.f_82479_, g.f_82480_, g.f_82481_);
        // The ball is sized from the blast's own radius and growth so it matches the area that
        // deals damage.
        ball.set(this.blastRadius(), GROW, (byte) 3);
        level.m_7967_(ball);
        level.m_8767_(ParticleTypes.f_123812_, g.f_82479_, g.f_82480_, g.f_82481_, 1, 0.0, 0.0, 0.0, 0.0);
        level.m_6263_(null, g.f_82479_, g.f_82480_, g.f_82481_, SoundEvents.f_12090_, SoundSource.PLAYERS, 6.0F, 0.5F);
        level.m_6263_(null, g.f_82479_, g.f_82480_, g.f_82481_, SoundEvents.f_11913_, SoundSource.PLAYERS, 4.0F, 0.6F);
    }

    @Override
    protected void strikeInBlast(LivingEntity attacker, LivingEntity target) {
        // Called by the superclass for each entity the blast reaches. It applies the scaled
        // BALL_DAMAGE of 40 through hurtBurst using this ability's damage component.
        AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, attacker, target,
                AkumaAbilityHelper.scaledDamage(BALL_DAMAGE));
    }

    @Override
    protected void onBlastTick(ServerLevel level, LivingEntity entity, Vec3 shell,
            double radius) {
        // The spark size is the shell radius divided by the user's scale, so the sparks keep the
        // same relative size at any SizeRule scale.
        NidhoggrHelper.sparks(level, entity, INSTANCE.get(), shell, 4, (float) (radius / SizeRule.reach(entity, INSTANCE.get(), 1.0)),
                0.5F, 8, BOLT, GLOW);
        // Each Gaussian vector is normalised and stretched to the radius, placing six particles at
        // random directions on the shell's surface. The first three use one particle type and the
        // last three another.
        for (int i = 0; i < 6; i++) {
            Vec3 p = shell.m_82549_(new Vec3(level.f_46441_.m_188583_(), level.f_46441_.m_188583_(),
                    level.f_46441_.m_188583_()).m_82541_().m_82490_(radius));
            level.m_8767_(
                    i < 3 ? ParticleTypes.f_123813_ : ParticleTypes.f_123755_, p.f_82479_, p.f_82480_,
                    p.f_82481_, 1, 0.0, 0.0, 0.0, 0.0);
        }
        // Twenty-four particles scattered up to half the radius on each axis around the blast
        // centre.
        level.m_8767_(ParticleTypes.f_175830_, shell.f_82479_, shell.f_82480_, shell.f_82481_,
                24, radius * 0.5, radius * 0.5, radius * 0.5, 0.4);
    }

    /**
     * Reached when the storm ends, whether it ran its full length or was stopped by onTick.
     */
    private void onEnd(LivingEntity entity, IAbility ability) {
        this.struck.clear();
        // The cooldown begins here, so it counts from the end of the storm rather than from the
        // cast.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
        // After a discharge the cloud entity is left alone and only the reference is cleared
        // below. Without a discharge it is removed.
        if (!this.discharged)
            this.dropCloud();
        this.cloud = null;
    }

    /**
     * Removes the cloud entity and clears the reference. It does nothing when no cloud was spawned
     * or it has already been dropped.
     */
    private void dropCloud() {
        if (this.cloud == null)
            return;
        this.cloud.m_146870_();
        this.cloud = null;
    }
}
