/*
 * Gives a wheeled user a short forward charge that ends at the first fightable entity reached in
 * front of them. A use reads the current rolling speed to fix the hit damage, launches the user
 * along their flat facing and starts a 12-tick continuous phase. Each server tick of that phase
 * sweeps a box just ahead of the user, and the first match ends the phase. Cooldown starts from
 * the end event, so it counts from when the charge stops rather than from the use.
 */
package com.garrezo.inomissing.abilities.korokoro;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.SparedFalls;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Ram — a short burst on the user's wheels that carries them forward fast;
 * the first enemy caught in the path is knocked back and takes damage scaled
 * by how fast the user was rolling.
 */
public class RamAbility extends Ability {
    /**
     * Damage runs from BASE_DAMAGE at a standstill to BASE_DAMAGE + SPEED_SCALED_DAMAGE once speed
     * reaches SPEED_REFERENCE. The tooltip passes the same two ends, 8 and 16, through
     * scaledDamage.
     */
    private static final float BASE_DAMAGE = 8f;
    private static final float SPEED_SCALED_DAMAGE = 8f;
    private static final double SPEED_REFERENCE = 0.6d;
    private static final float DURATION_TICKS = 12;
    /**
     * Multiplies the unit flat direction, so the launch gives 1.5 horizontal speed whatever the
     * pitch.
     */
    private static final double RAM_STRENGTH = 1.5d;
    private static final float COOLDOWN_TICKS = 140;

    public static final RegistryObject<AbilityCore<RamAbility>> INSTANCE = MissingRegistry.registerAbility("ram", "Ram",
            (id, name) -> new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS,
                    RamAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id, ImmutablePair.of("On their wheels, the user charges where they are looking, the first enemy they hit is thrown back and takes more damage the faster the user was rolling", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN_TICKS),
                            DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(BASE_DAMAGE), AkumaAbilityHelper.scaledDamage(BASE_DAMAGE + SPEED_SCALED_DAMAGE)),
                            AkumaSourceTooltip.iconless())
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/ram.png"))
                    .setSourceType(SourceType.BLUNT, SourceType.PHYSICAL)
                    .setSourceHakiNature(SourceHakiNature.HARDENING)
                    .addGoalWrapper(((mobEntity, ability) -> new OneShotGoals.CloseMelee<>(mobEntity, ability).setActivationDistance(6)))
                    .build("inomissing"));

    // Locked in when the burst starts; read by the tick when the hit lands.
    private float blow;

    /**
     * No cooldown is started on use; it starts only here, after the phase ends.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addTickEvent(this::onTick)
            .addEndEvent((entity, abilityInstance) -> cooldownComponent.startCooldown(entity, COOLDOWN_TICKS));

    public RamAbility(AbilityCore<RamAbility> core) {
        super(core);
        this.addComponents(this.continuousComponent);
        this.addCanUseCheck(KoroHelper::onWheels);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // A use during a running charge is ignored, so neither the locked damage nor the launch is
        // reset partway through.
        if (this.continuousComponent.isContinuous()) return;
        if (entity.m_9236_() instanceof ServerLevel level) {
            // Speed is divided by the reference and clamped to 0..1. For example, speed 0.3 gives
            // 0.3 / 0.6 = 0.5, so blow = 8 + 8 × 0.5 = 12. Any speed of 0.6 or more gives 16.
            this.blow = BASE_DAMAGE + SPEED_SCALED_DAMAGE * (float) Mth.m_14008_(KoroHelper.speed(entity) / SPEED_REFERENCE, 0d, 1d);
            Vec3 look = entity.m_20154_();
            Vec3 flat = new Vec3(look.f_82479_, 0d, look.f_82481_);
            // When the user looks almost straight up or down, the flat vector is too short to
            // normalize (squared length under 1.0E-4). In that case the direction is rebuilt from
            // the yaw alone, with zero pitch.
            Vec3 dir = flat.m_82556_() < 1.0E-4d ? Vec3.m_82498_(0f, entity.m_146908_()) : flat.m_82541_();
            // Launch along the flat look direction with a slight lift.
            AbilityHelper.setDeltaMovement(entity, dir.f_82479_ * RAM_STRENGTH, 0.1d, dir.f_82481_ * RAM_STRENGTH);
            // Forgive the fall that follows the burst.
            SparedFalls.spare(entity, 100);
            level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12070_, SoundSource.PLAYERS, 1.2f, 1.8f);
        }
        // This sits outside the server-only branch, so the continuous phase starts on both sides.
        // The damage, launch and sound above happen only on the server.
        this.continuousComponent.startContinuity(entity, DURATION_TICKS);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        // Hit detection is server-only; a client tick returns here.
        if (!(entity.m_9236_() instanceof ServerLevel level)) return;

        KoroHelper.sparks(level, entity.m_20182_(), 3, 0.2d);

        Vec3 look = entity.m_20154_();
        Vec3 aim = new Vec3(look.f_82479_, 0d, look.f_82481_);
        // aim has its vertical part zeroed but is not renormalized, so the steeper the user looks,
        // the shorter the offset. At 60 degrees of pitch its length is 0.5, which halves the reach
        // from SizeRule.reach.
        Vec3 tip = aim.m_82490_(SizeRule.reach(entity, INSTANCE.get(), 0.8d));
        // The hit zone is the user's own box, moved by tip and widened by 0.5 horizontally and 0.1
        // vertically. mayFight drops entities the user may not hit.
        for (LivingEntity target : level.m_6443_(LivingEntity.class, entity.m_20191_().m_82383_(tip).m_82377_(0.5d, 0.1d, 0.5d),
                e -> AkumaAim.mayFight(entity, e, INSTANCE.get()))) {
            // The damage uses blow as fixed at use time, not the speed at the moment of impact.
            if (AkumaSize.hurt(entity, this, target, TechniqueSource.of(entity, INSTANCE.get()), AkumaAbilityHelper.scaledDamage(this.blow))) {
                // Knockback follows the full look vector, vertical part included, unlike the flat
                // sweep above.
                AkumaMotion.shoveAlong(target, look, 0.6d, 0.3d);
                level.m_5594_(null, target.m_20183_(), SoundEvents.f_12316_, SoundSource.PLAYERS, 1.4f, 0.7f);
                level.m_8767_(ParticleTypes.f_123797_, target.m_20185_(), target.m_20186_() + target.m_20206_() * 0.6d, target.m_20189_(), 14, 0.3d, 0.3d, 0.3d, 0.3d);
                // Stop the charge with a small hop after a landed hit.
                AbilityHelper.setDeltaMovement(entity, 0d, 0.15d, 0d);
            }
            // The burst ends at the first enemy reached.
            this.continuousComponent.stopContinuity(entity);
            // Only the first entity the query returns is handled. stopContinuity runs even when
            // hurt returns false, so a failed hit still ends the charge, without knockback, sound
            // or the stop hop.
            return;
        }
    }
}
