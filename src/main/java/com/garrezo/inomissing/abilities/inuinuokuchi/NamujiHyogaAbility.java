/*
 * Charges, then fires an ice wave and a cone of frost particles. The first use starts a
 * CHARGE-tick charge with a pose and a sound; a use during the charge calls stopCharging. When the
 * charge ends, onBreath runs only on a ServerLevel where OkuchiHelper.isGod passes. It then starts
 * the cooldown, has projectileComponent build the wave through createWave and shoot it, and draws
 * an eight-step particle cone along the look direction.
 */
package com.garrezo.inomissing.abilities.inuinuokuchi;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.entities.projectiles.OkuchiIceWaveProjectile;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ProjectileComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Namuji Hyoga - after a charge, the user breathes out a freezing cone of frost
 * and throws a wave of ice straight ahead that freezes the first enemy it hits.
 * The wave hits harder from the wolf form.
 */
public class NamujiHyogaAbility extends Ability {
    /**
     * Charge length, given both to startCharging and to the charge tooltip.
     */
    private static final float CHARGE = 20f;
    private static final float SPEED = 1.2f;
    /**
     * Used only for the LINE tooltip; at SPEED 1.2 over LIFE 17 ticks, the product is 20.4, close
     * to it.
     */
    private static final float RANGE = 20f;
    private static final int LIFE = 17;
    private static final float BREATH = 10f;
    private static final float HALF_ANGLE = 30f;

    /**
     * Wave damage from a form where OkuchiHelper.isWalk fails; WALK_DAMAGE is used where it
     * passes. Both are shown in the tooltip through scaledDamage.
     */
    private static final float DAMAGE = 24f;
    private static final float WALK_DAMAGE = 30f;
    /**
     * Freeze length handed to the wave and shown by OkuchiHelper.frozenLine, so both read the same
     * number.
     */
    private static final int FREEZE_TICKS = 60;
    /**
     * Cooldown, started only in onBreath after its checks pass.
     */
    private static final float COOLDOWN = 600f;

    public static final RegistryObject<AbilityCore<NamujiHyogaAbility>> INSTANCE = MissingRegistry.registerAbility("namuji_hyoga", "Namuji Hyoga", (abilityId, registryName) -> {
        Component[] description = AbilityHelper.registerDescriptionText("inomissing", abilityId,
                ImmutablePair.of("The user rears back and breathes out a blast of cold air that throws a wave of ice "
                        + "straight ahead, freezing the first enemy it hits", null),
                ImmutablePair.of("Only in the hybrid or the wolf form, stronger from the wolf", null));

        return new AbilityCore.Builder<>(abilityId, registryName, AbilityCategory.DEVIL_FRUITS, NamujiHyogaAbility::new)
                .addDescriptionLine(description)
                .addAdvancedDescriptionLine(
                        AbilityDescriptionLine.NEW_LINE,
                        CooldownComponent.getTooltip(COOLDOWN),
                        ChargeComponent.getTooltip(CHARGE),
                        DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE), AkumaAbilityHelper.scaledDamage(WALK_DAMAGE)),
                        RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.LINE),
                        OkuchiHelper.frozenLine(FREEZE_TICKS),
                        AkumaSourceTooltip.iconless())
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/namuji_hyoga.png"))
                .setSourceHakiNature(SourceHakiNature.SPECIAL)
                .setSourceElement(SourceElement.ICE)
                .setSourceType(SourceType.INDIRECT)
                .addGoalWrapper((mob, core) -> new OneShotGoals.Area<NamujiHyogaAbility>(mob, core).setMinDistance(0f).setMaxDistance(14.0f))
                .build("inomissing");
    });

    /**
     * The factory createWave is called each time shoot runs, so the damage choice is made at
     * firing time, not at charge start.
     */
    private final ProjectileComponent projectileComponent = new ProjectileComponent(this, this::createWave);
    /**
     * onBreath is this component's end event; the wave and the cone exist only through it.
     */
    private final ChargeComponent chargeComponent = new ChargeComponent(this, true).addEndEvent(this::onBreath);
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public NamujiHyogaAbility(AbilityCore<NamujiHyogaAbility> core) {
        super(core);
        addComponents(projectileComponent, chargeComponent, animationComponent);
        addCanUseCheck(OkuchiHelper.EITHER_POINT);
        // The same use either starts the charge or, while it runs, stops it.
        addUseEvent((entity, ability) -> {
            if (!chargeComponent.isCharging()) {
                chargeComponent.startCharging(entity, CHARGE);
                OkuchiHelper.pose(animationComponent, entity, MissingAnimations.OKUCHI_NAMUJI_HYOGA, 32);
                entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12619_, SoundSource.PLAYERS, 1.6f, 0.5f);
            } else {
                chargeComponent.stopCharging(entity);
            }
        });
    }

    private NuProjectileEntity createWave(LivingEntity shooter) {
        // Checked on the shooter at the moment of firing, so a form change during the charge
        // affects the damage.
        float damage = OkuchiHelper.isWalk(shooter) ? WALK_DAMAGE : DAMAGE;
        return new OkuchiIceWaveProjectile(MissingProjectiles.OKUCHI_ICE_WAVE.get(), shooter.m_9236_(), shooter, this, damage, FREEZE_TICKS, LIFE);
    }

    private void onBreath(LivingEntity entity, IAbility ability) {
        // Returning here skips the cooldown as well as the wave, so a failed check costs nothing.
        if (!(entity.m_9236_() instanceof ServerLevel level) || !OkuchiHelper.isGod(entity)) {
            return;
        }

        // The cooldown is started before the shot, so it is set even if shooting fails.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
        projectileComponent.shoot(entity, SPEED, 0f);

        // the cone of frost, sized to the user
        double length = SizeRule.reach(entity, INSTANCE.get(), BREATH);
        // Cone origin and direction are read once, so every step lies on one straight line.
        Vec3 origin = entity.m_146892_();
        Vec3 look = entity.m_20154_();
        // Step i sits at length × i / 8 ahead. Its radius is 0.15 + distance × tan(30°) × 0.6, and
        // its particle count is 6 + 3i. With length 10, i=1 gives 1.25 blocks, radius ≈ 0.58 and 9
        // particles; i=8 gives 10 blocks, radius ≈ 3.61 and 30 particles.
        for (int i = 1; i <= 8; i++) {
            Vec3 at = origin.m_82549_(look.m_82490_(length * i / 8));
            double girth = 0.15 + (length * i / 8) * Math.tan(Math.toRadians(HALF_ANGLE)) * 0.6;
            // Particles drift forward at a quarter of the look vector. The last argument grows
            // from 1.35 to 2.4 along the cone.
            OkuchiHelper.frost(level, at, look.m_82490_(0.25), 6 + i * 3, girth, 1.2f + i * 0.15f);
        }
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_144200_, SoundSource.PLAYERS, 2.0f, 0.5f);
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_144205_, SoundSource.PLAYERS, 1.5f, 0.6f);
    }
}
