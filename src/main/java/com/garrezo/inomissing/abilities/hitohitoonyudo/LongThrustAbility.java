/*
 * Defines the Long Thrust strike, a wind-up attack that on its strike tick hits targets along a
 * narrow line straight ahead and pushes them all the same way. The registry entry builds the core
 * with a line-range tooltip and a close-melee mob goal. The constructor passes the timing and
 * cooldown to the wind-up superclass. strike reads the guard state once, gathers candidates with
 * AkumaAim.ahead and drops any that stand too far to the side.
 */
package com.garrezo.inomissing.abilities.hitohitoonyudo;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.WindUpStrikeAbility;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Long Thrust: a single wind-up strike ({@link WindUpStrikeAbility}) that hits every valid target on a narrow
 * line straight ahead of the user and pushes them back along the facing direction. Damage depends on what the
 * user is holding; in the guard form it hits harder and reaches further.
 */
public class LongThrustAbility extends WindUpStrikeAbility {

    /**
     * BASE, CAP and SHARE go to OnyudoHelper.armed outside the guard form, and GUARD_BASE and
     * GUARD_CAP take over inside it.
     */
    private static final float BASE = 14.0F;
    private static final float CAP = 22.0F;
    private static final float GUARD_BASE = 20.0F;
    private static final float GUARD_CAP = 30.0F;
    private static final float SHARE = 0.6F;
    /**
     * The reaches are used as they are, with no SizeRule step and no added user width.
     */
    private static final float REACH = 8.0F;
    private static final float GUARD_REACH = 15.0F;

    /** Ten ticks in all; the strike lands on tick 5. */
    public static final int TICKS = 10;
    private static final int STRIKE_TICK = 5;
    private static final float COOLDOWN = 180.0F;
    private static final double STEP = 1.0;

    /**
     * strike passes the resolved core to AkumaAim.ahead for target filtering.
     */
    public static final RegistryObject<AbilityCore<LongThrustAbility>> INSTANCE = MissingRegistry.registerAbility(
            "long_thrust", "Long Thrust",
            (id, name) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("inomissing", id,
                        Pair.of("The user thrusts what they are holding straight ahead with both hands, hitting all"
                                + " the enemies in a long line and pushing them back. A better weapon deals more"
                                + " damage", null));
                // Mobs fire the goal from exactly GUARD_REACH, 15 blocks, the longest thrust.
                return new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, LongThrustAbility::new)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(BASE),
                                        AkumaAbilityHelper.scaledDamage(GUARD_CAP)),
                                RangeComponent.getTooltip(REACH, GUARD_REACH, RangeComponent.RangeType.LINE),
                                AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/long_thrust.png"))
                        .setSourceHakiNature(SourceHakiNature.HARDENING)
                        .setSourceType(SourceType.PHYSICAL)
                        .addGoalWrapper((mob, core) -> new OneShotGoals.CloseMelee<>(mob, core)
                                .setActivationDistance(GUARD_REACH))
                        .build("inomissing");
            });

    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public LongThrustAbility(AbilityCore<LongThrustAbility> core) {
        // The superclass takes the tick count, strike tick and cooldown; continuousComponent is
        // inherited from it and registered here.
        super(core, TICKS, STRIKE_TICK, COOLDOWN);
        this.addComponents(this.continuousComponent, this.dealDamageComponent, this.animationComponent);
        this.addCanUseCheck(OnyudoHelper.EITHER_POINT);
    }

    @Override
    protected boolean inForm(LivingEntity entity) {
        return OnyudoHelper.isOnyudo(entity);
    }

    @Override
    protected void onStart(LivingEntity entity) {
        // The arms are cleared before the animation starts, and the animation lasts TICKS to span
        // wind-up and strike.
        OnyudoHelper.clearArms(entity, this);
        animationComponent.start(entity, MissingAnimations.ONYUDO_ARMS, TICKS);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12520_,
                SoundSource.PLAYERS, 1.2F, 0.6F);
    }

    @Override
    protected void strike(LivingEntity shooter, ServerLevel serverWorld) {
        // The guard state is read once, so damage, reach and push strength all match for every
        // target in this thrust.
        boolean buffed = OnyudoHelper.isGuard(shooter);
        float damage = buffed
                ? OnyudoHelper.armed(shooter, GUARD_BASE, SHARE, GUARD_CAP)
                : OnyudoHelper.armed(shooter, BASE, SHARE, CAP);
        Vec3 forward = AkumaAim.facing(shooter);
        double reach = buffed ? GUARD_REACH : REACH;

        // only targets close to the line straight ahead are hit
        for (LivingEntity target : AkumaAim.ahead(shooter, reach, 0.3D, STEP, INSTANCE.get())) {
            // Only the horizontal offset is kept, so the side-distance test ignores height.
            Vec3 direction = target.m_20182_().m_82546_(shooter.m_20182_()).m_82542_(1.0, 0.0, 1.0);
            // Subtracting the offset's projection onto the facing leaves the sideways offset from
            // the thrust line. With a unit facing and a target width of 0.6, the limit is 1.5, so
            // a target 1.6 to the side is skipped and one exactly 1.5 to the side is hit.
            if (direction.m_82546_(forward.m_82490_(direction.m_82526_(forward))).m_82553_()
                    > 1.2 + target.m_20205_() / 2.0) {
                continue;
            }

            // The push and particles only happen when hurtTarget reports the hit as landed.
            if (this.dealDamageComponent.hurtTarget(shooter, target, AkumaAbilityHelper.scaledDamage(damage))) {
                // Every target is pushed along the user's facing rather than away from the user,
                // so the whole line is driven back the same way.
                AkumaMotion.shoveAlong(target, forward, buffed ? 1.3 : 1.0, 0.35);
                // Twelve particles spread 0.3 in each axis around the target, at 0.6 of its
                // height.
                serverWorld.m_8767_(ParticleTypes.f_123797_, target.m_20185_(), target.m_20227_(0.6), target.m_20189_(),
                        12, 0.3, 0.3, 0.3, 0.3);
            }
        }
    }
}
