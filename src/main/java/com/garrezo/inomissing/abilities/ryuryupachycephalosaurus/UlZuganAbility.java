/*
 * Launches the user along their look direction and ends the leap on the first enemy it strikes, or
 * once they land. A use sets the velocity on the server and starts a continuous phase capped at
 * MAX_TICKS. Each server tick then checks the form, tracks whether the user has left the ground,
 * and tests the landing rule. If the leap is still going, it scans a short lane ahead, nearest
 * entity first. The airborne flag is the one piece of per-cast state; it is reset on each use.
 * Every end of the leap starts the cooldown through the end event.
 */
package com.garrezo.inomissing.abilities.ryuryupachycephalosaurus;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.util.BeastFx;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import java.util.Comparator;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityUseConditions;

/**
 * Ul-Zugan, a fast leaping headbutt-strike. The user launches forward toward
 * where they are looking and slams the first enemy along the way with a
 * headbutt: hurt, thrown and stunned. Stronger and further-reaching in the
 * hybrid form.
 */
public class UlZuganAbility extends Ability
{
    /**
     * Both values go through scaledDamage. The heavy form uses the hybrid value, chosen again on
     * each tick.
     */
    private static final float DAMAGE = 20.0F;
    private static final float HYBRID_DAMAGE = 22.0F;
    /** Leap speed; the hybrid form leaps further. */
    private static final double LEAP_SPEED = 1.6D;
    /**
     * The leap speed also sets the strike reach (speed times 0.6). That gives 0.96 blocks in the
     * base form and 1.2 in the hybrid form.
     */
    private static final double HYBRID_LEAP_SPEED = 2.0D;
    /** Upward impulse so the leap lifts you off the ground. */
    private static final double LEAP_LIFT = 0.3D;
    public static final int DASH_TICKS = 8;
    /** The leap lasts until landing, within these bounds. */
    private static final int MIN_TICKS = 4;
    /**
     * This is the cap passed to startContinuity, so no leap runs longer than 24 ticks even if the
     * user never lands.
     */
    private static final int MAX_TICKS = 24;
    private static final double GROW = 0.5D;
    private static final float COOLDOWN = 240.0F;
    public static final RegistryObject<AbilityCore<UlZuganAbility>> INSTANCE = MissingRegistry.registerAbility("ul_zugan", "Ul-Zugan",
            (key, name) -> new AbilityCore.Builder<UlZuganAbility>(key, name, AbilityCategory.DEVIL_FRUITS, UlZuganAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", key,
                            Pair.of("The user leaps where they are looking and headbutts the first enemy they meet. Stronger and from further in the hybrid form.", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
                            DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE), AkumaAbilityHelper.scaledDamage(HYBRID_DAMAGE)), AkumaSourceTooltip.iconless())
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/ul_zugan.png"))
                    .setSourceHakiNature(SourceHakiNature.HARDENING).setSourceType(SourceType.PHYSICAL)
                    .addGoalWrapper(OneShotGoals.Jump::new)
                    .build("inomissing"));

    /**
     * The cooldown starts from the end event rather than on use, so it counts from when the leap
     * stops.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this).addTickEvent(this::onTick).addEndEvent((entity, ability) -> this.cooldownComponent.startCooldown(entity, COOLDOWN));
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    /** Whether the leap has left the ground this cast. */
    private boolean airborne;
    /** Minimum ticks before ending when the leap never left the ground. */
    private static final int GRACE_TICKS = 12;

    public UlZuganAbility(AbilityCore<UlZuganAbility> core)
    {
        super(core);
        this.addComponents(continuousComponent, dealDamageComponent);
        this.addCanUseCheck(PachyHelper.EITHER_POINT);
        this.addCanUseCheck(AbilityUseConditions::canUseMomentumAbilities);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability)
    {
        // A use while a leap is already running does nothing, so the velocity and the airborne
        // flag are not reset mid-leap.
        if (continuousComponent.isContinuous())
            return;

        // Reset before the new cast so a flag left over from the previous leap cannot shorten this
        // one's minimum time.
        this.airborne = false;
        this.continuousComponent.startContinuity(entity, MAX_TICKS);

        // Continuity starts on both sides, but only the server sets the velocity and plays the
        // sound.
        if (entity.m_9236_().m_5776_())
            return;

        // Leap where you are looking.
        double power = PachyHelper.isHeavy(entity) ? HYBRID_LEAP_SPEED : LEAP_SPEED;
        Vec3 look = entity.m_20154_();
        // On the ground, a downward look is clamped to 0 so the leap never drives into the floor.
        // Example: grounded, look y = -0.5, base form gives vertical 0 * 1.6 + 0.3 = 0.3.
        // Airborne, it keeps -0.5 * 1.6 + 0.3 = -0.5.
        double leapY = entity.m_20096_() ? Math.max(0.0D, look.f_82480_) : look.f_82480_;
        // With a level look along +X, the velocity is (1.6, 0.3, 0) in the base form and (2.0,
        // 0.3, 0) in the heavy form.
        AbilityHelper.setDeltaMovement(entity, look.f_82479_ * power, leapY * power + LEAP_LIFT, look.f_82481_ * power);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12361_, SoundSource.PLAYERS, 1.2F, 1.2F);
    }

    private void onTick(LivingEntity entity, IAbility ability)
    {
        if (!entity.m_6084_() || entity.m_9236_().m_5776_())
            return;

        // Leaving the form stops the leap at once and skips the strike scan.
        if (!PachyHelper.isPachy(entity))
        {
            this.continuousComponent.stopContinuity(entity);
            return;
        }
        // Fall distance is cleared every tick of the leap, so the landing that ends it builds up
        // no fall distance.
        entity.f_19789_ = 0.0F;

        // Once set, the flag stays true for the rest of the cast.
        if (!entity.m_20096_())
            this.airborne = true;
        // End once grounded and slowed down, after a minimum time.
        if (entity.m_20096_() && entity.m_20184_().m_165925_() < 0.09D
                && (this.airborne ? this.continuousComponent.getContinueTime() >= MIN_TICKS : this.continuousComponent.getContinueTime() >= GRACE_TICKS))
        {
            // The leap ends when the user is grounded and the squared horizontal speed is under
            // 0.09, meaning a speed below 0.3. It also needs at least 4 ticks if the user ever
            // left the ground, or 12 if not, so a leap blocked on take-off still gets a window to
            // strike.
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        // Read once per tick so the reach and the damage below agree with each other.
        boolean hybrid = PachyHelper.isHeavy(entity);
        // A glint marks the leap.
        BeastFx.glint((ServerLevel) entity.m_9236_(), entity.m_20185_(), entity.m_20227_(0.8D), entity.m_20189_(), BeastFx.VIOLET, 1, 0.25F);

        // Headbutt the first enemy along the leap.
        double reach = hybrid ? HYBRID_LEAP_SPEED * 0.6D : LEAP_SPEED * 0.6D;
        // The lane is rescanned every tick from the user's new position, so the short reach sweeps
        // the whole path of the leap.
        double width = 0.5D;
        // Sorting by squared distance makes the nearest candidate the first one tried.
        for (LivingEntity struck : AkumaAim.alongLook(entity, reach, width, INSTANCE.get()).stream().sorted(Comparator.comparingDouble(e -> e.m_20280_(entity))).toList())
        {
            // If hurtTarget returns false, the loop moves on to the next-nearest candidate.
            if (this.dealDamageComponent.hurtTarget(entity, struck, AkumaAbilityHelper.scaledDamage(hybrid ? HYBRID_DAMAGE : DAMAGE)))
            {
                // Ul-Zugan stuns the struck foe.
                ThickSkullAbility.stun(entity, struck);
                AkumaMotion.shoveAlong(struck, AkumaAim.facing(entity), 1.1D, 0.4D);
                BeastFx.glint((ServerLevel) entity.m_9236_(), struck.m_20185_(), struck.m_20227_(0.6D), struck.m_20189_(), BeastFx.VIOLET, 4, 0.4F);
                entity.m_9236_().m_5594_(null, struck.m_20183_(), SoundEvents.f_11668_, SoundSource.PLAYERS, 1.0F, 0.9F);
                // The leap spends its momentum in the impact.
                AbilityHelper.setDeltaMovement(entity, 0.0D, Math.min(0.0D, entity.m_20184_().f_82480_), 0.0D);
                // Ending here means at most one entity is struck per leap.
                this.continuousComponent.stopContinuity(entity);
                return;
            }
        }
    }
}
