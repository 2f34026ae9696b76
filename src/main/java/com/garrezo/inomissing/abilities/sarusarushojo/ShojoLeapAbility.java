/*
 * Runs a charged leap that only the walk morph can start, and turns it into a tracked flight that
 * ends in an area landing. ChargedLeapAbility does the charge and launch and calls back here:
 * mayLeap and keepsFlying gate it on the walk form, along picks the horizontal push, and onLeapt
 * resets the flight state and starts the continuous component. On the server, each tick of that
 * component raises apex, latches airborne and ends the flight on landing, on water or when the
 * walk form is lost. land then hits nearby enemies by the fall height, scaled by SaruHelper's
 * power and reach.
 */
package com.garrezo.inomissing.abilities.sarusarushojo;

import com.garrezo.akumalib.util.AbilityContext;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.MorphGates;
import com.garrezo.akumalib.util.SparedFalls;
import com.garrezo.inomissing.abilities.ChargedLeapAbility;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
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
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModParticleEffects;

/**
 * The shojo's charged leap toward where they look, only in the walk form. The
 * landing crushes and throws back the enemies around.
 */
public class ShojoLeapAbility extends ChargedLeapAbility {

    /** Crouch ticks for non-player users. */
    public static final int CAST = 6;

    /** Shortest cooldown in ticks. */
    private static final float COOLDOWN = 200;

    /** Longest cooldown in ticks. */
    private static final float FULL_COOLDOWN = 400;

    /**
     * LOW and HIGH bound the leap height shown in the tooltip, in blocks; HIGH also goes into
     * FIGURES.
     */
    private static final int LOW = 7;
    private static final int HIGH = 45;
    /**
     * LEAST and MOST bound the landing damage, and NARROW and WIDE bound its area radius. All four
     * go into FIGURES and the tooltip.
     */
    private static final float LEAST = 14;
    private static final float MOST = 28;
    private static final double NARROW = 3;
    private static final double WIDE = 8;

    /** Divides the distance to a target to cap how far an aimed leap carries. */
    private static final double NPC_CARRY = 10.2;

    /**
     * Sight range for a non-player's target search in along, before SizeRule.reach scales it.
     */
    private static final float SIGHT = 12;

    /** Ticks on the ground after which a flight that never left it ends, for non-players. */
    private static final int GROUNDED_TICKS = 8;

    /**
     * Grace ticks for players on the ground, longer than the GROUNDED_TICKS that apply to other
     * users.
     */
    private static final int PLAYER_GROUNDED_TICKS = 20;

    /**
     * Numbers handed to ChargedLeapAbility. The named ones are the two cooldowns, HIGH, the damage
     * bounds and the area bounds. The last entry is the persistent-data key that onFlight and
     * onFlightEnd remove.
     */
    private static final ChargedLeapAbility.Figures FIGURES = new ChargedLeapAbility.Figures(
            1.8,
            3.9,
            1.1,
            3.25,
            COOLDOWN,
            FULL_COOLDOWN,
            0,
            HIGH,
            LEAST,
            MOST,
            NARROW,
            WIDE,
            0.8,
            "inomissing:shojo_leap_lands_by");

