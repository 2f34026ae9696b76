/*
 * Activated ability that charges, shows a particle cloud ahead of the user while charging, and
 * fires a fan of projectiles from that cloud when the charge ends. A use runs two can-use checks:
 * dragon form, and carrying a Ratatoskr weapon. The same carry check also greys the slot through
 * GreyedSlots. The use event only starts the charge, the charge's tick event paints the cloud, and
 * its end event starts the cooldown and spawns the arrows. The cloud point is recomputed from the
 * user's current eyes and look each time, so it moves with the user instead of staying where the
 * charge began.
 */
package com.garrezo.inomissing.abilities.ryuryunidhoggr;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.GreyedSlots;
import com.garrezo.inomissing.entities.projectiles.GoArrowProjectile;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SizeRule;

import net.minecraft.core.particles.ParticleTypes;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;

/**
 * Charges a freezing cloud in front of the dragon, then looses a fan of {@link #ARROWS}
 * frozen lightning arrows, {@link #FAN} degrees apart, out of it. Usable only in dragon form
 * with a Ratatoskr weapon in the inventory; without one the slot is greyed out.
 */
public class RagnaGoArrowAbility extends Ability {
    /**
     * Charge length handed to both startCharging and the charge tooltip, so the two always agree.
     */
    private static final float CHARGE = 15.0F;
    private static final int ARROWS = 5;
    private static final float FAN = 7.0F;
    private static final float SPEED = 2.4F;
    /**
     * Lifetime passed to each GoArrowProjectile, together with the damage and the freeze time.
     */
    private static final int LIFE = 15;
    private static final float DAMAGE = 16.0F;
    private static final int FREEZE_TICKS = 40;
    /**
     * Cooldown length. It starts when the arrows leave, not when the charge begins.
     */
    private static final float COOLDOWN = 400.0F;

    public static final RegistryObject<AbilityCore<RagnaGoArrowAbility>> INSTANCE = MissingRegistry.registerAbility(
            "nidhoggr_go_arrow", "Ragna Go-Arrow", (id, name) -> {
                var desc = AbilityHelper.registerDescriptionText("inomissing", id,
                        Pair.of("The dragon breathes lightning into a freezing cloud and a hail of "
                                + "frozen lightning arrows flies out of it", null),
                        Pair.of("Needs a weapon that ate the Ratatoskr fruit in the inventory", null));
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS,
                        RagnaGoArrowAbility::new)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE)
                        .addAdvancedDescriptionLine(CooldownComponent.getTooltip(COOLDOWN))
                        .addAdvancedDescriptionLine(ChargeComponent.getTooltip(CHARGE))
                        .addAdvancedDescriptionLine(DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)))
                        .addAdvancedDescriptionLine(RangeComponent.getTooltip(36.0F, RangeComponent.RangeType.LINE))
                        .addAdvancedDescriptionLine(AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/nidhoggr_go_arrow.png"))
                        .setUnlockCheck(NidhoggrHelper::goArrowUnlocked)
                        .setSourceHakiNature(SourceHakiNature.SPECIAL)
                        .setSourceElement(SourceElement.LIGHTNING)
                        .setSourceType(SourceType.INDIRECT)
                        .build("inomissing");
            });

    private final ChargeComponent chargeComponent = new ChargeComponent(this, false)
            .addEndEvent(this::onLoose);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

    public RagnaGoArrowAbility(AbilityCore<RagnaGoArrowAbility> core) {
        super(core);
        this.addComponents(this.chargeComponent, this.dealDamageComponent);
        this.addCanUseCheck(NidhoggrHelper.DRAGON);
        // The failing result carries no message. The check is kept in a variable so the same
        // object can also be handed to GreyedSlots below.
        var carried = (Ability.ICanUseEvent) (e, a) -> NidhoggrHelper.carriesRatatoskr(e)
                ? Result.success()
                : Result.fail(null);
        this.addCanUseCheck(carried);
        GreyedSlots.unless(this, carried);

        // Particles are tied to the charge's tick event, so they appear only while charging.
        this.chargeComponent.addTickEvent(this::onCloud);

        this.addUseEvent((e, a) -> {
            // Using the ability again mid-charge neither restarts the charge nor replays the
            // sound.
            if (!this.chargeComponent.isCharging()) {
                this.chargeComponent.startCharging(e, CHARGE);
                e.m_9236_().m_5594_(null, e.m_20183_(), SoundEvents.f_144200_,
                        SoundSource.PLAYERS, 2.0F, 0.5F);
            }
        });
    }

    /** The cloud's center, in front of the user's eyes. */
    private static Vec3 cloud(LivingEntity entity) {
        // Eye position plus the look vector scaled by SizeRule.reach from a base of 8.
        return entity.m_146892_().m_82549_(entity.m_20154_().m_82490_(SizeRule.reach(entity, INSTANCE.get(), 8.0)));
    }

    private void onCloud(LivingEntity entity, IAbility ability) {
        // Skips the client and every odd value of the entity's tick counter, so particles are sent
        // only on every second tick.
        if (!(entity.m_9236_() instanceof ServerLevel level) || entity.f_19797_ % 2 != 0) {
            return;
        }
        Vec3 c = cloud(entity);
        // Particle spread, scaled from a base of 3. The vertical spread is 60% of it, which gives
        // a flatter cloud.
        var size = SizeRule.reach(entity, INSTANCE.get(), 3.0);
        level.m_8767_(ParticleTypes.f_175821_, c.f_82479_, c.f_82480_, c.f_82481_,
                10, size, size * 0.6, size, 0.01D);
        level.m_8767_(ParticleTypes.f_123796_, c.f_82479_, c.f_82480_, c.f_82481_,
                6, size, size * 0.6, size, 0.0D);
    }

    private void onLoose(LivingEntity entity, IAbility ability) {
        // Form is checked again at charge end because the user may have left dragon form during
        // the charge. In that case nothing fires and no cooldown starts.
        if (!(entity.m_9236_() instanceof ServerLevel level) || !NidhoggrHelper.isDragon(entity)) {
            return;
        }
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
        Vec3 c = cloud(entity);
        for (int i = 0; i < ARROWS; i++) {
            // Spreads the arrows evenly about the user's yaw. With 5 arrows the centre index is (5
            // − 1) / 2 = 2, so the offsets i − 2 run from −2 to 2 and, times 7, give −14, −7, 0, 7
            // and 14 degrees. The float division keeps an even count symmetric too: 4 arrows give
            // offsets of ±1.5 and ±0.5.
            float yaw = entity.m_146908_() + (i - (ARROWS - 1) / 2.0F) * FAN;
            var p = new GoArrowProjectile(MissingProjectiles.GO_ARROW.get(), level,
                    entity, this, DAMAGE, FREEZE_TICKS, LIFE);
            // Every arrow starts at the cloud centre, facing its own yaw and the user's pitch.
            p.m_7678_(c.f_82479_, c.f_82480_, c.f_82481_, yaw, entity.m_146909_());
            // Velocity follows the same pitch and fanned yaw at SPEED with zero spread, so the fan
            // keeps its even angles.
            p.m_37251_(entity, entity.m_146909_(), yaw, 0.0F, SPEED, 0.0F);
            level.m_7967_(p);
        }
        // A burst of sparks at the cloud marks the release.
        NidhoggrHelper.sparks(level, entity, INSTANCE.get(), c, 6, 3.0F, 0.2F, 8, false);
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12090_, SoundSource.PLAYERS, 2.0F, 1.3F);
    }
}
