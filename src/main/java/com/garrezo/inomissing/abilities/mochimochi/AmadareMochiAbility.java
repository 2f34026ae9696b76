/*
 * Hits every nearby valid enemy with a delayed area attack. On use, on the server, it gathers
 * living players and mobs around the user. It spawns three mochi tendrils rising from the ground
 * around each one and queues a hit LANDS ticks later. That queued hit checks again that user and
 * target are alive and may fight, then deals scaled damage and, if the damage lands, holds the
 * target for HOLD ticks. The animation, sound and cooldown run once per use, whether or not anyone
 * was caught.
 */
package com.garrezo.inomissing.abilities.mochimochi;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.inomissing.entities.MochiTendrilEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Amadare Mochi. The ground around the user grows blunt arms of mochi that
 * close on every enemy nearby, strike them and hold them a moment.
 */
public class AmadareMochiAbility extends Ability {

    private static final float COOLDOWN = 360;
    /**
     * Radius in blocks for both the search box and the distance check.
     */
    private static final double WIDE = 10;
    private static final float DAMAGE = 30f;
    /**
     * Delay in ticks between the tendrils rising and the damage, giving them time to reach their
     * targets.
     */
    private static final int LANDS = 5;
    /**
     * Hold length in ticks, 40 being two seconds, passed to MochiHelper.stick after a landed hit.
     */
    private static final int HOLD = 40;

    public static final RegistryObject<AbilityCore<AmadareMochiAbility>> INSTANCE = MissingRegistry.registerAbility(
            "mochi_amadare", "Amadare Mochi", (key, name) -> {
        Component[] desc = AbilityHelper.registerDescriptionText("inomissing", key,
                Pair.of("Awakened. The ground around the user grows blunt arms of mochi that close on "
                        + "every enemy nearby and hold them a moment", null));
        return new AbilityCore.Builder<>(key, name, AbilityCategory.DEVIL_FRUITS, AmadareMochiAbility::new)
                .addDescriptionLine(desc)
                .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                        CooldownComponent.getTooltip(COOLDOWN),
                        DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                        RangeComponent.getTooltip((float) WIDE, RangeComponent.RangeType.AOE),
                        AkumaSourceTooltip.iconless())
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/mochi_amadare.png"))
                .setSourceType(SourceType.BLUNT, SourceType.INDIRECT)
                .setSourceHakiNature(SourceHakiNature.SPECIAL)
                .setUnlockCheck(MochiHelper.afterAwakening())
                .build("inomissing");
    });

    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public AmadareMochiAbility(AbilityCore<AmadareMochiAbility> core) {
        super(core);
        this.addComponents(this.animationComponent);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // All work is on the server, so the client returns before any cooldown is set.
        if (!(entity.m_9236_() instanceof ServerLevel sl))
            return;

        Vec3 o = entity.m_20182_();
        // Damage is scaled once here and reused for every target, then sized per user inside the
        // queued hit.
        float points = AkumaAbilityHelper.scaledDamage(DAMAGE);

        // The box is a cube of half-width 10 around the user and the distance test trims it to a
        // sphere; adding half the target's width lets a 0.6-wide target still count up to 10.3
        // blocks away.
        for (LivingEntity living : sl.m_6443_(LivingEntity.class,
                new AABB(o, o).m_82400_(WIDE), e -> e != entity && e.m_6084_()
                        && (e instanceof Player || e instanceof Mob)
                        && e.m_20182_().m_82554_(o) <= WIDE + e.m_20205_() * 0.5
                        && AkumaAim.mayFight(entity, e, INSTANCE.get()))) {
            // Three tendrils rise around each target.
            for (int i = 0; i < 3; i++) {
                // Spaces the three tendrils 120 degrees apart and turns the ring by the target's
                // entity id in radians, so different targets get different start angles.
                double ang = 6.283185307179586 * i / 3 + living.m_19879_();
                // Tendril base points sit on a ring around the target, its radius 2.2 adjusted by
                // AkumaSize to the user.
                Vec3 hand = living.m_20182_().m_82520_(
                        Math.cos(ang) * AkumaSize.reach(entity, this, 2.2), 0,
                        Math.sin(ang) * AkumaSize.reach(entity, this, 2.2));
                sl.m_7967_(MochiTendrilEntity.fromGround(MissingProjectiles.MOCHI_TENDRIL.get(),
                        sl, entity, hand, living, living.m_20182_(), 0, 18));
            }
            // The lambda keeps this target, so each one gets its own delayed hit.
            AkumaTickQueue.runIn(LANDS, () -> {
                // Rechecked after the delay, because either side may have died or stopped being a
                // valid opponent in those five ticks.
                if (!entity.m_6084_() || !living.m_6084_()
                        || !AkumaAim.mayFight(entity, living, INSTANCE.get()))
                    return;
                // The hold is applied only when hurtBurst reports the damage went through.
                if (AkumaAbilityHelper.hurtBurst(living,
                        TechniqueSource.of(entity, INSTANCE.get()),
                        AkumaSize.damage(entity, this, points)))
                    MochiHelper.stick(entity, living, HOLD);
            });
        }

        this.animationComponent.start(entity, MissingAnimations.AMADARE_MOCHI, 12);
        sl.m_5594_(null, entity.m_20183_(), SoundEvents.f_12387_, SoundSource.PLAYERS, 2.0F, 0.4F);
        // The full 360-tick cooldown (18 s) starts even if no target was found.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