    /**
     * Registered under "shojo_leap". The tooltip lines are built from the same constants that
     * FIGURES uses.
     */
    public static final RegistryObject<AbilityCore<ShojoLeapAbility>> INSTANCE = MissingRegistry.registerAbility("shojo_leap", "Leap",
            (name, id) -> {
                Component[] description = AbilityHelper.registerDescriptionText("inomissing", name,
                        Pair.of("The shojo crouches while the key is held then leaps high and far where they look. "
                                + "The longer it is held the higher and farther they go", null),
                        Pair.of("The fall does them no harm and they crush and throw back the enemies around where they "
                                + "land, more from higher", null));

                // OneShotGoals.Jump is the goal that lets mobs use the leap.
                return new AbilityCore.Builder<>(name, id, AbilityCategory.DEVIL_FRUITS, ShojoLeapAbility::new)
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN, FULL_COOLDOWN),
                                ChargeComponent.getTooltip(80.0f),
                                (entity, ability) -> new AbilityStat.Builder(ChargedLeapAbility.STAT_HEIGHT,
                                        LOW, HIGH)
                                        .withUnit(Component.m_237113_("blocks"))
                                        .build().getStatDescription(),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(LEAST),
                                        AkumaAbilityHelper.scaledDamage(MOST)),
                                RangeComponent.getTooltip((float) NARROW, (float) WIDE, RangeComponent.RangeType.AOE),
                                AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/shojo_leap.png"))
                        .setSourceHakiNature(SourceHakiNature.HARDENING)
                        .setSourceType(SourceType.PHYSICAL)
                        .addGoalWrapper(OneShotGoals.Jump::new)
                        .build("inomissing");
            });

    /**
     * Tracks the flight from lift-off to landing.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
            .addStartEvent(ShojoLeapAbility::liftOff)
            .addTickEvent(this::onFlight)
            .addEndEvent(this::onFlightEnd);

    /** Whether this flight has left the ground. */
    private boolean airborne;

    /** The game tick the flight started. */
    private long since;

    /**
     * Highest Y reached in the current flight. The landing height is apex minus the Y on
     * touchdown.
     */
    private double apex;

    /** The height the flight started at. */
    private double from;

    public ShojoLeapAbility(AbilityCore<ShojoLeapAbility> core) {
        super(core, FIGURES);

        // Adds the flight tracker and the inherited charge component. The use check refuses the
        // ability unless the walk morph is active.
        this.addComponents(this.continuousComponent, this.chargeComponent);
        this.addCanUseCheck(MorphGates.requiring(MissingMorphs.SARU_SHOJO_WALK));
    }

    @Override
    protected boolean mayLeap(LivingEntity entity) {
        // Refuses a second leap while a flight is still tracked, so the flight fields cannot be
        // reset mid-air.
        return SaruHelper.isWalk(entity) && !this.continuousComponent.isContinuous();
    }

    @Override
    protected boolean keepsFlying(LivingEntity entity) {
        // The parent keeps the flight going only while the walk form holds. onFlight also ends the
        // flight itself when the walk form is lost.
        return SaruHelper.isWalk(entity);
    }

    @Override
    protected int npcCrouch() {
        return CAST;
    }

    @Override
    protected float share(LivingEntity entity) {
        // Players get the parent's share. Every other user gets 0.
        return entity instanceof Player ? super.share(entity) : 0;
    }

    @Override
    protected Vec3 along(LivingEntity entity, double height) {
        // A mob's current target is used first. Players never search, so without a target they
        // keep the parent's direction.
        LivingEntity target = entity instanceof Mob mob ? mob.m_5448_() : null;
        if (target == null && !(entity instanceof Player)) {
            target = AkumaAim.inSight(entity, (float) SizeRule.reach(entity, this.getCore(), SIGHT), this.getCore());
        }
        // With no target, the parent's direction is used unchanged.
        if (target == null) {
            return super.along(entity, height);
        }
        // Flattens the offset to the target onto the horizontal plane, then caps its length.
        // Example: a target 20 blocks away with height 3.9 gives min(3.9, 20/10.2 ≈ 1.96), a push
        // of about 1.96 toward the target.
        Vec3 ahead = target.m_20182_().m_82546_(entity.m_20182_()).m_82542_(1, 0, 1);
        return ahead.m_82541_().m_82490_(Math.min(height, ahead.m_82553_() / NPC_CARRY));
    }

    @Override
    protected void onCrouch(LivingEntity entity, ServerLevel level) {
        // Crouch sound at the user's block position, volume 1.4 and low pitch 0.7.
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12361_, SoundSource.PLAYERS, 1.4f, 0.7f);
    }

    @Override
    protected void onLeapt(LivingEntity entity, ServerLevel level, float height) {
        // Resets the per-flight state. apex and from both start at the take-off Y, so hasLeft and
        // the fall height are measured from here.
        this.airborne = false;
        this.since = level.m_46467_();
        this.apex = entity.m_20186_();
        this.from = this.apex;

        // Clears any running cooldown, then starts the continuous component, passing 200. Its
        // start, tick and end events drive the rest of the flight.
        this.cooldownComponent.stopCooldown(entity);
        this.continuousComponent.startContinuity(entity, 200.0f);
    }

    private static void liftOff(LivingEntity entity, IAbility ability) {
        // The controlling client takes the user off the ground as the flight starts.
        if (entity.m_9236_().m_5776_() && entity.m_6109_()) {
            // Marks the user as off the ground.
            entity.m_6853_(false);
        }
    }

    private void onFlight(LivingEntity entity, IAbility ability) {
        // The flight logic runs only on the server.
        if (entity.m_9236_().m_5776_()) {
            return;
        }

        // Walk form lost mid-flight: drop the landing mark and end the flight.
        if (!SaruHelper.isWalk(entity)) {
            // Removes the FIGURES.landsBy key from persistent data before stopping, so no landing
            // mark outlives the flight.
            entity.getPersistentData().m_128473_(FIGURES.landsBy());
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        // The |= latches airborne: once the user has left the take-off height it stays true until
        // the next onLeapt.
        this.apex = Math.max(this.apex, entity.m_20186_());
        this.airborne |= ChargedLeapAbility.hasLeft(entity, this.from);

        // While in the air, only water ends the flight. Otherwise the tick just tracks apex.
        if (!entity.m_20096_()) {
            if (entity.m_20069_()) {
                // Falling into water ends the flight without a landing.
                this.continuousComponent.stopContinuity(entity);
            }
            return;
        }

        // Landed after leaving the ground, or still grounded past the grace ticks.
        if (this.airborne
                || entity.m_9236_().m_46467_() - this.since > (entity instanceof Player ? PLAYER_GROUNDED_TICKS : GROUNDED_TICKS)) {
            // Fall height is apex minus the current Y. Example: apex 80 and landing at 72 gives 8.
            ShojoLeapAbility.land(entity, (float) (this.apex - entity.m_20186_()));
            this.continuousComponent.stopContinuity(entity);
        }
    }

    private void onFlightEnd(LivingEntity entity, IAbility ability) {
        // Does nothing on the client, or when the flight never left the ground.
        if (entity.m_9236_().m_5776_() || !this.airborne) {
            return;
        }
        if (entity.m_20096_() || entity.m_20069_()) {
            // Ended on the ground or in water: clear the landing mark and spare the fall.
            entity.getPersistentData().m_128473_(FIGURES.landsBy());
            // Spares the fall via SparedFalls, passing -1.
            SparedFalls.spare(entity, -1);
        }
    }

    /**
     * Lands the leap, hitting the enemies around by the fall height, and shows a
     * shockwave when the landing goes off.
     *
     * @param entity the landing entity
     * @param amount the fall height
     */
    public static void land(LivingEntity entity, float amount) {
        // Only the walk form lands with a shockwave.
        if (!SaruHelper.isWalk(entity)) {
            // Outside the walk form there is no landing hit at all.
            return;
        }
        // The parent does the hit, with SaruHelper.power as the multiplier. The lambda turns a
        // radius into targets: the radius is scaled by SaruHelper.reach and SizeRule, and targets
        // are taken from the box grown by that span sideways and 1.5 up and down. Example: radius
        // 4 in full power on an ungrown body gives 4 × 1.3 = 5.2 before SizeRule.
        if (ChargedLeapAbility.land(entity, amount, FIGURES, INSTANCE.get(), SaruHelper.power(entity),
                radius -> {
                    double span = SizeRule.reach(entity, INSTANCE.get(),
                            radius * SaruHelper.reach(entity));
                    return AbilityContext.fixed(() -> AkumaAim.within(entity,
                            entity.m_20191_().m_82377_(span, 1.5, span), INSTANCE.get()));
                })) {
            // The shockwave appears only when the parent's land returns true, 0.3 above the user's
            // feet.
            WyHelper.spawnParticleEffect(
                    ModParticleEffects.SHOCKWAVE.get(),
                    entity,
                    entity.m_20185_(),
                    entity.m_20186_() + 0.3,
                    entity.m_20189_());
        }
    }

}
