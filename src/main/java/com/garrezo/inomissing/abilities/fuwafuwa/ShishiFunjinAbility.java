/*
 * Fires a fan of SPIKES (5) FuwaShotProjectile spikes from the user, allowed only when
 * FuwaLionEntity.groundAt finds ground within a size-scaled reach below, so the ability can also
 * be used while hovering low. One factory, createSpike, builds every spike, and
 * ProjectileComponent is given the same factory. The use event spawns the fan, starts the
 * animation, plays two sounds and starts the cooldown, in that order.
 */
package com.garrezo.inomissing.abilities.fuwafuwa;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.GreyedSlots;
import com.garrezo.inomissing.entities.FuwaLionEntity;
import com.garrezo.inomissing.entities.projectiles.FuwaShotProjectile;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SizeRule;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ProjectileComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;
import xyz.pixelatedw.mineminenomi.api.entities.ai.AbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;

public class ShishiFunjinAbility extends Ability {

    private static final int SPIKES = 5;
    /**
     * Total spread in degrees; the outer spikes sit at -FAN/2 and +FAN/2.
     */
    private static final float FAN = 40F;
    private static final float DAMAGE = 9;
    private static final float SPEED = 2F;
    private static final float REACH = 20;
    private static final float COOLDOWN = 160;
    /**
     * Base search depth for the ground check, scaled by SizeRule.reach before use.
     */
    private static final int GROUND_REACH = 8;

    public static final RegistryObject<AbilityCore<ShishiFunjinAbility>> INSTANCE = MissingRegistry.registerAbility("shishi_funjin",
            "Shishi Funjin", (key, name) -> {
                var desc = AbilityHelper.registerDescriptionText("inomissing", key, ImmutablePair.of(
                        "The user shoots 5 rock shards from their palms in a fan shape. Can be used while flying close to the ground",
                        null));
                return new AbilityCore.Builder(key, name, AbilityCategory.DEVIL_FRUITS, ShishiFunjinAbility::new)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/shishi_funjin.png"))
                        .setSourceType(SourceType.BLUNT, SourceType.PROJECTILE)
                        .setSourceHakiNature(SourceHakiNature.SPECIAL)
                        .addGoalWrapper((mob, core) -> (AbilityWrapperGoal) new ProjectileAbilityWrapperGoal(mob, core)
                                .setMaxDistance(REACH))
                        .build("inomissing");
            });

    private final ProjectileComponent projectileComponent;
    private final AnimationComponent animationComponent;

    public ShishiFunjinAbility(AbilityCore<ShishiFunjinAbility> core) {
        super(core);
        this.projectileComponent = new ProjectileComponent(this, this::createSpike);
        this.animationComponent = new AnimationComponent(this);
        this.addComponents(projectileComponent, animationComponent);

        // Rounds the scaled reach up, so for example 8.3 searches 9; a NaN from groundAt means
        // nothing was found and the use fails with the needs_ground_below message.
        Ability.ICanUseEvent canUse = (entity, ability) -> {
            double x = entity.m_20185_(), y = entity.m_20186_(), z = entity.m_20189_();
            double range = SizeRule.reach(entity, ability.getCore(), GROUND_REACH);
            double at = FuwaLionEntity.groundAt(entity.m_9236_(), x, y, z, 1, (int) Math.ceil(range));
            if (Double.isNaN(at)) {
                return Result.fail(Component.m_237115_("ability.inomissing.needs_ground_below"));
            }
            return Result.success();
        };
        this.addCanUseCheck(canUse);
        // The same check object is used for greying the slot and for the real can-use check, so
        // the two always agree.
        GreyedSlots.unless(this, canUse);
        this.addUseEvent(this::onUseEvent);
    }

    /**
     * Spikes receive the unscaled DAMAGE (9), while the tooltip shows
     * AkumaAbilityHelper.scaledDamage of it; Math.round(10F) passes 10.
     */
    private NuProjectileEntity createSpike(LivingEntity entity) {
        return new FuwaShotProjectile(MissingProjectiles.FUWA_SPIKE.get(), entity.m_9236_(), entity, this, DAMAGE,
                Math.round(10F), 0.01F, true);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // When m_5776_ is true nothing happens at all, including the cooldown; spawning and
        // effects run only otherwise.
        if (entity.m_9236_().m_5776_()) {
            return;
        }

        // Fan of rock shards
        for (int i = 0; i < SPIKES; i++) {
            // With SPIKES 5 and FAN 40 this gives offsets of -20, -10, 0, 10 and 20; SPIKES must
            // stay above 1, since with 1 the fraction is 0/0.0, which is NaN.
            float yaw = (i / (float) (SPIKES - 1) - 0.5F) * FAN;
            NuProjectileEntity spike = this.createSpike(entity);
            // Only the offset added to the m_146908_ value differs between spikes; the speed
            // argument is always SPEED (2) and the last argument is 0.
            spike.m_37251_(entity, entity.m_146909_(), entity.m_146908_() + yaw, 0.0F, SPEED, 0.0F);
            entity.m_9236_().m_7967_(spike);
        }

        animationComponent.start(entity, MissingAnimations.SHISHI_FUNJIN, 10);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12442_, SoundSource.PLAYERS, 1.4F, 0.7F);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12520_, SoundSource.PLAYERS, 1.0F, 0.6F);
        cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
