/*
 * Defines a Moa technique that charges for CAST_TICKS while shedding motes near the user's face,
 * then fires PEBBLES MoaShotProjectile pebbles and starts its cooldown. INSTANCE builds the
 * tooltip from the same constants the code fires with, so changing SPEED, LIFE, COOLDOWN or
 * CAST_TICKS changes both the text and the behaviour. The constructor hooks glint into the cast
 * component's ticks. cast hands control to blow, which spawns the pebbles, their delayed enlarging
 * flashes and the breath effects.
 */
package com.garrezo.inomissing.abilities.moamoa;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.akumalib.util.SizeScale;
import com.garrezo.inomissing.entities.projectiles.MoaShotProjectile;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.GestureCastAbility;
import com.garrezo.inomissing.util.MissingRegistry;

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
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.entities.ai.AbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;

public class JubaiSandanAbility extends GestureCastAbility {

	/**
	 * Every pebble is built with DAMAGE, SIZE and LIFE and passed SPEED and SPREAD through
	 * m_37251_. COOLDOWN goes unchanged to both the tooltip and startCooldown.
	 */
	private static final int PEBBLES = 8;
    private static final float DAMAGE = 4.0F;
    private static final float SPEED = 1.7F;
    private static final float SPREAD = 9.0F;
    private static final int LIFE = 11;
    private static final float SIZE = 1.0F;
    private static final float COOLDOWN = 160.0F;
    private static final int CAST_TICKS = 10;
    private static final int POSE_TICKS = 14;
    private static final Component STAT_EACH = MissingRegistry.stat("moa_pebble_damage", "Damage per Pebble");

    /**
     * The cone range is computed as SPEED x LIFE = 1.7 x 11 = 18.7. The total damage of 32 is
     * written out and equals PEBBLES x DAMAGE = 8 x 4, but it does not follow those constants.
     * Mobs run the ability through a ProjectileAbilityWrapperGoal with a max distance of 8.
     */
    public static final RegistryObject<AbilityCore<JubaiSandanAbility>> INSTANCE = MissingRegistry.registerAbility(
            "jubai_sandan", "Jubai Sandan", (id, name) ->
            new AbilityCore.Builder<JubaiSandanAbility>(id, name, AbilityCategory.DEVIL_FRUITS, JubaiSandanAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
                            Pair.of("The user blows on specks of dust and enlarges them ten times, firing 8 pebbles in a cone where they are looking.", null)))
                    .addAdvancedDescriptionLine(
                            AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            ChargeComponent.getTooltip(CAST_TICKS),
                            RangeComponent.getTooltip(SPEED * LIFE, RangeComponent.RangeType.CONE),
                            DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(32.0F)),
                            MoaHelper.damageLine(STAT_EACH, DAMAGE),
                            AkumaSourceTooltip.iconless())
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/jubai_sandan.png"))
                    .setSourceHakiNature(SourceHakiNature.IMBUING)
                    .setSourceType(SourceType.PROJECTILE)
                    .addGoalWrapper((mob, core) -> (AbilityWrapperGoal) new ProjectileAbilityWrapperGoal(mob, core).setMaxDistance(8.0F))
                    .build("inomissing"));

    /**
     * Passes the MOA_SANDAN animation with POSE_TICKS and CAST_TICKS to GestureCastAbility, adds
     * glint as a tick event on castComponent and registers both components with the ability.
     */
    public JubaiSandanAbility(AbilityCore<JubaiSandanAbility> core) {
        super(core, MissingAnimations.MOA_SANDAN, POSE_TICKS, CAST_TICKS);
        this.castComponent.addTickEvent(this::glint);
        this.addComponents(this.animationComponent, this.castComponent);
    }

    /**
     * The override does nothing but fire the volley through blow.
     */
    @Override
    protected void cast(LivingEntity entity, IAbility ability) {
        this.blow(entity);
    }

    private void glint(LivingEntity entity, IAbility ability) {
        // Motes appear only on a ServerLevel and only once the charge time reaches 3, so the first
        // ticks of the charge show nothing.
        if (!(entity.m_9236_() instanceof ServerLevel level) || this.castComponent.getChargeTime() < 3.0F) {
            return;
        }
        float scale = SizeScale.get(entity);
        Vec3 look = entity.m_20154_();
        // The spawn point sits 0.35 x scale ahead of m_146892_ along the look vector and 0.2 x
        // scale lower; at scale 2 that is 0.7 ahead and 0.4 down.
        Vec3 p = entity.m_146892_().m_82549_(look.m_82490_(0.35 * scale)).m_82520_(0.0, -0.2 * scale, 0.0);
        // Two motes per charge tick, each sized 0.09 plus a random term scaled by 0.06 and
        // jittered by 0.06.
        for (int i = 0; i < 2; i++) {
            MoaParticles.mote(level, p, 0.06, 0.09F + entity.m_217043_().m_188501_() * 0.06F, scale);
        }
    }

    private void blow(LivingEntity entity) {
        // Pebbles and effects need both a ServerLevel and a true m_6084_(); otherwise nothing is
        // spawned.
        if (entity.m_9236_() instanceof ServerLevel level && entity.m_6084_()) {
            for (int i = 0; i < PEBBLES; i++) {
                MoaShotProjectile pebble = new MoaShotProjectile(MissingProjectiles.MOA_PEBBLE.get(), level, entity, this, DAMAGE, SIZE, LIFE, 0.0F, 0.0);
                // All eight pebbles get the same m_146909_ and m_146908_ rotations, so the cone
                // comes only from the SPREAD of 9 passed for each one.
                pebble.m_37251_(entity, entity.m_146909_(), entity.m_146908_(), 0.0F, SPEED, SPREAD);
                level.m_7967_(pebble);
                // The flash is deferred one tick and reads the pebble's position and
                // AkumaSpawnSize at that later tick. Its ratio is 0.85 plus a random term scaled
                // by 0.15.
                AkumaTickQueue.runIn(1, () -> MoaParticles.grow(level, pebble.m_20182_(), 0.85 + level.m_213780_().m_188500_() * 0.15, AkumaSpawnSize.get(pebble)));
            }
            // The breath puff sits 0.6 ahead of m_146892_, lowered by 0.1, with 10 particles; two
            // sounds follow at pitches 0.6 and 0.7.
            Vec3 mouth = entity.m_146892_().m_82549_(entity.m_20154_().m_82490_(0.6));
            level.m_8767_(ParticleTypes.f_123759_, mouth.f_82479_, mouth.f_82480_ - 0.1, mouth.f_82481_, 10, 0.15, 0.15, 0.15, 0.06);
            level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12320_, SoundSource.PLAYERS, 1.0F, 0.6F);
            level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12331_, SoundSource.PLAYERS, 0.9F, 0.7F);
        }
        // The cooldown starts outside the server check, so it applies even when blow spawned
        // nothing.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
