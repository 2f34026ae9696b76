/*
 * Provides the values and hooks for a cone-shaped gust run by GustAbility. The getters give its
 * range, half-angle, damage, push and cooldown. mayStrike filters which living entities it hits,
 * turnsBack picks which projectiles it sends back, and onGust adds the particles and sound. gust()
 * derives a short visual fade from the cooldown component, which EagleHelper.gust reads from the
 * equipped ability. Use needs either Eagle form.
 */
package com.garrezo.inomissing.abilities.toritorieagle;

import com.garrezo.akumalib.api.abilities.GustAbility;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.Shots;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

public class WingGustAbility extends GustAbility {

    /**
     * Also sets the AI goal's max distance and the tooltip range.
     */
    private static final float RANGE = 8f;
    /**
     * Measured from the look direction to each side, so a half-angle of 55 makes a cone 110 wide
     * from edge to edge.
     */
    private static final float HALF_ANGLE = 55f;
    private static final float DAMAGE = 5f;
    private static final double PUSH = 2.2;
    /**
     * 240 ticks, 12 seconds; gust() also uses this cooldown as the clock for its fade.
     */
    private static final float COOLDOWN = 240f;
    /**
     * Length of the visual fade at the start of the cooldown, far shorter than COOLDOWN.
     */
    private static final float BEAT_TICKS = 10f;

    public static final RegistryObject<AbilityCore<WingGustAbility>> INSTANCE =
            MissingRegistry.registerAbility("wing_gust", "Wing Gust", (id, name) -> {
                final var description = AbilityHelper.registerDescriptionText("inomissing", id,
                        Pair.of("The user beats their great wings, throwing far back all enemies in front of them, "
                                + "projectiles are also sent back", null));
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, WingGustAbility::new)
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.AOE),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/wing_gust.png"))
                        .setSourceType(SourceType.INDIRECT)
                        .setSourceHakiNature(SourceHakiNature.SPECIAL)
                        .setSourceElement(SourceElement.AIR)
                        .addGoalWrapper((mob, core) -> new OneShotGoals.Area<>(mob, core).setMinDistance(0).setMaxDistance(RANGE),
                                OneShotGoals.AntiProjectile::new)
                        .build("inomissing");
            });

    public WingGustAbility(final AbilityCore<WingGustAbility> core) {
        super(core);
        this.addCanUseCheck(EagleHelper.EITHER_POINT);
    }

    /**
     * Ticks since the cooldown began are the start value minus what remains. With 240 at start and
     * 235 left, elapsed is 5 and the fade is 1 - 5/10 = 0.5. From 10 ticks on it stays 0 for the
     * rest of the cooldown, and it is also 0 when off cooldown.
     */
    public float gust() {
        return this.cooldownComponent.isOnCooldown()
                ? EagleHelper.fading(this.cooldownComponent.getStartCooldown() - this.cooldownComponent.getCooldown(), BEAT_TICKS)
                : 0;
    }

    @Override
    protected float gustRange() {
        return RANGE;
    }

    @Override
    protected float gustHalfAngle() {
        return HALF_ANGLE;
    }

    @Override
    protected float gustDamage() {
        return DAMAGE;
    }

    @Override
    protected float gustCooldown() {
        return COOLDOWN;
    }

    @Override
    protected double gustPush() {
        return PUSH;
    }

    /**
     * Same fight test Screech and Talon Strike use, so the three abilities agree on who counts as
     * an enemy.
     */
    @Override
    protected boolean mayStrike(final LivingEntity user, final LivingEntity victim) {
        return AkumaAim.mayFight(user, victim, INSTANCE.get());
    }

    /**
     * Both tests must pass, so a hostile projectile that fails the line-of-sight check is left
     * alone.
     */
    @Override
    protected boolean turnsBack(final LivingEntity user, final Projectile projectile) {
        // The great wings bat back the shots that come at them.
        return Shots.hostile(user, projectile) && user.m_142582_(projectile);
    }

    @Override
    protected void onGust(final ServerLevel level, final LivingEntity user) {
        // Only the x and z parts of the look vector offset the burst. When the user looks level,
        // it sits 2.5 blocks ahead at eye height; looking up or down brings it closer, and 60
        // degrees down halves the offset to 1.25.
        final Vec3 look = user.m_20154_();
        // Thirty particles, spread 1.6 sideways and 0.8 vertically, with speed 0.12.
        level.m_8767_(ParticleTypes.f_123796_,
                user.m_20185_() + look.f_82479_ * 2.5, user.m_20188_(), user.m_20189_() + look.f_82481_ * 2.5,
                30, 1.6, 0.8, 1.6, 0.12);
        // A null player means every nearby player hears the beat, the user included.
        level.m_5594_(null, user.m_20183_(), SoundEvents.f_11893_, SoundSource.PLAYERS, 1.6f, 0.9f);
    }
}
